package com.quanetix.android.category;

import android.content.Context;

import com.quanetix.android.R;

import java.io.Serializable;

/**
 * The Medline category, handed to MedlineActivity with a saved search.
 */
public class MedlineCategory implements Serializable
{
	private final String name;
	
	public MedlineCategory(Context context)
	{
		name = context.getString(R.string.medline_category);
	}
	
	public String getName()
	{
		return name;
	}
}
