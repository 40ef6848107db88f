/*
 * Builds a single-TextView screen from the two serialized extras, one item per line: the category
 * name, the search title, then the search's key string.
 */
package com.quanetix.android;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.quanetix.android.category.MedlineCategory;
import com.quanetix.android.medline.MedlineDBSavable;

/**
 * Shows the Medline category and the saved search handed in the category and search_data extras.
 */
public class MedlineActivity extends Activity
{
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		MedlineCategory mc = (MedlineCategory) getIntent().getSerializableExtra(UBActivity.IntentExtraField.category.name());
		MedlineDBSavable mdbs = (MedlineDBSavable) getIntent().getSerializableExtra(UBActivity.IntentExtraField.search_data.name());
		TextView searchTV = new TextView(this);
		
		// For example, the Medline category and a search titled Asthma with key asthma show
		// Medline, Asthma and asthma on three lines.
		searchTV.setText(mc.getName() + "\n" + mdbs.getTitle() + "\n" + mdbs.getKeyString());
		setContentView(searchTV);
	}
}
