/*
 * Lists the user's notes in the shared favorites/history layout, with a filter button in the
 * bottom bar and a filter list overlay added over the list. onCreateView creates that filter list
 * with notesFilterHandler as its callback, hides it, then calls initialize to open NotesDB, wire
 * the filter button and build the adapter. Choosing a filter sends a Message carrying a
 * NoteFilter; the handler filters the adapter and restores the list and button bar. A tap opens
 * the note as a record with an anchor built from its id, and a long press confirms, deletes the
 * note and refreshes through initialize.
 */
package com.quanetix.android.savables;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanetix.android.IndexAndRecActivity;
import com.quanetix.android.R;
import com.quanetix.android.RecordActivity;
import com.quanetix.android.UBActivity;
import com.quanetix.android.notes.Note;
import com.quanetix.android.notes.NoteFilter;
import com.quanetix.android.notes.NotesDB;
import com.quanetix.android.notes.NotesFilterListView;
import com.quanetix.android.notes.NotesListAdapter;
import com.quanetix.android.record.FavMedRecord;
import com.quanetix.android.view.FavsAndHistoryView;

public class NotesFragment extends Fragment implements Savable
{
	private UBActivity activity;
	/**
	 * Created by the first initialize call; the update path and the filter handler both use it, so
	 * that first call has to have run.
	 */
	private NotesListAdapter notesDBLM = null;
	private RelativeLayout buttonsRL;
	private NotesFilterListView notesFilterLV;
	private ListView notesLV;
	private Button filterNotesB = null;
	private NotesDB notesDB;
	private RelativeLayout notesRL;
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		activity = UBActivity.getmContext();
		notesRL = (RelativeLayout) inflater.inflate(R.layout.favs_history_body_rl, null);
		
		buttonsRL = (RelativeLayout) notesRL.findViewById(R.id.bottom_buttons_rl);
		RelativeLayout listRL = (RelativeLayout) notesRL.findViewById(R.id.list_rl);
		
		// note filter
		
		notesFilterLV = new NotesFilterListView(activity, notesFilterHandler);
		// The filter list is added as a child of the root layout and hidden; showNoteFilters swaps
		// it in for the notes list and button bar.
		notesRL.addView(notesFilterLV);
		notesFilterLV.setVisibility(View.GONE);
		
		// onlyUpdate false builds the adapter; notesFilterLV is created before this because the
		// button wiring and handler touch it.
		initialize(FavsAndHistoryView.ViewAllClickType.favorites, false);

