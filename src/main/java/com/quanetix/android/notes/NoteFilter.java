package com.quanetix.android.notes;

import android.content.Context;

import com.quanetix.android.R;

/**
 * A choice of the notes filter list: all notes (no record key), or the notes of one record.
 */
public class NoteFilter
{
	private final String title;
	private final String recordKey;
	
	public NoteFilter(String title, String recordKey)
	{
		this.title = title;
		this.recordKey = recordKey;
	}
	
	public String getTitle()
	{
		return title;
	}
	
	public boolean keeps(Note note)
	{
		return recordKey == null || recordKey.equals(note.getRecordKey());
	}
	
	public static int getFilterButtonColor(NoteFilter noteFilter, Context context)
	{
		return context.getColor(noteFilter.recordKey == null ? R.color.filter_all_notes : R.color.filter_record_notes);
	}
	
	/**
	 * List rows show the title.
	 */
	public String toString()
	{
		return title;
	}
}
