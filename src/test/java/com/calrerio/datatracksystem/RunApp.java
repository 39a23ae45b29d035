/*
 * Prints each screen by walking its view tree depth-first: invisible views are skipped with all
 * their children, and any TextView with text, buttons and edit fields included, prints as one line
 * tagged with its class name. A login outcome is found by polling until either a toast or a newly
 * started activity appears.
 */
package com.calrerio.datatracksystem;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.calrerio.R;
import com.calrerio.datatracksystem.activity.login.LoginActivity;
import com.calrerio.datatracksystem.activity.splash.SplashActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the backend stand-in and the app under Robolectric, its host here, and prints what the
 * screen shows; with -Duser=NAME -Dpassword=PASSWORD it then logs in on the login screen and prints
 * the next screen (or the message that refused the login). Not part of the test run: README's start
 * command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void start() throws Exception {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        print(splash);
        // Without the user property only the splash screen is printed.
        if (System.getProperty("user") == null) {
            return;
        }
        splash.findViewById(R.id.loginbtn).performClick();
        // Builds the login screen from the intent the splash's login button started.
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText(System.getProperty("user"));
        ((EditText) login.findViewById(R.id.et_password)).setText(System.getProperty("password", ""));
        print(login);
        login.findViewById(R.id.btn_login).performClick();
        // One-element array so the polling lambda, which may only capture effectively final
        // locals, can hand back the intent it found.
        final Intent[] next = new Intent[1];
        // The || short-circuits: once a toast exists the started-activity queue is no longer read,
        // so next stays null and the message branch runs.
        Backend.waitFor(() -> ShadowToast.getLatestToast() != null
                || (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        if (next[0] == null) {
            System.out.println("Message: " + ShadowToast.getTextOfLatestToast());
            return;
        }
        // The next screen's class comes from the intent's component name; asSubclass throws if it
        // is not an Activity.
        Activity screen = Robolectric.buildActivity(Class.forName(next[0].getComponent().getClassName())
                .asSubclass(Activity.class), next[0]).setup().get();
        // Calls Backend.waitFor a hundred times with an always-true condition before printing,
        // giving the new screen's pending work that many rounds.
        for (int i = 0; i < 100; i++) {
            Backend.waitFor(() -> true);
        }
        print(screen);
    }

    static void print(Activity activity) {
        System.out.println("\nScreen: " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Drops the AppCompat prefix so that, for example, AppCompatButton prints as [Button].
            System.out.println("  [" + view.getClass().getSimpleName().replace("AppCompat", "") + "] " + ((TextView) view).getText());
        }
        // Children are visited in order right after their group, so lines follow the tree from the
        // top down.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
