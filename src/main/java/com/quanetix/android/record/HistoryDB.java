package com.quanetix.android.record;

import android.content.Context;

/**
 * The records the user has opened.
 */
public class HistoryDB extends RecordDB
{
	public HistoryDB(Context context)
	{
		super(context, "history");
	}
}
