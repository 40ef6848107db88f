/*
 * Shows the saved favorites, both plain records and Medline searches, in a list built from the
 * shared favorites/history layout, with an empty-state panel when the store holds nothing.
 * onCreateView inflates the layout, hides the bottom buttons and calls initialize once to build
 * the adapter. Later calls with onlyUpdate true reuse that adapter, reload it from the database
 * and invalidate the list. A tap opens the row's record or Medline search in another activity, and
 * a long press asks for confirmation before deleting the favorite and refreshing through
 * initialize.
 */
package com.quanetix.android.savables;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanetix.android.IndexAndRecActivity;
import com.quanetix.android.MedlineActivity;
import com.quanetix.android.R;
import com.quanetix.android.RecordActivity;
import com.quanetix.android.UBActivity;
import com.quanetix.android.category.MedlineCategory;
import com.quanetix.android.medline.MedlineDB;
import com.quanetix.android.medline.MedlineDBSavable;
import com.quanetix.android.record.FavMedRecord;
import com.quanetix.android.record.FavoritesAndMedlineModel;
import com.quanetix.android.record.FavoritesDB;
import com.quanetix.android.record.FavoritesMedlineDB;
import com.quanetix.android.record.Record;
import com.quanetix.android.utility.PropsLoader;
import com.quanetix.android.view.FavsAndHistoryView;

public class FavoritesFragment extends Fragment implements Savable
{
	private final String TAG = "FavoritesFragment";
	private UBActivity activity;
	private FavoritesAndMedlineModel favsMedM = null; // track favsMedM to manage updates
	protected RelativeLayout favsRL;
	private boolean listTapped = false;
	/**
	 * Reopened on every initialize call, so its size reflects the store at that moment.
	 */
	private FavoritesMedlineDB fmdb;
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// initialize and both list listeners read this field, so it has to be assigned before the
		// initialize call below.
		activity = UBActivity.getmContext();
		favsRL = (RelativeLayout) inflater.inflate(R.layout.favs_history_body_rl, null);
		
		RelativeLayout buttonsRL = (RelativeLayout) favsRL.findViewById(R.id.bottom_buttons_rl);
		RelativeLayout listRL = (RelativeLayout) favsRL.findViewById(R.id.list_rl);
		
		// Favorites use no bottom buttons, so the bar from the shared layout stays hidden.
		buttonsRL.setVisibility(View.GONE);
		
		// onlyUpdate false forces a new adapter, which is needed because favsMedM is still null on
		// first creation.
		initialize(FavsAndHistoryView.ViewAllClickType.favorites, false);
		
