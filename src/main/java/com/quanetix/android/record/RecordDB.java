/*
 * Stores key and title rows in a table named by the constructor, inside a database file of the
 * same name. Reads return rows in insertion order. size counts them by reading them all, and
 * removal deletes by key.
 */
package com.quanetix.android.record;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Records in one SQLite table, in a database of the same name: the store of FavoritesDB and
 * HistoryDB.
 */
public class RecordDB extends SQLiteOpenHelper
{
	private final String table;
	
	public RecordDB(Context context, String table)
	{
		// The table name also names the file, so favorites gives favorites.db and each subclass
		// gets its own database.
		super(context, table + ".db", null, 1);
		this.table = table;
	}
	
	public void onCreate(SQLiteDatabase db)
	{
		// The name goes into the SQL as given, so it must be a valid table name.
		db.execSQL("CREATE TABLE " + table + " (record_key TEXT, title TEXT)");
	}
	
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
	}
	
	public int size()
	{
		return getRecords().size();
	}
	
	public List<Record> getRecords()
	{
		List<Record> records = new ArrayList<Record>();
		try (SQLiteDatabase db = getReadableDatabase(); Cursor c = db.query(table, new String[] { "record_key", "title" }, null, null, null, null, "rowid"))
		{
			while (c.moveToNext())
			{
				records.add(new Record(c.getString(0), c.getString(1)));
			}
		}
		return records;
	}
	
	public void removeRecord(Record record)
	{
		try (SQLiteDatabase db = getWritableDatabase())
		{
			// Every row with that key is removed, so duplicates of one record go together.
			db.delete(table, "record_key = ?", new String[] { record.getKey() });
		}
	}
}
