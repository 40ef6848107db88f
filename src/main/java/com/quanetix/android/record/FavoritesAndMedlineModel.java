package com.quanetix.android.record;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * The favorites list: one titled row for each FavMedRecord of the combined store.
 */
public class FavoritesAndMedlineModel extends ArrayAdapter<FavMedRecord>
{
	private final FavoritesMedlineDB fmdb;
	
	public FavoritesAndMedlineModel(Context context, FavoritesMedlineDB fmdb)
	{
		super(context, android.R.layout.simple_list_item_1);
		this.fmdb = fmdb;
		refreshFromDB();
	}
	
	public void refreshFromDB()
	{
		clear();
		addAll(fmdb.getFavMedRecords());
	}
}
