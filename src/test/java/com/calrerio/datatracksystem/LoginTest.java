/*
 * Logs in through the real login screen with the Backend rule and checks the outcome. A good login
 * starts the tab screen with the user in its intent and stores the member's ids in preferences. A
 * wrong password or an empty user name starts nothing. The static helpers work as a pair: login
 * returns the intent the login screen started, and openTab builds the tab screen from that intent.
 */
package com.calrerio.datatracksystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.calrerio.R;
import com.calrerio.datatracksystem.activity.login.LoginActivity;
import com.calrerio.datatracksystem.activity.tab.TabActivity;
import com.calrerio.datatracksystem.app.JRTFApplication;
import com.calrerio.datatracksystem.dao.User;
import com.calrerio.datatracksystem.util.AppConstants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Rule
    public final Backend backend = new Backend();

    /**
     * Logs in through the login screen and returns the tab screen's intent.
     */
    static Intent login(String userName, String password) throws Exception {
        final LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) activity.findViewById(R.id.et_username)).setText(userName);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        // A one-slot array lets the lambda keep the intent. getNextStartedActivity removes the
        // intent from Robolectric's queue, so a second call afterwards would return null.
        final Intent[] started = new Intent[1];
        Backend.waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    /**
     * Logs in and opens the tab screen with both pages laid out.
     */
    static TabActivity openTab(String userName, String password) throws Exception {
        // The tab screen is built from the exact intent the login started, user extra included,
        // and is returned once its title view exists.
        TabActivity activity = Robolectric.buildActivity(TabActivity.class, login(userName, password)).setup().get();
        Backend.waitFor(() -> activity.findViewById(R.id.tvtitle) != null);
        return activity;
    }

    @Test
    public void memberLogsInAndSeesNameOnDashboard() throws Exception {
        Intent tab = login("asha", "asha123");
        assertEquals(TabActivity.class.getName(), tab.getComponent().getClassName());
        assertEquals("Asha Mehta", ((User) tab.getSerializableExtra(TabActivity.EXTRA_USER)).getName());
        // MemoriesTest passes these same two values to DashboardTest.loggedInAs to start as this
        // member.
        assertEquals("11", JRTFApplication.getPreference().getString(AppConstants.GUPID, ""));
        assertEquals("9000000001", JRTFApplication.getPreference().getString(AppConstants.USER_MOBILE, ""));
        TabActivity activity = Robolectric.buildActivity(TabActivity.class, tab).setup().get();
        Backend.waitFor(() -> activity.findViewById(R.id.tvtitle) != null);
        assertEquals("Asha Mehta", ((TextView) activity.findViewById(R.id.tvtitle)).getText().toString());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        final LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) activity.findViewById(R.id.et_username)).setText("asha");
        ((EditText) activity.findViewById(R.id.et_password)).setText("wrong");
        activity.findViewById(R.id.btn_login).performClick();
        String refused = activity.getString(R.string.txt_loginfailed);
        // A refused login shows a toast, so the condition is the toast text rather than a started
        // activity.
        Backend.waitFor(() -> refused.equals(ShadowToast.getTextOfLatestToast()));
        // This is checked after the toast has appeared: the refusal must not also start the tab
        // screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void emptyUserNameIsRefusedBeforeAnyRequest() {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) activity.findViewById(R.id.et_password)).setText("asha123");
        activity.findViewById(R.id.btn_login).performClick();
        // Asserted straight after the click with no wait, so the empty name has to be caught on
        // the click itself.
        assertEquals(activity.getString(R.string.txt_enterusername), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
