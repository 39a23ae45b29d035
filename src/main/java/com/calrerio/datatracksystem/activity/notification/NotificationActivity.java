/*
 * Trims the stored notifications first, then reads every remaining one into a title/text row and
 * shows the rows through ActivityAchievements.showRows. An empty store still gets an empty list,
 * plus a toast saying so.
 */
package com.calrerio.datatracksystem.activity.notification;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.calrerio.R;
import com.calrerio.datatracksystem.activity.achievements.ActivityAchievements;
import com.calrerio.datatracksystem.dao.Notification;
import com.calrerio.datatracksystem.db.FetchData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The stored notifications, newest first; only the ten newest are kept.
 */
public class NotificationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        FetchData fetchData = new FetchData();
        // Deleting before reading means the list shows only what survives the trim.
        fetchData.deleteNotifications();
        ArrayList<Map<String, String>> rows = new ArrayList<>();
        for (Notification notification : fetchData.getAllNotification()) {
            Map<String, String> row = new HashMap<>();
            row.put("title", notification.getTitle());
            // The date goes on its own second line only when present; for example, "Meeting moved"
            // with date D shows "Meeting moved\nD". A null date adds nothing.
            row.put("text", notification.getMessage() + (notification.getDate() == null ? "" : "\n" + notification.getDate()));
            rows.add(row);
        }
        if (rows.isEmpty()) {
            Toast.makeText(this, R.string.txt_nonotification, Toast.LENGTH_LONG).show();
        }
        // Called even when there are no rows, so the list is always set up.
        ActivityAchievements.showRows((ListView) findViewById(R.id.listview), rows);
    }
}
