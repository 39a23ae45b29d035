package com.calrerio.datatracksystem;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrerio.datatracksystem.activity.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric, its host here, and prints what the screen shows. Not part of
 * the test run: README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void start() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        System.out.println("Screen: " + splash.getClass().getSimpleName());
        print(splash.getWindow().getDecorView());
    }

    static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  [" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
