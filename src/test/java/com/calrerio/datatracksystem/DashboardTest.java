/*
 * Tests the dashboard tiles, the chat room, achievements and the SOS screen against the backend
 * that the Backend rule starts for each test. Users are logged in either by writing ids into the
 * app preferences (loggedInAs) or through LoginTest.openTab. Clicks are checked by reading which
 * activity the screen asked Robolectric to start, without running that activity. Server answers
 * only arrive while Backend.waitFor runs the main looper, so every check of a result follows such
 * a wait.
 */
package com.calrerio.datatracksystem;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrerio.R;
import com.calrerio.datatracksystem.activity.SOS.SendMessage;
import com.calrerio.datatracksystem.activity.achievements.ActivityAchievements;
import com.calrerio.datatracksystem.activity.categoryImgs.ActivitySingleCategoryImages;
import com.calrerio.datatracksystem.activity.chat.ActivityChatRoom;
import com.calrerio.datatracksystem.activity.directory.ActivityDirectory;
import com.calrerio.datatracksystem.activity.event.ActivityEventHistory;
import com.calrerio.datatracksystem.activity.eventImgs.ActivitySingleEventImg;
import com.calrerio.datatracksystem.activity.memories.ActivityAnniversaryHistory;
import com.calrerio.datatracksystem.activity.memories.ActivityBirthdayHistory;
import com.calrerio.datatracksystem.activity.profile.ActivityRegister;
import com.calrerio.datatracksystem.activity.userImgs.ActivityShowUserImages;
import com.calrerio.datatracksystem.activity.video.ActivityVideoDashboard;
import com.calrerio.datatracksystem.adapter.chat.ChatRoomThreadAdapter;
import com.calrerio.datatracksystem.app.JRTFApplication;
import com.calrerio.datatracksystem.dao.Message;
import com.calrerio.datatracksystem.util.AppConstants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.IntFunction;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    @Rule
    public final Backend backend = new Backend();

    /**
     * These keys act as the logged-in user. GUID is "1" followed by gupid, so gupid "11" gives
     * GUID "111".
     */
    static void loggedInAs(String gupid, String mobile) {
        JRTFApplication.getPreference().edit().putString("GID", "1").putString("GUID", "1" + gupid)
                .putString("GUPID", gupid).putString(AppConstants.USER_MOBILE, mobile).commit();
    }

    /**
     * Takes the next start request off the shadow's queue, so every click is matched to at most
     * one start. Returns null when none was made.
     */
    private static String started(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * Clicks the item-th child, counted from 0, of the most recently shown popup, which is the
     * menu the tile click just opened.
     */
    private static String startedFromMenu(Activity activity, int item) {
        ViewGroup menu = (ViewGroup) shadowOf(JRTFApplication.getInstance()).getLatestPopupWindow().getContentView();
        menu.getChildAt(item).performClick();
        return started(activity);
    }

    @Test
    public void everyTileAndSubmenuItemOpensItsScreen() throws Exception {
        Activity tab = LoginTest.openTab("asha", "asha123");
        RecyclerView tiles = (RecyclerView) tab.findViewById(R.id.recycler_view);
        // One row per tile, in adapter order. A row with several entries lists the tile's menu
        // items in order; tile 4's six items all open ActivityDirectory.
        Class<?>[][] targets = {
                {ActivityRegister.class},
                {ActivityShowUserImages.class, ActivitySingleEventImg.class, ActivitySingleCategoryImages.class},
                {ActivityChatRoom.class},
                {ActivityBirthdayHistory.class, ActivityAnniversaryHistory.class},
                {ActivityDirectory.class, ActivityDirectory.class, ActivityDirectory.class, ActivityDirectory.class,
                        ActivityDirectory.class, ActivityDirectory.class},
                {ActivityDirectory.class, ActivityDirectory.class, SendMessage.class},
                {ActivityVideoDashboard.class},
                {ActivityEventHistory.class},
                {ActivityAchievements.class}};
        for (int tile = 0; tile < targets.length; tile++) {
            final int position = tile;
            // Holders exist only for rows that are laid out, so the tile is scrolled into view and
            // the test waits until its holder is there.
            tiles.scrollToPosition(tile);
            Backend.waitFor(() -> tiles.findViewHolderForAdapterPosition(position) != null);
            ViewGroup card = (ViewGroup) tiles.findViewHolderForAdapterPosition(tile).itemView;
            for (int item = 0; item < targets[tile].length; item++) {
                // The card is clicked once per item, so each item is chosen from a newly opened
                // popup.
                card.performClick();
                // Tiles 1 and 3 to 6 answer with a menu, even tile 6 with its single item; the
                // others start their screen directly.
                boolean submenu = tile == 1 || (tile >= 3 && tile <= 6);
                String opened = submenu ? startedFromMenu(tab, item) : started(tab);
                assertEquals("tile " + tile + " item " + item, targets[tile][item].getName(), opened);
            }
        }
        // Position 8 is the achievements tile; its icon must come from the acheivements drawable.
        ImageView achievementsIcon = (ImageView) tiles.findViewHolderForAdapterPosition(8).itemView.findViewById(R.id.imgmenu);
        assertEquals(R.drawable.acheivements, shadowOf(achievementsIcon.getDrawable()).getCreatedFromResId());
    }

    /**
     * As the asserts below read it: type 1 is an own plain row, 2 another user's plain row, 3 an
     * own reply, and 4 another user's reply.
     */
    static int rowType(RecyclerView list, int row) {
        return list.getAdapter().getItemViewType(row);
    }

    /**
     * rows is the total expected after this send, not the number added, so the caller counts the
     * earlier messages.
     */
    static void post(Activity chat, RecyclerView list, String text, int rows) throws Exception {
        ((EditText) chat.findViewById(R.id.et_message)).setText(text);
        chat.findViewById(R.id.btn_send).performClick();
        Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
    }

    @Test
    public void chatPostsRepliesAndTellsOwnRowsApart() throws Exception {
        loggedInAs("11", "9000000001");
        ActivityChatRoom chat = Robolectric.setupActivity(ActivityChatRoom.class);
        RecyclerView list = (RecyclerView) chat.findViewById(R.id.list);
        post(chat, list, "Hello", 1);
        post(chat, list, "Picnic on Sunday?", 2);
        // Child views are awaited as well as the adapter count, because the next line taps child
        // 0.
        Backend.waitFor(() -> list.getChildCount() == 2);
        // Tapping a row marks it as the message to reply to, so the next post quotes "Hello".
        list.getChildAt(0).performClick();
        assertEquals("Hello", ((TextView) chat.findViewById(R.id.tv_reply)).getText().toString());
        post(chat, list, "Lunch included", 3);
        Backend.waitFor(() -> list.getChildCount() == 3);
        // Row 2 is the reply and shows the quoted text in message_old.
        assertEquals("Hello", ((TextView) list.getChildAt(2).findViewById(R.id.message_old)).getText().toString());
        assertEquals(3, rowType(list, 2));

        // Rewriting the preferences switches user, so the new screen shows the three earlier
        // messages as another user's rows.
        loggedInAs("12", "9000000002");
        ActivityChatRoom other = Robolectric.setupActivity(ActivityChatRoom.class);
        RecyclerView otherList = (RecyclerView) other.findViewById(R.id.list);
        Backend.waitFor(() -> otherList.getAdapter() != null);
        // Four rows: the three earlier messages plus this one.
        post(other, otherList, "Count me in", 4);
        assertEquals(2, rowType(otherList, 0));
        assertEquals(2, rowType(otherList, 1));
        assertEquals(4, rowType(otherList, 2));
        assertEquals(1, rowType(otherList, 3));
    }

    @Test
    public void achievementsAreListed() throws Exception {
        loggedInAs("11", "9000000001");
        ListView list = (ListView) Robolectric.setupActivity(ActivityAchievements.class).findViewById(R.id.listview);
        Backend.waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void sosMessageIsSentAndAnEmptyOneRefused() throws Exception {
        loggedInAs("11", "9000000001");
        SendMessage sos = Robolectric.setupActivity(SendMessage.class);
        // With no text, the send is refused with a toast before any request, so nothing needs
        // waiting for.
        sos.findViewById(R.id.btn_send).performClick();
        assertEquals(sos.getString(R.string.txt_entermessage), ShadowToast.getTextOfLatestToast());
        ((EditText) sos.findViewById(R.id.et_message)).setText("Car broke down near the lake");
        sos.findViewById(R.id.btn_send).performClick();
        // The screen finishes only after the send completes, so waiting on isFinishing waits for
        // the server.
        Backend.waitFor(sos::isFinishing);
        assertEquals(sos.getString(R.string.txt_sossent), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Every message comes from the same other mobile, so all rows are of one kind and can share
     * one recycled holder.
     */
    private static Message message(int id, int replyTo, String text) {
        Message message = new Message();
        message.setId(id);
        message.setReplyId(replyTo);
        message.setMessage(text);
        message.setMobile("9000000002");
        message.setCreatedAt("2026-12-01 10:00:00");
        return message;
    }

    @Test
    public void recycledReplyToAMessageNotLoadedQuotesNothing() throws Exception {
        loggedInAs("11", "9000000001");
        ActivityChatRoom chat = Robolectric.setupActivity(ActivityChatRoom.class);
        // Message 2 replies to message 1, which sits later in the list; message 3 replies to id
        // 99, which is absent. Binding row 1 into the holder that just showed "Hello" must clear
        // the quote.
        ChatRoomThreadAdapter adapter = new ChatRoomThreadAdapter(chat, new ArrayList<>(Arrays.asList(
                message(2, 1, "Lunch included"), message(3, 99, "Agreed"), message(1, 0, "Hello"))), "9000000001", null);
        IntFunction<View> row = DirectoryTest.recycledRow(adapter, chat);
        assertEquals("Hello", ((TextView) row.apply(0).findViewById(R.id.message_old)).getText().toString());
        assertEquals("", ((TextView) row.apply(1).findViewById(R.id.message_old)).getText().toString());
    }
}
