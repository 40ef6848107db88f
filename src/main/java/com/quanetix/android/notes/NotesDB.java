/*
 * Keeps notes in one table of notes.db, where the auto-increment _id gives each note both its
 * identity and its age. Reads build Note objects from all four columns. size counts the notes by
 * reading them all, and removal deletes by that id.
 */
package com.quanetix.android.notes;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The notes in SQLite, each with its title and the key and title of its record.
 */
public class NotesDB extends SQLiteOpenHelper
{
	public NotesDB(Context context)
	{
		super(context, "notes.db", null, 1);
	}
	
	public void onCreate(SQLiteDatabase db)
	{
		db.execSQL("CREATE TABLE notes (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, record_key TEXT, record_title TEXT)");
	}
	
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
	}
	
	public int size()
	{
		// Counts by loading every note, so its cost grows with the table. The order passed does
		// not change the count.
		return getAllNotes(null, true).size();
	}
	
	public List<Note> getAllNotes(Context context, boolean newestFirst)
	{
		List<Note> notes = new ArrayList<Note>();
		// AUTOINCREMENT ids only grow, so ordering by _id gives creation order, and newestFirst
		// reverses it. The cursor is closed before the database.
		try (SQLiteDatabase db = getReadableDatabase(); Cursor c = db.query("notes", new String[] { "_id", "title", "record_key", "record_title" }, null, null, null, null, newestFirst ? "_id DESC" : "_id"))
		{
			while (c.moveToNext())
			{
				notes.add(new Note(c.getLong(0), c.getString(1), c.getString(2), c.getString(3)));
			}
		}
		return notes;
	}
	
	public void removeNote(Note note)
	{
		try (SQLiteDatabase db = getWritableDatabase())
		{
			// The id is bound as a string argument. Only the row with that primary key goes, and
			// nothing happens if it is already gone.
			db.delete("notes", "_id = ?", new String[] { String.valueOf(note.getDBID()) });
		}
	}
}
