/*
 * Keeps per-news flags and a welcome flag in a local SQLite database with two tables: news_tab
 * holds rows keyed by news_id with integer is_notify and is_read flags, and welcome holds rows of
 * iswelcome values. News rows are added with insertNews, checked with HasRow, IsNotifyed and
 * IsRead, and changed or removed by news_id. For the welcome flag, getdefault reads the table and
 * stores the row id in welcomeid, which updatewelcome and deletewelcomes then need as their id
 * argument.
 */
package com.brirato.ntt;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

	public static final String tdgnews = "nbwap.db";
	public static final String news_tab = "news_tab";
	public static final String col_id = "id";
	public static final String news_id = "news_id";
	public static final String is_notify = "is_notify";
	public static final String is_read = "is_read";

	/**
	 * Set only by getdefault; stays 0 until a welcome row has been read.
	 */
	public int welcomeid = 0;

	public DBHelper(Context context) {
		// Schema version 1; raising it runs onUpgrade, which drops both tables and loses every
		// stored flag.
		super(context, tdgnews, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table news_tab "
				+ "(id integer primary key, news_id integer, is_notify integer, is_read integer )");
		db.execSQL("create table welcome " + "(id integer primary key, iswelcome integer)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS news_tab");
		db.execSQL("DROP TABLE IF EXISTS welcome");
		onCreate(db);

	}

	public boolean welcome(int ok) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put("iswelcome", ok);

		db.insert("welcome", null, contentValues);
		return true;
	}

	public boolean iswelcome() {
		SQLiteDatabase db = this.getReadableDatabase();
		// True as soon as any welcome row exists, whatever its iswelcome value, so a row of 0
		// counts as welcomed here.
		int numRows = (int) DatabaseUtils.queryNumEntries(db, "welcome");
		if (numRows == 0) {
			return false;
		}
		return true;
	}

	public boolean insertNews(int nid, int is_noti, int is_red) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put("news_id", nid);
		contentValues.put("is_notify", is_noti);
		contentValues.put("is_read", is_red);

		// Nothing checks for an existing news_id, so repeated calls add duplicate rows for the
		// same news item.
		db.insert("news_tab", null, contentValues);
		return true;
	}

	public Cursor getData(int id) {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor res = db.rawQuery("select * from news_tab where news_id=" + id,
				null);
		return res;
	}

	public int numberOfRows() {
		int numRows = 0;
		// Any failure opening or counting is swallowed and reported as 0 rows.
		try {
			SQLiteDatabase db = this.getReadableDatabase();
			numRows = (int) DatabaseUtils.queryNumEntries(db, "news_tab");
		} catch (Exception e) {
		}
		return numRows;
	}

	public boolean updateNews(Integer id, String isnotify, String isread) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();

		// The flags arrive as strings; SQLite's integer affinity on these columns stores numeric
		// text such as "1" as an integer, which IsNotifyed and IsRead then compare with 0.
		contentValues.put("is_notify", isnotify);
		contentValues.put("is_read", isread);

		db.update("news_tab", contentValues, "news_id = ? ",
				new String[] { Integer.toString(id) });
		return true;
	}

	public Integer deleteNews(Integer id) {
		SQLiteDatabase db = this.getWritableDatabase();
		// Returns how many rows were removed, which covers every duplicate with that news_id.
		return db.delete("news_tab", "news_id = ? ",
				new String[] { Integer.toString(id) });
	}

	public Integer deletewelcomes(Integer id) {
		SQLiteDatabase db = this.getWritableDatabase();
		return db.delete("welcome", "id = ? ",
				new String[] { Integer.toString(id) });
	}

	/**
	 * Returns iswelcome and sets welcomeid from the last row read. With an empty table it inserts a
	 * row of 0 and returns -1, so the next call returns 0.
	 */
	public int getdefault() {
		int iswelcome = -1;

		SQLiteDatabase db = this.getReadableDatabase();

		Cursor res = db.rawQuery("select * from welcome", null);
		res.moveToFirst();
		// Every row is visited and only the last one's values are kept, so with several welcome
		// rows the last wins.
		while (res.isAfterLast() == false) {
			iswelcome = res.getInt(res.getColumnIndex("iswelcome"));
			welcomeid = res.getInt(res.getColumnIndex("id"));
			res.moveToNext();
		}
		res.close();
		if (iswelcome == -1) {
			welcome(0);
		}
		return iswelcome;
	}

	public boolean updatewelcome(Integer id, String iswelcome) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();

		contentValues.put("iswelcome", iswelcome);

		// The id is the welcome row id, normally the welcomeid filled in by getdefault.
		db.update("welcome", contentValues, "id = ? ",
				new String[] { Integer.toString(id) });
		return true;
	}

	public boolean HasRow(int id) {
		int uid = 0;
		try {
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor res = db.rawQuery("select * from news_tab where news_id="
					+ id, null);

			if (res != null) {
				res.moveToFirst();

				// Any matching row, duplicates included, answers true; an exception from the query
				// falls through to false.
				if (res.isAfterLast() == false) {
					uid = res.getInt(res.getColumnIndex(DBHelper.col_id));
					res.close();
					return true;
				}
				res.close();
			}

			if (uid != 0) {
				return true;
			}
		} catch (Exception e) {

		}

		return false;
	}

	public boolean IsNotifyed(String newsid) {
		int isnotify = 0;
		SQLiteDatabase db = this.getReadableDatabase();
		// bound argument; String.valueOf keeps a null id matching no row
		Cursor res = db.rawQuery("select * from news_tab where news_id=?",
				new String[] { String.valueOf(newsid) });
		res.moveToFirst();

		// With duplicates the last matching row decides; no matching row leaves 0, so the result
		// is false.
		while (res.isAfterLast() == false) {

			isnotify = res.getInt(res.getColumnIndex("is_notify"));
			res.moveToNext();
		}

		boolean notified = true;
		if (isnotify == 0) {
			notified = false;
		}

		res.close();
		return notified;
	}

	public boolean IsRead(String newsid) {
		int isread = 0;
		SQLiteDatabase db = this.getReadableDatabase();
		// bound argument; String.valueOf keeps a null id matching no row
		Cursor res = db.rawQuery("select * from news_tab where news_id=?",
				new String[] { String.valueOf(newsid) });
		res.moveToFirst();

		// Same rule as IsNotifyed: last matching row decides, and an unknown id counts as unread.
		while (res.isAfterLast() == false) {

			isread = res.getInt(res.getColumnIndex("is_read"));
			res.moveToNext();
		}

		boolean read = true;
		if (isread == 0) {
			read = false;
		}

		res.close();
		return read;
	}
}
