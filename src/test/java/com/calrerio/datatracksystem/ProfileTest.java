/*
 * Exercises the profile screen (ActivityRegister) under Robolectric with the Backend rule running,
 * after logging in through LoginTest.openTab before every test. openProfile taps the first tile on
 * the tab screen and builds the activity from the intent the tab started for a result; familyCount
 * and memberDialog then read and drive its family list and member dialog. The tests cover adding,
 * editing and deleting family members, submitting the profile and reading it back, rebinding a
 * family row, and an interrupted permission result. The tab field is the state the helpers share,
 * and each test replaces it in the @Before step.
 */
package com.calrerio.datatracksystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrerio.R;
import com.calrerio.datatracksystem.activity.chat.ActivityChatRoom;
import com.calrerio.datatracksystem.activity.profile.ActivityRegister;
import com.calrerio.datatracksystem.activity.tab.TabActivity;
import com.calrerio.datatracksystem.adapter.directory.FamilyMemberAdapter;
import com.calrerio.datatracksystem.dao.Member;
import com.calrerio.datatracksystem.dao.User;
import com.calrerio.datatracksystem.image.FullScreenImage;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.IntFunction;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    @Rule
    public final Backend backend = new Backend();
    /**
     * Set before each test; openProfile clicks into it, and the submit test feeds the profile's
     * result back into it.
     */
    private TabActivity tab;

    @Before
    public void startBackend() throws Exception {
        // Replaces the tab screen with the one LoginTest.openTab returns for these credentials;
        // every helper below starts from it.
        tab = LoginTest.openTab("asha", "asha123");
    }

    private ActivityRegister openProfile() throws Exception {
        RecyclerView tiles = (RecyclerView) tab.findViewById(R.id.recycler_view);
        // Needs the first tile already laid out: findViewHolderForAdapterPosition gives null for a
        // position with no bound holder, and the click would then throw.
        tiles.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Takes the intent the tab launched for a result off Robolectric's queue, so each call
        // sees only launches made since the previous one.
        Intent intent = shadowOf(tab).getNextStartedActivityForResult().intent;
        // setup() takes the built activity through create, start and resume, so its views exist
        // before the test touches them.
        ActivityRegister profile = Robolectric.buildActivity(ActivityRegister.class, intent).setup().get();
        // The condition holds at once, so this adds no wait of its own; it only gives
        // Backend.waitFor one call before the profile is handed back.
        Backend.waitFor(() -> true);
        return profile;
    }

    private static int familyCount(Activity profile) throws Exception {
        RecyclerView list = (RecyclerView) profile.findViewById(R.id.list_members);
        // Waits until one row view is attached per adapter item, so getChildAt(i) afterwards
        // matches the current data; after adding Dev, for example, the adapter reports 3 and the
        // wait ends once a third child exists.
        Backend.waitFor(() -> list.getChildCount() == list.getAdapter().getItemCount());
        return list.getAdapter().getItemCount();
    }

    private static Dialog memberDialog(Activity profile, int row) {
        // A negative row stands for the add button; zero or more clicks that child of the list,
        // which opens the dialog for that member.
        if (row < 0) {
            profile.findViewById(R.id.btn_add_members).performClick();
        } else {
            ((RecyclerView) profile.findViewById(R.id.list_members)).getChildAt(row).performClick();
        }
        // Relies on the click showing its dialog straight away, since getLatestDialog returns
        // whichever dialog was shown last.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void familyDialogAddsEditsDeletesAndRefusesAnEmptyName() throws Exception {
        ActivityRegister profile = openProfile();
        // The logged-in user starts with two family members.
        assertEquals(2, familyCount(profile));
        Dialog add = memberDialog(profile, -1);
        // The name is still empty, so this click must be refused with the enter-name toast.
        add.findViewById(R.id.btn_dialog_add_member).performClick();
        assertEquals(profile.getString(R.string.txt_entername), ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_name)).setText("Dev Mehta");
        add.findViewById(R.id.btn_dialog_add_member).performClick();
        assertEquals(3, familyCount(profile));
        Dialog edit = memberDialog(profile, 1);
        // Row 1 is the second original member, and its dialog comes up filled with the stored
        // name.
        assertEquals("Isha Mehta", ((EditText) edit.findViewById(R.id.et_name)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_name)).setText("Isha R. Mehta");
        edit.findViewById(R.id.btn_dialog_add_member).performClick();
        // Saving an edit replaces the row rather than adding one, so the count stays at 3.
        assertEquals(3, familyCount(profile));
        // Deletes the first original member from its dialog, leaving 2.
        memberDialog(profile, 0).findViewById(R.id.btn_dialog_delete_member).performClick();
        assertEquals(2, familyCount(profile));
        RecyclerView list = (RecyclerView) profile.findViewById(R.id.list_members);
        // After the delete, the edited Isha moves up to index 0 and Dev to index 1.
        assertEquals("Isha R. Mehta", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("Dev Mehta", ((TextView) list.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
        // The add dialog's relation was never touched, so this checks the relation it saves by
        // default.
        assertEquals("Child", ((TextView) list.getChildAt(1).findViewById(R.id.tv_relation)).getText().toString());
    }

    /**
     * Picks this PNG from the gallery for the photo slot shown by the given view.
     */
    private static void pick(ActivityRegister profile, int slot, byte[] png) {
        // A distinct content URI per slot, built from the view id, so the two picks do not share a
        // registered stream.
        Uri picked = Uri.parse("content://media/external/images/" + slot);
        // The content resolver hands these PNG bytes to the app when it opens that URI.
        shadowOf(profile.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png));
        // Tapping the photo view opens the chooser dialog whose gallery button starts an activity
        // for a result.
        profile.findViewById(slot).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_gallery).performClick();
        // Answers that request with RESULT_OK and the picked URI, as the gallery would, so the app
        // loads the image into this slot.
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(picked));
    }

    @Test
    public void submittedProfileIsStoredAndShown() throws Exception {
        ActivityRegister profile = openProfile();
        ((EditText) profile.findViewById(R.id.et_name)).setText("Asha R. Mehta");
        ((EditText) profile.findViewById(R.id.et_mobile1)).setText("9000000099");
        // Calls the date handler directly with no view; it must show a DatePickerDialog, read back
        // on the next line.
        profile.selectDateDob(null);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based in onDateSet, so 1990, 4, 21 means 21 May 1990, the text asserted
        // next.
        shadowOf(picker).getOnDateSetListenerCallback().onDateSet(picker.getDatePicker(), 1990, 4, 21);
        assertEquals("21 May 1990", ((TextView) profile.findViewById(R.id.tv_dob)).getText().toString());
        // Opens the add dialog and cancels it; the reopened profile still has 2 members, so
        // cancelling adds nothing.
        memberDialog(profile, -1).findViewById(R.id.btn_dialog_cancel).performClick();

        // An 8x8 red bitmap compressed to PNG gives real image bytes for both photo slots.
        Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        pick(profile, R.id.imgPersonal, png.toByteArray());
        pick(profile, R.id.imgcard, png.toByteArray());
        // Removes the visiting-card photo again, which is why its path comes back as the empty
        // string after submit.
        profile.findViewById(R.id.imgcard).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_remove).performClick();
        profile.findViewById(R.id.imgPersonal).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_view).performClick();
        Intent full = shadowOf(profile).getNextStartedActivity();
        assertEquals(FullScreenImage.class.getName(), full.getComponent().getClassName());
        assertTrue(full.getByteArrayExtra("image").length > 0);

        profile.findViewById(R.id.btn_submit).performClick();
        // The result intent is read only once the profile has started finishing.
        Backend.waitFor(profile::isFinishing);
        Intent result = shadowOf(profile).getResultIntent();
        User user = (User) result.getSerializableExtra(TabActivity.EXTRA_USER);
        // The blood group was never changed in this test, so A+ is the value the profile already
        // held.
        assertEquals("A+", user.getBloodGroup());
        assertEquals("", user.getVistingCardPath());
        // The photo path is a URL; reading at least one byte from it shows something is served
        // there.
        try (InputStream served = new URL(user.getPersonalphotopath()).openStream()) {
            assertTrue(served.read() >= 0);
        }
        // receiveResult finds the request code by matching this intent against the one the tab
        // started, so it only needs the same component; the tab then gets the profile's result as
        // if the activity had returned it.
        shadowOf(tab).receiveResult(new Intent(tab, ActivityRegister.class), Activity.RESULT_OK, result);
        Backend.waitFor(() -> tab.findViewById(R.id.tvtitle) != null
                && "Asha R. Mehta".equals(((TextView) tab.findViewById(R.id.tvtitle)).getText().toString()));
        // A chat room opened after the change posts one message; its first row must have view type
        // 1 as DashboardTest.rowType reads it.
        ActivityChatRoom chat = Robolectric.setupActivity(ActivityChatRoom.class);
        RecyclerView messages = (RecyclerView) chat.findViewById(R.id.list);
        DashboardTest.post(chat, messages, "New number", 1);
        assertEquals(1, DashboardTest.rowType(messages, 0));

        // Reopening reads the profile back, so name, date, blood group and the two members must
        // have been kept.
        ActivityRegister again = openProfile();
        assertEquals("Asha R. Mehta", ((EditText) again.findViewById(R.id.et_name)).getText().toString());
        assertEquals("21 May 1990", ((TextView) again.findViewById(R.id.tv_dob)).getText().toString());
        assertEquals("A+", ((Spinner) again.findViewById(R.id.bgspinner)).getSelectedItem().toString());
        assertEquals(2, familyCount(again));
        // The result also carries the member list, whose first entry is Ravi Mehta.
        assertEquals("Ravi Mehta", ((ArrayList<Member>) result.getSerializableExtra(TabActivity.MEMBER_LIST)).get(0).getName());
    }

    @Test
    public void familyRowRecycledFromOneWithoutBloodGroupShowsItsOwn() throws Exception {
        ActivityRegister profile = openProfile();
        Member without = new Member();
        without.setName("Dev Mehta");
        Member with = new Member();
        with.setName("Isha Mehta");
        with.setBloodGroup("B+");
        // Binds position 0 (no blood group) and then position 1 (B+) through
        // DirectoryTest.recycledRow, checking that the bind shows both group views for a member
        // with a blood group, whatever the previous bind left.
        IntFunction<View> row = DirectoryTest.recycledRow(new FamilyMemberAdapter(profile, new ArrayList<>(Arrays.asList(without, with))), profile);
        row.apply(0);
        View rebound = row.apply(1);
        assertEquals(View.VISIBLE, rebound.findViewById(R.id.tv_grp).getVisibility());
        assertEquals(View.VISIBLE, rebound.findViewById(R.id.img_grp).getVisibility());
    }

    @Test
    public void interruptedCameraPermissionRequestLeavesTheProfileOpen() throws Exception {
        ActivityRegister profile = openProfile();
        // Android passes empty permission and result arrays when a request is interrupted; reusing
        // the request code of the profile's own last request makes this reach its handler as that
        // request's answer, and the profile must stay open.
        profile.onRequestPermissionsResult(shadowOf(profile).getLastRequestedPermission().requestCode, new String[0], new int[0]);
        assertFalse(profile.isFinishing());
    }
}
