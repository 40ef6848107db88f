package com.quanetix.android.notes;

import android.content.Context;

import com.quanetix.android.record.Record;

/**
 * A note: its database id, its title, and the record it belongs to.
 */
public class Note
{
	private final long id;
	private final String title;
	private final String recordKey;
	private final String recordTitle;
	
	public Note(long id, String title, String recordKey, String recordTitle)
	{
		this.id = id;
		this.title = title;
		this.recordKey = recordKey;
		this.recordTitle = recordTitle;
	}
	
	public long getDBID()
	{
		return id;
	}
	
	public String getTitle()
	{
		return title;
	}
	
	public String getRecordKey()
	{
		return recordKey;
	}
	
	public Record toRecord(Context context)
	{
		return new Record(recordKey, recordTitle);
	}
	
	/**
	 * List rows show the title.
	 */
	public String toString()
	{
		return title;
	}
}
