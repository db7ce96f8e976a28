/*
 * Opens the app's SQLite database under GlobalField's name and version. On first open it creates
 * the reminders table, with friend id, event name, friend name and event date columns, all TEXT.
 */
package com.rotaryahmedabad.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alsato.WebField.GlobalField;

/** The app's database, holding the reminders table. */
public class OpenHelper extends SQLiteOpenHelper {

	/**
	 * Private, so callers go through getDataHelper.
	 */
	private OpenHelper(Context context) {
		super(context, GlobalField.DATABASE_NAME, null, GlobalField.DATABASE_VERSION);
	}

	/**
	 * Each call builds a new helper and returns a writable database; the logout test calls it
	 * twice and sees the same table.
	 */
	public static SQLiteDatabase getDataHelper(Context context) {
		return new OpenHelper(context).getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + GlobalField.Table_event + " ("
				+ GlobalField.Table_event_friendId + " TEXT, "
				+ GlobalField.Table_event_eventName + " TEXT, "
				+ GlobalField.Table_event_friendName + " TEXT, "
				+ GlobalField.Table_event_eventDate + " TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
