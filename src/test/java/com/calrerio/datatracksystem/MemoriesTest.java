/*
 * Checks the memories screens (birthdays, anniversaries, events) and the video screens with the
 * Backend rule; each test starts with the first member's preferences. rows reads a screen's list
 * back as strings: header texts and first row texts, in order. servedImage and person build rows
 * whose photo is a backend image URL. Those rows go to the DirectoryTest helpers, which check
 * recycled rows of four adapters.
 */
package com.calrerio.datatracksystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.calrerio.R;
import com.calrerio.datatracksystem.activity.event.ActivityEventHistory;
import com.calrerio.datatracksystem.activity.memories.ActivityAnniversaryHistory;
import com.calrerio.datatracksystem.activity.memories.ActivityBirthdayHistory;
import com.calrerio.datatracksystem.activity.video.ActivityVideo;
import com.calrerio.datatracksystem.activity.video.ActivityVideoDashboard;
import com.calrerio.datatracksystem.adapter.memories.AnniversaryRowAdapter;
import com.calrerio.datatracksystem.adapter.memories.BirthdayHistoryAdapter;
import com.calrerio.datatracksystem.adapter.memories.BirthdayRowAdapter;
import com.calrerio.datatracksystem.adapter.video.VideoAdapter;
import com.calrerio.datatracksystem.app.JRTFApplication;
import com.calrerio.datatracksystem.dao.LoginHistory;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A 2000dp-tall screen lets RecyclerView lay out every row at once. rows needs this, since its
 * condition is that the child count equals the item count.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MemoriesTest {
    @Rule
    public final Backend backend = new Backend();

    @Before
    public void loggedIn() throws Exception {
        // These are the group-user id and mobile that LoginTest sees stored after the first member
        // logs in.
        DashboardTest.loggedInAs("11", "9000000001");
    }

    /**
     * The screen's list rows once shown: a header's text, or the row's first text.
     */
    static List<String> rows(Activity activity) throws Exception {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.list);
        // Only laid-out children are read, so every adapter item must have a child first; an empty
        // adapter yields an empty list.
        Backend.waitFor(() -> list.getAdapter() != null && list.getChildCount() == list.getAdapter().getItemCount());
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView header = (TextView) list.getChildAt(i).findViewById(R.id.tv_header);
            // Header text wins, then text_item, then text_eventName_val, so each section header
            // and each name or event row adds one string.
            int id = header != null ? R.id.tv_header : list.getChildAt(i).findViewById(R.id.text_item) != null ? R.id.text_item
                    : list.getChildAt(i).findViewById(R.id.text_eventName_val) != null ? R.id.text_eventName_val : 0;
            rows.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return rows;
    }

    @Test
    public void birthdaysAndAnniversariesSplitByDay() throws Exception {
        // The expected order on each screen is today, upcoming, then the last three days, each
        // header followed by its people.
        assertEquals(List.of("Today's birthdays", "Asha Mehta", "Upcoming birthdays", "Bimal Shah",
                "Birthdays of the last 3 days", "Chitra Iyer"), rows(Robolectric.setupActivity(ActivityBirthdayHistory.class)));
        assertEquals(List.of("Today's anniversaries", "Bimal Shah", "Upcoming anniversaries", "Asha Mehta",
                "Anniversaries of the last 3 days", "Chitra Iyer"), rows(Robolectric.setupActivity(ActivityAnniversaryHistory.class)));
    }

    @Test
    public void eventsSplitAndConfirmationIsStored() throws Exception {
        ActivityEventHistory events = Robolectric.setupActivity(ActivityEventHistory.class);
        // Headers sit at 0, 2 and 4, so the event rows are 1 (current), 3 (archived) and 5
        // (upcoming).
        assertEquals(List.of("Current", "Garba Night", "Archived", "Blood Donation Camp", "Upcoming", "Picnic"), rows(events));
        RecyclerView list = (RecyclerView) events.findViewById(R.id.list);
        list.getAdapter().notifyDataSetChanged(); // rows bound again, as when scrolled back
        // The buttons are read only after the rebind's layout pass is done, so the check covers
        // the values set on rebinding.
        Backend.waitFor(() -> !list.isLayoutRequested() && list.getChildCount() == 6);
        for (int row : new int[] {1, 3, 5}) {
            // Only the archived event hides its confirm button; the current and upcoming events
            // keep it.
            assertEquals(row == 3 ? View.GONE : View.VISIBLE, list.getChildAt(row).findViewById(R.id.btn_submit).getVisibility());
        }
        list.getChildAt(5).findViewById(R.id.btn_submit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's buttons are pressed only once the screen's progress view is no longer
        // visible.
        Backend.waitFor(() -> events.findViewById(R.id.progress_view).getVisibility() != View.VISIBLE);
        dialog.findViewById(R.id.btn_dialog_add_member).performClick();
        // Submitting with no radio button chosen is refused with this toast.
        assertEquals("Error! Please select One", ShadowToast.getTextOfLatestToast());
        dialog.findViewById(R.id.rdb3).performClick();
        ((EditText) dialog.findViewById(R.id.et_prob)).setText("Travelling");
        dialog.findViewById(R.id.btn_dialog_add_member).performClick();
        Backend.waitFor(() -> "Confirmation Update Successfully.".equals(ShadowToast.getTextOfLatestToast()));

        // Reopening the same event must show the choice and reason sent by the update, so they
        // have to be stored and read back.
        list.getChildAt(5).findViewById(R.id.btn_submit).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        Backend.waitFor(() -> ((RadioButton) again.findViewById(R.id.rdb3)).isChecked());
        assertEquals("Travelling", ((EditText) again.findViewById(R.id.et_prob)).getText().toString());
    }

    @Test
    public void videoDashboardMoreLinksOpenTheirTypeAndSearchNarrows() throws Exception {
        ActivityVideoDashboard dashboard = Robolectric.setupActivity(ActivityVideoDashboard.class);
        TextView state = (TextView) dashboard.findViewById(R.id.title_state_news);
        // The condition is on the state title only; the city title is then asserted directly.
        Backend.waitFor(() -> state.getText().length() > 0);
        assertEquals("City cleanliness drive", ((TextView) dashboard.findViewById(R.id.title_city_news)).getText().toString());
        assertEquals("State convention", state.getText().toString());
        dashboard.findViewById(R.id.tv_morestateNews).performClick();
        // The more-state link must start ActivityVideo with an intent that lists only the state
        // video.
        Intent more = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(List.of("State convention"), rows(Robolectric.buildActivity(ActivityVideo.class, more).setup().get()));

        // Type 1 opens the city list directly, giving its two videos.
        ActivityVideo city = Robolectric.buildActivity(ActivityVideo.class,
                new Intent(dashboard, ActivityVideo.class).putExtra(ActivityVideo.VIDEO_TYPE, 1)).setup().get();
        assertEquals(List.of("City cleanliness drive", "Tree planting"), rows(city));
        SearchView[] search = new SearchView[1];
        // The search view is looked up from the window's decor view, and the one-slot array
        // carries it out of the lambda.
        Backend.waitFor(() -> (search[0] = DirectoryTest.searchView(city.getWindow().getDecorView())) != null);
        // false sets the query without submitting it, so the list must narrow on the text change
        // alone.
        search[0].setQuery("park", false);
        RecyclerView list = (RecyclerView) city.findViewById(R.id.list);
        // One item must remain; the remaining row's title does not itself contain the query text.
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(rows(city).contains("Tree planting"));
    }

    /**
     * The backend's address for the image of this number.
     */
    static String servedImage(String image) {
        // Swaps the service path in the stored backend URL for an image path: ".../CustomerOL.svc"
        // with "0" gives ".../images/0.png". A URL without that segment comes back unchanged.
        return JRTFApplication.getPreference().getString(JRTFApplication.BACKEND_URL, "").replace("/CustomerOL.svc", "/images/" + image + ".png");
    }

    /**
     * The same photo goes into both the profile and the image path, so an adapter reading either
     * field gets it.
     */
    private static LoginHistory person(String photo) {
        LoginHistory person = new LoginHistory();
        person.setName("Asha Mehta");
        person.setBirthDate("17 Dec");
        person.setAnniversaryDate("17 Dec");
        person.setProfilePath(photo);
        person.setImagepath(photo);
        return person;
    }

    @Test
    public void recycledBirthdayAnniversaryAndVideoRowsShowAndOpenOnlyTheirOwnPhoto() throws Exception {
        Activity host = Robolectric.setupActivity(ActivityBirthdayHistory.class);
        String photo = servedImage("0");
        // The first person has the served photo and the second has an empty path, so a reused row
        // goes from a photo to none.
        ArrayList<LoginHistory> people = new ArrayList<>(Arrays.asList(person(photo), person("")));
        for (RecyclerView.Adapter adapter : new RecyclerView.Adapter[] {new BirthdayRowAdapter(host, people),
                new AnniversaryRowAdapter(host, people), new BirthdayHistoryAdapter(host, false, people),
                new VideoAdapter(host, people)}) {
            // All four adapters share the same host and the same two people, so each gets the same
            // photo-then-empty pair through the DirectoryTest helpers.
            DirectoryTest.latePhotoStaysOffRebound(host, DirectoryTest.recycledRow(adapter, host), R.id.img_item, R.id.img_item, photo);
        }
    }
}
