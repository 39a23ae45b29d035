/*
 * Holds string keys, request codes and fixed flags shared across the app. The nested interfaces
 * group member-type labels and extra names. Most key strings equal their field names, so the
 * stored key reads the same as the constant.
 */
package com.calrerio.datatracksystem.util;

public class AppConstants {
	public static final String APP_NAME = "Loti92";
	public static final String USER_NAME = "USER_NAME";
	public static final String CHAT_BLOCK_MSG = "CHAT_BLOCK_MSG";
	public static final String UPLOAD_BLOCK_MSG = "UPLOAD_BLOCK_MSG";
	/**
	 * These flags are compile-time constants set to false, so any branch that tests them is fixed
	 * when the app is built rather than at run time.
	 */
	public static final boolean IS_UPLOAD_BLOCK = false;
	public static final boolean IS_SHOW_MOBILE = false;
	public static final boolean IS_CHAT_BLOCK = false;
	/**
	 * Starts with a slash so it can be appended directly to a base directory path.
	 */
	public static final String FOLDER = "/CalreRio";
	public static final String BUZZER = "BUZZER";
	public static final String USER_MOBILE = "USER_MOBILE";
	public static final String CORDINATOR_EMIL = "CORDINATOR_EMIL";
	public static final String PREF_REMEMBER = "PREF_REMEMBER";
	/**
	 * The two request codes, 78 and 5, differ, so a result handler can tell which request
	 * returned.
	 */
	public final static int REQUEST_UPDATE = 78;
	public final static int REQUEST_LANG_CHANGE = 5;
	public static final String PASSWORD = "PASSWORD";
	public static final String GCM_ID = "GCM_ID";
	/**
	 * The stored key is "GSM_TOKEN", not the field name, so lookups must use this constant rather
	 * than the literal "TOKEN".
	 */
	public static final String TOKEN = "GSM_TOKEN";
	public static final String GID = "GID";
	public static final String GUID = "GUID";
	public static final String JOB_NO = "JOB_NO";
	public static final String CORRECTION_COUNT = "CORRECTION_COUNT";
	public static final String GUPID = "GUPID";
	public static final String GUP_NAME = "GUP_NAME";
	public static final String FROM_EDIT = "FROM_EDIT";
	public static final String SPONSER_ID = "SPONSER_ID";
	public static final String SPONSER_Name = "SPONSER_Name";
	public static final String REMAINING = "REMAINING";
	/**
	 * These values are capitalised words rather than key-style names, so comparisons must match
	 * this exact case.
	 */
	public interface MEMBER_TYPE {
		public static final String MALE = "Male";
		public static final String FEMALE = "Female";
		public static final String SPOUSE = "Spouse";
		public static final String CHILD = "Child";
	}
	public static final String IS_FROM = "IS_FROM";
	public static final String IMAGE_PATH = "IMAGE_PATH";
	public static final String IS_NOTIFICATION = "IS_NOTIFICATION";
	public static final String REDEEM = "REDEEM";
	public static final String INCOMING = "INCOMING";
	public interface EXTRA {
		public static final String IS_APP_BACKGROUND = "IS_APP_BACKGROUND";
		public static final String SELECTED_ACCOUNT_NAME = "SELECTED_ACCOUNT_NAME";
		/**
		 * These two values are lowercase, unlike the other keys, so lookups must use the exact
		 * lowercase strings.
		 */
		public static final String PUSH_MESSAGE = "message";
		public static final String HTML_FILE = "html_file";
	}
}
