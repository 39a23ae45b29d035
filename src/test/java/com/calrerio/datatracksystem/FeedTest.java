/*
 * Tests the tab screen's feed against the backend. The tests cover the birthday, anniversary,
 * message, poll, event and committee sections; the feed with every member photo's upload value set
 * to -40; the polling timer stopping while the screen is paused and starting again on resume; and
 * a vote, which needs a choice and hides the poll once cast. openFeed logs in through LoginTest
 * and treats a filled message text as the sign that the feed has loaded.
 */
package com.calrerio.datatracksystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrerio.R;
import com.calrerio.datatracksystem.activity.tab.TabActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class FeedTest {
    @Rule
    public final Backend backend = new Backend();

    static Activity openFeed() throws Exception {
        Activity tab = LoginTest.openTab("asha", "asha123");
        Backend.waitFor(() -> text(tab, R.id.tv_msg).length() > 0);
        return tab;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String firstRow(Activity activity, int listId, int textId) throws Exception {
        RecyclerView list = (RecyclerView) activity.findViewById(listId);
        // Rows arrive after the feed's request, so the test waits for at least one before reading.
        Backend.waitFor(() -> list.getChildCount() > 0);
        return ((TextView) list.getChildAt(0).findViewById(textId)).getText().toString();
    }

    @Test
    public void feedShowsTodaysPeopleMessagePollAndEvent() throws Exception {
        Activity tab = openFeed();
        assertEquals("Asha Mehta", firstRow(tab, R.id.list_birthday, R.id.text_item));
        assertEquals("Bimal Shah", firstRow(tab, R.id.list_annivar, R.id.text_item));
        assertEquals("The annual meet is on Sunday at the club.", text(tab, R.id.tv_msg));
        assertEquals("Where should the picnic be?", text(tab, R.id.txt_vote));
        assertEquals("Hills", text(tab, R.id.rdb2));
        assertEquals("Garba Night", text(tab, R.id.txt_event_name));
        assertEquals("Secretary", text(tab, R.id.tv_secret));
    }

    @Test
    public void pollEventAndCommitteeShowWithoutPhotosThisMonth() throws Exception {
        // Reads data.json beside the server script and sets every photo's "uploaded" to -40. It
        // writes the result to a temporary file and restarts the backend on that file.
        JSONObject data = new JSONObject(new String(Files.readAllBytes(new File(Backend.SCRIPT.getParentFile(), "data.json").toPath()), "UTF-8"));
        JSONArray members = data.getJSONArray("members");
        for (int m = 0; m < members.length(); m++) {
            JSONArray photos = members.getJSONObject(m).getJSONArray("photos");
            for (int p = 0; p < photos.length(); p++) {
                photos.getJSONObject(p).put("uploaded", -40);
            }
        }
        File file = File.createTempFile("data", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), data.toString().getBytes("UTF-8"));
        // start ends the process the rule began and stores the new port in the app's backend URL.
        backend.start("--data", file.getPath());
        Activity tab = openFeed();
        // The member-photo card must be hidden, while the poll, event and committee sections still
        // fill.
        assertEquals(View.GONE, tab.findViewById(R.id.card_view_userpic).getVisibility());
        assertEquals("Where should the picnic be?", text(tab, R.id.txt_vote));
        assertEquals("Hills", text(tab, R.id.rdb2));
        assertEquals("Garba Night", text(tab, R.id.txt_event_name));
        assertEquals("Secretary", text(tab, R.id.tv_secret));
    }

    /**
     * The feed's polling timers started since the given threads were taken.
     */
    private static long pollingTimers(Set<Thread> before) {
        // java.util.Timer names its threads "Timer-" plus a number, so any such timer the app
        // starts after the snapshot is counted.
        return Thread.getAllStackTraces().keySet().stream()
                .filter(thread -> !before.contains(thread) && thread.getName().startsWith("Timer-")).count();
    }

    @Test
    public void feedStopsPollingWhileThePageIsPaused() throws Exception {
        // Taken before the screen starts, so threads left over from earlier tests are excluded.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<TabActivity> tab = Robolectric.buildActivity(TabActivity.class, LoginTest.login("asha", "asha123")).setup();
        Backend.waitFor(() -> pollingTimers(before) == 1);
        // Pausing must end the timer's thread, and resuming must start exactly one again.
        tab.pause();
        Backend.waitFor(() -> pollingTimers(before) == 0);
        tab.resume();
        Backend.waitFor(() -> pollingTimers(before) == 1);
    }

    @Test
    public void voteNeedsAChoiceAndIsCountedOnce() throws Exception {
        Activity tab = openFeed();
        tab.findViewById(R.id.btn_vote_submit).performClick();
        // With no option chosen, the app refuses with a toast and sends nothing.
        assertEquals("Error! Please select One Option.", ShadowToast.getTextOfLatestToast());
        ((RadioButton) tab.findViewById(R.id.rdb2)).setChecked(true);
        tab.findViewById(R.id.btn_vote_submit).performClick();
        Backend.waitFor(() -> "You Voted Successfully.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, tab.findViewById(R.id.card_view2).getVisibility());
        // A new login reloads the feed from the server; the poll card stays hidden there too.
        Activity again = openFeed();
        assertTrue(again.findViewById(R.id.card_view2).getVisibility() == View.GONE);
    }
}
