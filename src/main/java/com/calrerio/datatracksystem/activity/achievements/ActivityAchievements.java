/*
 * Requests the group's achievements from GetGroupAchievements with the member's parameters as soon
 * as the screen is created. Each returned object becomes a row map with "title" and "text" keys,
 * and the rows go to showRows. Other screens also call showRows to fill a plain two-line list. A
 * parse failure anywhere in the reply drops the whole list and shows the error in a toast instead.
 */
package com.calrerio.datatracksystem.activity.achievements;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Response;
import com.calrerio.R;
import com.calrerio.datatracksystem.app.JRTFApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The group's achievements: title, date and description of each.
 */
public class ActivityAchievements extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        JRTFApplication.getInstance().post("GetGroupAchievements", "gga", JRTFApplication.memberParams(),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONArray result = response.getJSONArray("GetGroupAchievementsResult");
                            ArrayList<Map<String, String>> rows = new ArrayList<>();
                            for (int i = 0; i < result.length(); i++) {
                                // getString throws on a missing field, so one incomplete entry
                                // stops the loop and no rows are shown at all.
                                JSONObject o = result.getJSONObject(i);
                                Map<String, String> row = new HashMap<>();
                                row.put("title", o.getString("title"));
                                // The second line joins date and description with " - ". For
                                // example, date "D" and description "Prize" become "D - Prize".
                                row.put("text", o.getString("achievementdate") + " - " + o.getString("description"));
                                rows.add(row);
                            }
                            showRows((ListView) findViewById(R.id.listview), rows);
                        } catch (JSONException e) {
                            Toast.makeText(ActivityAchievements.this, "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    /**
     * Shows rows of "title" and "text" as two-line list items.
     */
    public static void showRows(ListView list, ArrayList<Map<String, String>> rows) {
        // The key array and the view-id array are matched by position: "title" fills text1 and
        // "text" fills text2. Callers must use exactly these two keys in each row map.
        list.setAdapter(new SimpleAdapter(list.getContext(), rows, android.R.layout.simple_list_item_2,
                new String[]{"title", "text"}, new int[]{android.R.id.text1, android.R.id.text2}));
    }
}
