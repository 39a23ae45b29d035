/*
 * Shows a preference screen built from an XML resource and listens for changes to its stored
 * preferences. When the language preference changes, it applies the chosen locale to the base
 * context's resources and sets the result to OK. Pressing back starts the splash activity and
 * finishes this one.
 */
package com.calrerio.datatracksystem.util;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.calrerio.R;
import com.calrerio.datatracksystem.activity.splash.SplashActivity;

import java.util.Locale;

public class ActivityPreferences extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
	public final static String PREF_LANGUAGE = "PREF_LANGUAGE";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTheme(R.style.MyPreferenceTheme);
		super.onCreate(savedInstanceState);

		addPreferencesFromResource(R.xml.userpreferences);
		// Registration must come after addPreferencesFromResource, because getPreferenceScreen has
		// nothing to return until the screen is loaded.
		getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
		setContentView(R.layout.pref_layout);

	}

	public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
		if (key.equals(PREF_LANGUAGE)) {
			setResult(RESULT_OK);
			// Falls back to "en" when no language has been stored yet.
			Locale locale = new Locale(prefs.getString(PREF_LANGUAGE, "en"));
			Configuration config = new Configuration();
			config.locale = locale;
			getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
			setResult(RESULT_OK);
		}
	}

	@Override
	public void onBackPressed() {
		onBack();
	}

	public void onBack() {
		super.onBackPressed();
		startActivity(new Intent(getApplicationContext(), SplashActivity.class));
		finish();
	}
}