		return favsRL;
	}
	
	public void initialize(FavsAndHistoryView.ViewAllClickType initWith, boolean onlyUpdate)
	{
		// The heading resource is chosen by whether the creator id from PropsLoader equals the
		// literal shown; the body text is the same either way.
		String noFavsTextHeading = activity.getString(PropsLoader.getCreatorId(activity).equals("CQfd") ? R.string.no_favs_heading_cqfd
			: R.string.no_favs_heading_default);
		String noFavsTextBody = activity.getString(R.string.no_favs_body_nontab);
		LinearLayout noContentLL = (LinearLayout) favsRL.findViewById(R.id.no_content_ll);
		TextView noContentHeadingTV = (TextView) favsRL.findViewById(R.id.no_content_heading_tv);
		TextView noContentBodyTV = (TextView) favsRL.findViewById(R.id.no_content_body_tv);
		
		fmdb = new FavoritesMedlineDB(activity);
		
		// The empty-state panel shows only when the store reports no entries: size 0 gives
		// VISIBLE, size 3 gives GONE.
		noContentLL.setVisibility(fmdb.size() > 0 ? View.GONE : View.VISIBLE);
		
		// Html.fromHtml parses any markup in the string resources and toString keeps only the
		// plain text, dropping styling.
		noContentHeadingTV.setText(Html.fromHtml(noFavsTextHeading).toString());
		noContentBodyTV.setText(Html.fromHtml(noFavsTextBody).toString());
		
		// An update request with no adapter yet falls through to the build branch, so an early
		// update still produces a working list.
		if (onlyUpdate && favsMedM != null)
		{
			// The model reloads before the invalidate so the list redraws from the current rows
			// rather than its cached set.
			favsMedM.refreshFromDB();
			favsMedM.notifyDataSetInvalidated();
		}
		else
		{
			ListView favsLV = (ListView) favsRL.findViewById(R.id.records_lv);

			// The new adapter is backed by the fmdb opened just above.
			favsMedM = new FavoritesAndMedlineModel(activity, fmdb);
			
			setUpListView(activity, favsLV, favsMedM);
		}
	}
	
	public void save()
	{
		
		
	}
	
	private void setUpListView(final Activity activity, final ListView lv, final BaseAdapter dblm)
	{
		// Tab mode is read once here and captured by the tap listener, so taps keep the value seen
		// at setup.
		final boolean isTab = this.activity.getTabMode();
		
		lv.setAdapter(dblm);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> av, View v, int pos, long id)
			{
				// Each row holds either a record or a Medline search; the record is checked first
				// and wins if both are set.
				FavMedRecord rec = (FavMedRecord) dblm.getItem(pos);
				if(rec.getRecord() != null)
				{
					// Tab mode opens the record in the combined index-and-record screen, otherwise
					// in the single record screen; both pass it under the record extra.
					if (isTab)
					{
						Intent i = new Intent();
						
						i.setClass(activity, IndexAndRecActivity.class);
						i.putExtra(UBActivity.IntentExtraField.record.name(), rec.getRecord());
	
						activity.startActivityForResult(i, 0);
					}
					else
					{
						Intent i = new Intent();
						
						i.setClass(activity, RecordActivity.class);
						i.putExtra(UBActivity.IntentExtraField.record.name(), rec.getRecord());
						
						activity.startActivityForResult(i, 0);
					}
				}
				else if(rec.getMedlineSavable() != null)
				{
					// A Medline row sends MedlineActivity a fresh MedlineCategory under the
					// category extra and the saved search under the search_data extra.
					MedlineDBSavable mdbs = rec.getMedlineSavable();
					MedlineCategory mc = new MedlineCategory(activity);
					Intent i = new Intent();
						
					i.setClass(activity, MedlineActivity.class);
					i.putExtra(UBActivity.IntentExtraField.category.name(), mc);
					i.putExtra(UBActivity.IntentExtraField.search_data.name(), mdbs);
					
					startActivityForResult(i, 0);
				}
				
			}
		});
		lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
		{
			public boolean onItemLongClick(AdapterView<?> lv, View v, int position, long id)
			{
				
				FavMedRecord rec = (FavMedRecord) dblm.getItem(position);
				favoritesDeleteDialog(rec);
				// Returning true consumes the long press so the tap listener is not also
				// triggered.
				return true;
			}
		});
	}
	
	private void favoritesDeleteDialog(final FavMedRecord rec)
	{
		Record f = rec.getRecord();
		MedlineDBSavable m = rec.getMedlineSavable();
		
		// A row holding neither a record nor a Medline search gets no dialog.
		if(f != null || m != null)
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			// The message is the first resource, the row title, then a closing resource picked by
			// the same creator id test as the heading.
			builder.setMessage(activity.getString(R.string.remove_favorite_msg_1) + rec.getTitle()
				+ activity.getString(PropsLoader.getCreatorId(activity).equals("CQfd") ? R.string.remove_favorite_msg_2_cqfd : R.string.remove_favorite_msg_2_default));
			builder.setPositiveButton(activity.getString(R.string.yes), new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
					// A record is removed through FavoritesDB and a Medline search through
					// MedlineDB.deleteSavable; either way initialize runs with onlyUpdate true so
					// the adapter reloads and the empty panel is recomputed.
					if(f != null)
					{
						FavoritesDB favDB = new FavoritesDB(activity);
						favDB.removeRecord(f);
						initialize(null,true);
					}
					else if(m != null)
					{
						MedlineDB mdb = MedlineDB.getDB(activity.getBaseContext());
						mdb.deleteSavable(m.getSavableType(), m.getKeyString(), true);
						initialize(FavsAndHistoryView.ViewAllClickType.favorites, true);
					}
				}
			});
			builder.setNegativeButton(activity.getString(R.string.no), new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
					dialog.dismiss();
				}
			});
			AlertDialog alert = builder.create();
			alert.show();
		}
	}
}
