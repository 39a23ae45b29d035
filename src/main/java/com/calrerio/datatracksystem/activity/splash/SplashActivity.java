package com.calrerio.datatracksystem.activity.splash;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.calrerio.R;
import com.calrerio.datatracksystem.app.JRTFApplication;
import com.calrerio.datatracksystem.frag.HomeFragment;
import com.calrerio.datatracksystem.util.ActivityPreferences;

import java.util.Locale;

/**
 * The launcher: applies the chosen language and shows the landing screen.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Locale locale = new Locale(JRTFApplication.getPreference().getString(ActivityPreferences.PREF_LANGUAGE, "en"));
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, HomeFragment.newInstance()).commit();
        }
    }
}
