/*
 * Hosts the tab screen. Each tab button swaps a newly built fragment into the one container, and
 * the latest instance is kept in a static field so code outside can reach the activity. Tablet
 * mode is read from the current configuration's screen size.
 */
package com.quanetix.android;

import android.app.Activity;
import android.app.Fragment;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import com.quanetix.android.savables.FavoritesFragment;
import com.quanetix.android.savables.NotesFragment;
import com.quanetix.android.savables.RecentsFragment;

/**
 * The launcher activity: three tab buttons over one container, which shows the Favorites tab at
 * start and the tapped tab after.
 */
public class UBActivity extends Activity implements View.OnClickListener
{
	public enum IntentExtraField
	{
		record, category, search_data
	}
	
	/**
	 * Assigned only in onCreate, so it holds the most recently created instance.
	 */
	private static UBActivity mContext;
	
	public static UBActivity getmContext()
	{
		return mContext;
	}
	
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.ub_activity);
		findViewById(R.id.favorites_b).setOnClickListener(this);
		findViewById(R.id.recents_b).setOnClickListener(this);
		findViewById(R.id.notes_b).setOnClickListener(this);
		showTab(new FavoritesFragment());
	}
	
	public void onClick(View v)
	{
		int id = v.getId();
		// Any id other than the recents and notes buttons falls back to Favorites. Each tap builds
		// a fresh fragment instead of reusing one.
		showTab(id == R.id.recents_b ? new RecentsFragment() : id == R.id.notes_b ? new NotesFragment() : new FavoritesFragment());
	}
	
	private void showTab(Fragment tab)
	{
		// replace drops whatever fragment the container holds, so only one tab shows at a time.
		getFragmentManager().beginTransaction().replace(R.id.tab_fl, tab).commit();
	}
	
	/**
	 * Tablet mode: a large screen or bigger.
	 */
	public boolean getTabMode()
	{
		// The size bits are masked out and compared in order: small and normal fall below large,
		// so both large and extra-large count as tablet mode.
		return (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
}
