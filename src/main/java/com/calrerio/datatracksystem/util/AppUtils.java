package com.calrerio.datatracksystem.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppUtils {
	private static final Pattern JSON_DATE = Pattern.compile("/Date\\((-?\\d+)([+-]\\d{4})?\\)/");

	/**
	 * True when the device has a connected network.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * Formats a server date written as "/Date(milliseconds)/" (an offset such as +0530 may
	 * follow the milliseconds) with the given format; anything else gives "".
	 */
	public static String JsonDateToDate(SimpleDateFormat format, String jsonDate) {
		if (TextUtils.isEmpty(jsonDate)) {
			return "";
		}
		Matcher matcher = JSON_DATE.matcher(jsonDate);
		return matcher.find() ? format.format(new Date(Long.parseLong(matcher.group(1)))) : "";
	}
}
