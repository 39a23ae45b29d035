package com.calrerio.datatracksystem.dao;

/**
 * One dashboard tile: its icon (a drawable id) and its title.
 */
public class dashboard {
    private int Icon;
    private String Title;

    public dashboard(int icon, String title) {
        Icon = icon;
        Title = title;
    }

    public int getIcon() {
        return Icon;
    }

    public String getTitle() {
        return Title;
    }
}
