/*
 * Keeps saved Medline searches in one table of medline.db through a single shared helper, which
 * getDB rebuilds only when handed a different application context. Reads return the favorites in
 * insertion order. Deletes must match the type, key string and favorite flag together.
 */
package com.quanetix.android.medline;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved Medline searches in SQLite, each with its type, key string, title and whether it is
 * a favorite.
 */
public class MedlineDB extends SQLiteOpenHelper
{
	private static MedlineDB db;
	private final Context context;
	
	private MedlineDB(Context context)
	{
		super(context, "medline.db", null, 1);
		this.context = context;
	}
	
	/**
	 * The one instance for the application the context belongs to.
	 */
	public static synchronized MedlineDB getDB(Context context)
	{
		Context app = context.getApplicationContext();
		// The helper keeps the application context, not the caller's, so activities can come and
		// go while one instance serves them. A new helper is made on first use, or when the
		// application context differs.
		if (db == null || db.context != app)
		{
			db = new MedlineDB(app);
		}
		return db;
	}
	
	public void onCreate(SQLiteDatabase db)
	{
		// favorite holds 1 or 0. Queries pass it as the strings "1" and "0", which SQLite compares
		// as numbers because the column has integer affinity.
		db.execSQL("CREATE TABLE savables (savable_type TEXT, key_string TEXT, title TEXT, favorite INTEGER)");
	}
	
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
	}
	
	public List<MedlineDBSavable> getFavoriteSavables()
	{
		List<MedlineDBSavable> savables = new ArrayList<MedlineDBSavable>();
		// Ordering by rowid gives insertion order. The try block closes the cursor first, then the
		// database.
		try (SQLiteDatabase db = getReadableDatabase(); Cursor c = db.query("savables", new String[] { "savable_type", "key_string", "title" }, "favorite = ?", new String[] { "1" }, null, null, "rowid"))
		{
			while (c.moveToNext())
			{
				savables.add(new MedlineDBSavable(c.getString(0), c.getString(1), c.getString(2)));
			}
		}
		return savables;
	}
	
	public void deleteSavable(String savableType, String keyString, boolean favorite)
	{
		try (SQLiteDatabase db = getWritableDatabase())
		{
			// Every row matching all three values is removed, so duplicates go together. A
			// favorite and a non-favorite copy of one search are removed separately.
			db.delete("savables", "savable_type = ? AND key_string = ? AND favorite = ?", new String[] { savableType, keyString, favorite ? "1" : "0" });
		}
	}
}
