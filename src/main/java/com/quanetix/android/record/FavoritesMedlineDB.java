/*
 * Merges favorite records and favorite Medline searches into one list of FavMedRecord rows. The
 * list is read fresh from both stores on each call, and only the context is kept.
 */
package com.quanetix.android.record;

import android.content.Context;

import com.quanetix.android.medline.MedlineDB;
import com.quanetix.android.medline.MedlineDBSavable;

import java.util.ArrayList;
import java.util.List;

/**
 * The favorite records and the favorite Medline searches, as one store.
 */
public class FavoritesMedlineDB
{
	private final Context context;
	
	public FavoritesMedlineDB(Context context)
	{
		this.context = context;
	}
	
	public int size()
	{
		return getFavMedRecords().size();
	}
	
	public List<FavMedRecord> getFavMedRecords()
	{
		List<FavMedRecord> favMedRecords = new ArrayList<FavMedRecord>();
		// Records come first, in stored order, then the searches, so list positions follow that
		// order: for example Anatomy, Cardiology, then Asthma.
		for (Record r : new FavoritesDB(context).getRecords())
		{
			favMedRecords.add(new FavMedRecord(context, r));
		}
		for (MedlineDBSavable m : MedlineDB.getDB(context).getFavoriteSavables())
		{
			favMedRecords.add(new FavMedRecord(m));
		}
		return favMedRecords;
	}
}
