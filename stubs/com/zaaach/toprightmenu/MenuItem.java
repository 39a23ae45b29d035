/*
 * Stand-in for the drop-down menu library (not served here): one item of a TopRightMenu.
 */
package com.zaaach.toprightmenu;

public class MenuItem {
    private final String text;

    public MenuItem(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
