package com.calrerio.datatracksystem.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's SQLite database: the Notification and ImageUrl tables that FetchData reads and writes.
 */
public class DataBaseHandler extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "calrerio.db";
	private static final int DATABASE_VERSION = 1;

	public DataBaseHandler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE Notification (ID INTEGER PRIMARY KEY AUTOINCREMENT, Message TEXT, Date TEXT, "
				+ "ImagePath TEXT, ImageURL TEXT, Title TEXT)");
		db.execSQL("CREATE TABLE ImageUrl (ID INTEGER PRIMARY KEY AUTOINCREMENT, JobNo TEXT, JsonUrl TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS Notification");
		db.execSQL("DROP TABLE IF EXISTS ImageUrl");
		onCreate(db);
	}
}
