/*
 * Reads and writes the Notification and ImageUrl tables through the DataBaseHandler held by the
 * application. Each method gets its own readable or writable database from that handler, runs one
 * insert, query or delete, and on a caught error logs it and returns a default result: -1, an
 * empty list or an empty string. Notifications are added one row at a time, read back ordered by
 * descending ID, and cut down to ten rows. Image URLs are looked up and removed by job number.
 */
package com.calrerio.datatracksystem.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.calrerio.datatracksystem.app.JRTFApplication;
import com.calrerio.datatracksystem.dao.Notification;
import com.calrerio.datatracksystem.dao.NotificationVO;

import java.util.ArrayList;

public class FetchData {
	private static String TAG = FetchData.class.getSimpleName();
	/**
	 * Fetched once, when the object is built, and shared by every method except deleteImageUrl,
	 * which is handed its database.
	 */
	private DataBaseHandler handler = JRTFApplication.getDBHandler();

	public long insertNotification(NotificationVO vo) {
		// Stays -1 if an exception is caught; SQLiteDatabase.insert itself also returns -1 on
		// failure, so callers can test one value.
		long returnValue = -1;
		SQLiteDatabase db;
		ContentValues contentValues;
		try {
			db = handler.getWritableDatabase();
			contentValues = new ContentValues();
			contentValues.put("Message", vo.getMessage());
			// The value from getTime is stored in the Date column, which getAllNotification later
			// reads back as a string.
			contentValues.put("Date", vo.getTime());
			contentValues.put("ImagePath", vo.getPath());
			contentValues.put("ImageURL", vo.getImageURL());
			contentValues.put("Title", vo.getTitle());
			returnValue = db.insert("Notification", null, contentValues);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return returnValue;
	}

	public ArrayList<Notification> getAllNotification() {
		ArrayList<Notification> mFinal = new ArrayList<Notification>();
		SQLiteDatabase mSQLiteDatabase;
		try {
			mSQLiteDatabase = handler.getReadableDatabase();
			Cursor cursor = mSQLiteDatabase.rawQuery("SELECT * FROM Notification order by ID desc",
					null);
			// Reads the row count before the loop; the count is only used for logging.
			Log.d("getAllCity", "cursor size = " + cursor.getCount());
			while (cursor.moveToNext()) {
				// Columns are looked up by name on every row, so the order of columns in the table
				// does not matter.
				String message = cursor.getString(cursor.getColumnIndex("Message"));
				String date = cursor.getString(cursor.getColumnIndex("Date"));
				String path = cursor.getString(cursor.getColumnIndex("ImagePath"));
				String imageURL = cursor.getString(cursor.getColumnIndex("ImageURL"));
				String title = cursor.getString(cursor.getColumnIndex("Title"));
				
				Notification vo = new Notification();
			    vo.setMessage(message);
				vo.setDate(date);
				vo.setPath(path);
				vo.setImageURL(imageURL);
				vo.setTitle(title);
				mFinal.add(vo);
			}
			cursor.close();
		} catch (SQLiteException e) {
			// Only SQLiteException is caught here, and whatever rows were already added to the
			// list are still returned.
			Log.e(this.getClass().getSimpleName(),
					"Could not create or Open the database");
		}
		return mFinal;

	}
	
	// Keeps only the 10 most recent notifications
	public void deleteNotifications() {
		SQLiteDatabase mSQLiteDatabase;
		try {
			mSQLiteDatabase = handler.getWritableDatabase();
			// The subquery picks the ROWIDs of the 10 rows with the highest ID and every other row
			// is deleted. With 15 rows, 5 are removed; with 10 or fewer, nothing is.
			String string = "ROWID NOT IN (SELECT ROWID FROM Notification ORDER BY ID desc LIMIT 10)";
			mSQLiteDatabase.delete("Notification", string, null);
		} catch (SQLiteException e) {
			Log.e(this.getClass().getSimpleName(),"Could not create or Open the database");
		}
	}

	public String getImageUrl(String jobNo){
		String mFinal = "";
		SQLiteDatabase mSQLiteDatabase;
		try {
			mSQLiteDatabase = handler.getReadableDatabase();
			// LIKE with no wildcard acts as an ASCII case-insensitive equality test; a % or _
			// inside jobNo would match as a wildcard.
			Cursor cursor = mSQLiteDatabase.rawQuery("SELECT * FROM ImageUrl where JobNo LIKE ?",
					new String[]{String.valueOf(jobNo)});
			Log.d("getAllCity", "cursor size = " + cursor.getCount());
			while (cursor.moveToNext()) {
				String url = cursor.getString(cursor.getColumnIndex("JsonUrl"));
				// Each matching row overwrites the result, so the last row returned wins; with no
				// match the empty string stays.
				mFinal = url;
			}
			cursor.close();
		} catch (SQLiteException e) {
			Log.e(this.getClass().getSimpleName(),
					"Could not create or Open the database");
		}
		return mFinal;
	}

	/**
	 * Works on the database the caller passes in, so the caller controls the connection and any
	 * transaction it belongs to.
	 */
	public void deleteImageUrl(SQLiteDatabase sdb, String jobNo){
		String string = "JobNo LIKE ?";
		try {
			sdb.delete("ImageUrl", string, new String[]{String.valueOf(jobNo)});
		} catch (Exception e) {
			Log.e(this.getClass().getSimpleName(),"Could not create or Open the database");
		}
	}

}
