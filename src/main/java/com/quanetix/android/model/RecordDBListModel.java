package com.quanetix.android.model;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.quanetix.android.record.FavMedRecord;
import com.quanetix.android.record.HistoryDB;
import com.quanetix.android.record.Record;

/**
 * The history list: one titled row for each record of the history, as a FavMedRecord.
 */
public class RecordDBListModel extends ArrayAdapter<FavMedRecord>
{
	private final HistoryDB historyDB;
	
	public RecordDBListModel(Context context, HistoryDB historyDB)
	{
		super(context, android.R.layout.simple_list_item_1);
		this.historyDB = historyDB;
		refreshFromDB();
	}
	
	public void refreshFromDB()
	{
		clear();
		for (Record r : historyDB.getRecords())
		{
			add(new FavMedRecord(getContext(), r));
		}
	}
}
