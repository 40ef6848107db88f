/*
 * Shows recently viewed records and Medline searches from HistoryDB in the shared layout, with the
 * bottom buttons hidden and an empty-state panel when history is empty. onCreateView calls
 * initialize once to build a RecordDBListModel on a fresh HistoryDB. Later calls with onlyUpdate
 * true reload and invalidate that model. A tap opens a record screen or MedlineActivity, and a
 * long press opens a confirmation dialog whose yes button deletes the item and refreshes through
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
import com.quanetix.android.model.RecordDBListModel;
import com.quanetix.android.record.FavMedRecord;
import com.quanetix.android.record.FavoritesDB;
import com.quanetix.android.record.HistoryDB;
import com.quanetix.android.record.Record;
import com.quanetix.android.utility.PropsLoader;
import com.quanetix.android.view.FavsAndHistoryView;

public class RecentsFragment extends Fragment implements Savable
{
	private UBActivity activity;
	/**
	 * Built on the first initialize; the update path dereferences it, so that first call has to
	 * have run.
	 */
	private RecordDBListModel historyDBLM = null;
	private HistoryDB historyDB;
	private RelativeLayout recentsRL;
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// initialize and the list listeners read this field, so it is set before the initialize
		// call below.
		activity = UBActivity.getmContext();
		recentsRL = (RelativeLayout) inflater.inflate(R.layout.favs_history_body_rl, null);
		
		RelativeLayout buttonsRL = (RelativeLayout) recentsRL.findViewById(R.id.bottom_buttons_rl);
		RelativeLayout listRL = (RelativeLayout) recentsRL.findViewById(R.id.list_rl);
		
		// Recents use no bottom buttons, so the bar from the shared layout is hidden.
		buttonsRL.setVisibility(View.GONE);
		
		// onlyUpdate false builds the list model, since historyDBLM is still null on creation.
		initialize(FavsAndHistoryView.ViewAllClickType.favorites, false);
		
		return recentsRL;
	}
	
	public void initialize(FavsAndHistoryView.ViewAllClickType initWith, boolean onlyUpdate)
	{
		String noHistoryTextHeading = activity.getString(R.string.no_history_heading);
		String noHistoryTextBody = activity.getString(R.string.no_history_body);
		LinearLayout noContentLL = (LinearLayout) recentsRL.findViewById(R.id.no_content_ll);
		TextView noContentHeadingTV = (TextView) recentsRL.findViewById(R.id.no_content_heading_tv);
		TextView noContentBodyTV = (TextView) recentsRL.findViewById(R.id.no_content_body_tv);
		
		historyDB = new HistoryDB(activity);
		
		// The empty-state panel shows only when HistoryDB reports zero entries, e.g. size 0 gives
		// VISIBLE, size 4 gives GONE.
		noContentLL.setVisibility(historyDB.size() > 0 ? View.GONE : View.VISIBLE);
		
		// Html.fromHtml parses markup in the resources and toString keeps only the plain text.
		noContentHeadingTV.setText(Html.fromHtml(noHistoryTextHeading).toString());
		noContentBodyTV.setText(Html.fromHtml(noHistoryTextBody).toString());
		
		if(onlyUpdate)
		{
			// The model reloads from the database before the invalidate so the redraw shows
			// current history.
			historyDBLM.refreshFromDB();
			historyDBLM.notifyDataSetInvalidated();
		}
		else
		{
			ListView historyLV = (ListView) recentsRL.findViewById(R.id.records_lv);
			historyDBLM = new RecordDBListModel(activity, historyDB);
			setUpListView(activity, historyLV, historyDBLM);
		}
	}
	
	public void save()
	{
		
		
	}
	
	private void setUpListView(final Activity activity, final ListView lv, final RecordDBListModel dblm)
	{
		// Tab mode is read once and captured by the tap listener.
		final boolean isTab = this.activity.getTabMode();
		
		lv.setAdapter(dblm);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> av, View v, int pos, long id)
			{
				Record rec = dblm.getItem(pos).getRecord();
				// A row's record opens a record screen chosen by tab mode. A row without one holds
				// a Medline search and takes the Medline branch.
				if(rec != null)
				{
					// Tab mode opens the combined index-and-record screen, otherwise the single
					// record screen; both pass the record under the record extra.
					if (isTab)
					{
						Intent i = new Intent();
						
						i.setClass(activity, IndexAndRecActivity.class);
						i.putExtra(UBActivity.IntentExtraField.record.name(), rec);
	
						activity.startActivityForResult(i, 0);
					}
					else
					{
						Intent i = new Intent();
						
						i.setClass(activity, RecordActivity.class);
						i.putExtra(UBActivity.IntentExtraField.record.name(), rec);
						
						activity.startActivityForResult(i, 0);
					}
				}
				else
				{
					// The row is fetched again for its saved search, which goes to MedlineActivity
					// with a fresh MedlineCategory.
					MedlineDBSavable mdbs = dblm.getItem(pos).getMedlineSavable();
				
					MedlineCategory mc = new MedlineCategory(activity);
				
					Intent i = new Intent();
					
					i.setClass(activity, MedlineActivity.class);
					i.putExtra(UBActivity.IntentExtraField.category.name(), mc);
					i.putExtra(UBActivity.IntentExtraField.search_data.name(), mdbs);
				
					// Started from the fragment, so any result is delivered to this fragment's
					// onActivityResult rather than the activity's.
					startActivityForResult(i, 0);
				}
				
			}
		});
		lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
		{
			public boolean onItemLongClick(AdapterView<?> lv, View v, int position, long id)
			{
				// Returning true below consumes the long press so the tap listener does not also
				// fire.
				FavMedRecord rec = dblm.getItem(position);
				favoritesDeleteDialog(rec);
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
			// The message is the first resource, the row title, then a closing resource chosen by
			// whether the creator id equals the literal shown.
			builder.setMessage(activity.getString(R.string.remove_favorite_msg_1) + rec.getTitle()
				+ activity.getString(PropsLoader.getCreatorId(activity).equals("CQfd") ? R.string.remove_favorite_msg_2_cqfd : R.string.remove_favorite_msg_2_default));
			builder.setPositiveButton(activity.getString(R.string.yes), new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
					// On yes, a record is removed through FavoritesDB or a search through
					// MedlineDB.deleteSavable, then initialize with onlyUpdate true reloads the
					// history model and recomputes the empty panel.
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
						initialize(null, true);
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