		return notesRL;
	}
	
	public void initialize(FavsAndHistoryView.ViewAllClickType initWith, boolean onlyUpdate)
	{
		String noNotesTextHeading = activity.getString(R.string.no_notes_heading);
		String noNotesTextBody = activity.getString(R.string.no_notes_body);
		LinearLayout noContentLL = (LinearLayout) notesRL.findViewById(R.id.no_content_ll);
		TextView noContentHeadingTV = (TextView) notesRL.findViewById(R.id.no_content_heading_tv);
		TextView noContentBodyTV = (TextView) notesRL.findViewById(R.id.no_content_body_tv);

		notesDB = new NotesDB(activity);
		
		// The empty-state panel shows only when NotesDB reports zero notes, e.g. size 0 gives
		// VISIBLE, size 5 gives GONE.
		noContentLL.setVisibility(notesDB.size() > 0 ? View.GONE : View.VISIBLE);
		// Rebinds buttonsRL and filterNotesB on every initialize and hides the bar when there are
		// no notes.
		setupNotesButton();
		
		noContentHeadingTV.setText(Html.fromHtml(noNotesTextHeading).toString());
		noContentBodyTV.setText(Html.fromHtml(noNotesTextBody).toString());
		
		// The update path only invalidates; it relies on the caller having refreshed the adapter's
		// data, as the delete confirmation does before calling here.
		if (onlyUpdate)
		{
			notesDBLM.notifyDataSetInvalidated();
		}
		else
		{
			notesLV = (ListView) notesRL.findViewById(R.id.records_lv);

			// The adapter starts with every note from getAllNotes, called with the flag true, and
			// uses the small row layout type.
			notesDBLM = new NotesListAdapter(activity, notesDB.getAllNotes(activity, true), null);
			notesDBLM.setListType(NotesListAdapter.ListType.NOTES_LIST_SMALL);
			setUpListView(activity, notesLV, notesDBLM);
		}
	}
	
	public void save()
	{
		
		
	}
	
	private void setUpListView(final Activity activity, final ListView lv, final NotesListAdapter nla)
	{
	
		// Tab mode is captured once for the tap listener.
		final boolean isTab = this.activity.getTabMode();
		
		lv.setAdapter(nla);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> av, View v, int pos, long id)
			{
				Note n = nla.getItem(pos);
				// Each tap wraps the note's record form in a FavMedRecord and sets its anchor from
				// the note's database id, e.g. id 12 gives note-12.
				FavMedRecord rec = new FavMedRecord(activity, n.toRecord(activity));
				rec.setAnchor("note-" + n.getDBID());

				// Tab mode opens the combined index-and-record screen, otherwise the single record
				// screen; both pass the record under the record extra.
				if(rec.getRecord() != null)
				{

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
			}
		});
		lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
		{
			public boolean onItemLongClick(AdapterView<?> lv, View v, int position, long id)
			{
				// The adapter is read back from the clicked list view, which is the one set in
				// this method.
				NotesListAdapter nla = (NotesListAdapter)lv.getAdapter();
				Note n = nla.getItem(position);
				notesDeleteDialog(n);
				return true;
			}
		});
	}
	
	private void notesDeleteDialog(final Note n)
	{
		if(n != null)
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setMessage(activity.getString(R.string.remove_note_msg_1) + n.getTitle()
					+ activity.getString(R.string.remove_note_msg_2_default));
			builder.setPositiveButton(activity.getString(R.string.yes), new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
					// On yes, the note is removed from a freshly opened NotesDB and the adapter
					// refreshed; initialize with onlyUpdate true then recomputes the empty panel
					// and button bar and invalidates the list.
					if(n != null)
					{
						NotesDB ndb = new NotesDB(activity);
						ndb.removeNote(n);
						notesDBLM.refresh();
						initialize(FavsAndHistoryView.ViewAllClickType.notes,true);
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
	
	/**
	 * The handler is bound to the Looper of the thread that constructs the fragment, and returning
	 * true marks each message as handled.
	 */
	private Handler notesFilterHandler = new Handler(new Handler.Callback()
	{
		public boolean handleMessage(Message msg)
		{
			// msg.obj has to hold a NoteFilter, or this cast throws ClassCastException.
			NoteFilter noteFilter = (NoteFilter) msg.obj;
			
			notesDBLM.filterNotes(noteFilter);
			updateFilterButton(noteFilter);
			
			return true;
		}
	});
	
	private void updateFilterButton(NoteFilter noteFilter)
	{
		// Every " - " is removed from the filter title, e.g. "All - Notes" becomes "AllNotes",
		// before a down arrow is appended.
		String title = noteFilter.getTitle().replaceAll(" - ", "");
		
		filterNotesB.setText(title + "  \u25BC");
		filterNotesB.setBackgroundColor(NoteFilter.getFilterButtonColor(noteFilter, activity));
		
		// Reverses showNoteFilters: the overlay is hidden and the bar and notes list come back.
		notesFilterLV.setVisibility(View.GONE);
		
		buttonsRL.setVisibility(View.VISIBLE);
		notesLV.setVisibility(View.VISIBLE);
	}
	
	private void setupNotesButton()
	{
		buttonsRL = (RelativeLayout) notesRL.findViewById(R.id.bottom_buttons_rl);
		filterNotesB = (Button) buttonsRL.findViewById(R.id.filter_notes_b);
		
		buttonsRL.setGravity(Gravity.CENTER_HORIZONTAL);
		
		// This method only ever hides the bar; making it visible again is left to
		// updateFilterButton.
		if (notesDB.size() <= 0)
		{
			buttonsRL.setVisibility(View.GONE);
		}
		
		filterNotesB.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				showNoteFilters(activity);
			}
		});
	}

	/**
	 * Swaps the notes list and button bar for the filter list; updateFilterButton swaps them back
	 * once a filter is chosen.
	 */
	public void showNoteFilters(Context context)
	{
		notesLV.setVisibility(View.GONE);
		buttonsRL.setVisibility(View.GONE);
		notesFilterLV.setVisibility(View.VISIBLE);
	}
}
