/*
 * Checks that the splash screen's two buttons launch LoginActivity and ActivityGetPassword, each
 * with FLAG_ACTIVITY_NO_HISTORY set.
 */
package com.calrerio.datatracksystem;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.calrerio.R;
import com.calrerio.datatracksystem.activity.login.LoginActivity;
import com.calrerio.datatracksystem.activity.password.ActivityGetPassword;
import com.calrerio.datatracksystem.activity.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void landingButtonsOpenLoginAndPasswordScreens() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        splash.findViewById(R.id.loginbtn).performClick();
        // getNextStartedActivity removes the intent it returns, so the second click's intent is
        // read fresh below.
        Intent login = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Masks out the other flags, so only the NO_HISTORY bit is checked.
        assertEquals(Intent.FLAG_ACTIVITY_NO_HISTORY, login.getFlags() & Intent.FLAG_ACTIVITY_NO_HISTORY);
        splash.findViewById(R.id.existingbtn).performClick();
        Intent password = shadowOf(splash).getNextStartedActivity();
        assertEquals(ActivityGetPassword.class.getName(), password.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NO_HISTORY, password.getFlags() & Intent.FLAG_ACTIVITY_NO_HISTORY);
    }
}
