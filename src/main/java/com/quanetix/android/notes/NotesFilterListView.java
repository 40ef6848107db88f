/*
 * Builds its rows once, in the constructor, from the notes read newest first, so each record's
 * filter appears in the order of its newest note. The click listener captures that same list. It
 * posts a message with what 0 and the chosen filter to the given handler, which runs the reaction
 * on its own thread.
 */
package com.quanetix.android.notes;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.quanetix.android.R;
import com.quanetix.android.record.Record;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Lists "All notes" and one filter for each record that has notes. A tap sends the chosen
 * NoteFilter to the handler as msg.obj.
 */
public class NotesFilterListView extends ListView
{
	public NotesFilterListView(Context context, final Handler handler)
	{
		super(context);
		final List<NoteFilter> filters = new ArrayList<NoteFilter>();
		// Record keys already given a row, so a record with several notes gets one filter.
		Set<String> recordKeys = new HashSet<String>();
		
		filters.add(new NoteFilter(context.getString(R.string.all_notes), null));
		for (Note n : new NotesDB(context).getAllNotes(context, true))
		{
			Record r = n.toRecord(context);
			// Set.add returns false for a key already seen. With Follow up (r1), Side effects (r2)
			// and Dosage (r1) newest first, the rows are All notes, - Anatomy and - Cardiology.
			if (recordKeys.add(r.getKey()))
			{
				filters.add(new NoteFilter(" - " + r.getTitle(), r.getKey()));
			}
		}
		setAdapter(new ArrayAdapter<NoteFilter>(context, android.R.layout.simple_list_item_1, filters));
		setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> av, View v, int pos, long id)
			{
				// pos indexes filters directly, since the adapter shows that same list with All
				// notes at 0.
				handler.obtainMessage(0, filters.get(pos)).sendToTarget();
			}
		});
	}
}
