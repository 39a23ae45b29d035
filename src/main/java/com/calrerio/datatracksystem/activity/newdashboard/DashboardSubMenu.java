/*
 * Each public method builds a title array and a matching list of intents and passes them to show.
 * show fills a TopRightMenu with the titles in order, drops it down from the anchor view and
 * starts the intent at the tapped position. The two lists are matched by index only, so a title
 * and its intent must stay at the same place in both.
 */
package com.calrerio.datatracksystem.activity.newdashboard;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.calrerio.datatracksystem.activity.SOS.SendMessage;
import com.calrerio.datatracksystem.activity.categoryImgs.ActivitySingleCategoryImages;
import com.calrerio.datatracksystem.activity.directory.ActivityDirectory;
import com.calrerio.datatracksystem.activity.eventImgs.ActivitySingleEventImg;
import com.calrerio.datatracksystem.activity.memories.ActivityAnniversaryHistory;
import com.calrerio.datatracksystem.activity.memories.ActivityBirthdayHistory;
import com.calrerio.datatracksystem.activity.userImgs.ActivityShowUserImages;
import com.calrerio.datatracksystem.activity.video.ActivityVideoDashboard;
import com.zaaach.toprightmenu.MenuItem;
import com.zaaach.toprightmenu.TopRightMenu;

/**
 * The dashboard tiles' submenus: each is shown at the tapped card, and each item opens its screen.
 */
public class DashboardSubMenu {

    /**
     * The event and category photo intents carry no INDEX, so those screens request all events and
     * all categories.
     */
    public static void openGallery(Context context, View anchor) {
        show(context, anchor, new String[]{"Member Photos", "Event Photos", "Category Photos"},
                new Intent(context, ActivityShowUserImages.class),
                new Intent(context, ActivitySingleEventImg.class),
                new Intent(context, ActivitySingleCategoryImages.class));
    }

    public static void openMemorable(Context context, View anchor) {
        show(context, anchor, new String[]{"Birthdays", "Anniversaries"},
                new Intent(context, ActivityBirthdayHistory.class),
                new Intent(context, ActivityAnniversaryHistory.class));
    }

    /**
     * The six titles map in order to the directory types; the help and essentials types are
     * reached from the SOS menu instead.
     */
    public static void openDirectory(Context context, View anchor) {
        show(context, anchor, new String[]{"Member Directory", "Business Directory", "Blood Group", "Executive Committee",
                        "Sponsors", "My Family"},
                ActivityDirectory.intent(context, ActivityDirectory.MEMBERS),
                ActivityDirectory.intent(context, ActivityDirectory.BUSINESS),
                ActivityDirectory.intent(context, ActivityDirectory.BLOOD_GROUP),
                ActivityDirectory.intent(context, ActivityDirectory.EXECUTIVE),
                ActivityDirectory.intent(context, ActivityDirectory.SPONSORS),
                ActivityDirectory.intent(context, ActivityDirectory.FAMILY));
    }

    /**
     * Two directory types and the SOS sender, in title order.
     */
    public static void openSosDirectory(Context context, View anchor) {
        show(context, anchor, new String[]{"Help Lines", "Essentials", "Send SOS"},
                ActivityDirectory.intent(context, ActivityDirectory.HELP),
                ActivityDirectory.intent(context, ActivityDirectory.ESSENTIALS),
                new Intent(context, SendMessage.class));
    }

    public static void openContent(Context context, View anchor) {
        show(context, anchor, new String[]{"Videos"}, new Intent(context, ActivityVideoDashboard.class));
    }

    /**
     * Varargs lets each caller list one intent per title after the title array.
     */
    private static void show(final Context context, View anchor, String[] titles, final Intent... targets) {
        TopRightMenu menu = new TopRightMenu(context);
        for (String title : titles) {
            menu.addMenuItem(new MenuItem(title));
        }
        menu.setOnMenuItemClickListener(new TopRightMenu.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position) {
                // Picks the intent at the tapped position; for example, "Blood Group" at position
                // 2 starts the BLOOD_GROUP directory. Every title therefore needs an intent at the
                // same index.
                context.startActivity(targets[position]);
            }
        });
        // The menu opens below the tapped card, which is the anchor.
        menu.showAsDropDown(anchor);
    }
}
