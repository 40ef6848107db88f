package com.quanetix.android;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.quanetix.android.record.Record;

/**
 * Shows the record handed in the record extra: its title, and the anchor it opens at when one is
 * set.
 */
public class RecordActivity extends Activity
{
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Record record = (Record) getIntent().getSerializableExtra(UBActivity.IntentExtraField.record.name());
		TextView recordTV = new TextView(this);
		
		recordTV.setText(record.getAnchor() == null ? record.getTitle() : record.getTitle() + "\n#" + record.getAnchor());
		setContentView(recordTV);
	}
}
