/*
 * Stores favorite records in the favorites table of favorites.db.
 */
package com.quanetix.android.record;

import android.content.Context;

/**
 * The favorite records.
 */
public class FavoritesDB extends RecordDB
{
	public FavoritesDB(Context context)
	{
		super(context, "favorites");
	}
}
