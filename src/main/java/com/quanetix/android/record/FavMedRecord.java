package com.quanetix.android.record;

import android.content.Context;

import com.quanetix.android.medline.MedlineDBSavable;

/**
 * One row of the favorites and history lists: a record or a saved Medline search. The one not
 * held is null.
 */
public class FavMedRecord extends Record
{
	private Record record;
	private MedlineDBSavable medlineSavable;
	
	public FavMedRecord(Context context, Record record)
	{
		super(record.getKey(), record.getTitle());
		this.record = record;
	}
	
	public FavMedRecord(MedlineDBSavable medlineSavable)
	{
		super(medlineSavable.getKeyString(), medlineSavable.getTitle());
		this.medlineSavable = medlineSavable;
	}
	
	public Record getRecord()
	{
		return record;
	}
	
	public MedlineDBSavable getMedlineSavable()
	{
		return medlineSavable;
	}
	
	/**
	 * The anchor is set on the held record too, as that is the one that is opened.
	 */
	public void setAnchor(String anchor)
	{
		super.setAnchor(anchor);
		if (record != null)
		{
			record.setAnchor(anchor);
		}
	}
}
