package com.quanetix.android.notes;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * The notes list: the notes that the current filter keeps (all of them when it is null).
 */
public class NotesListAdapter extends ArrayAdapter<Note>
{
	/**
	 * NOTES_LIST_SMALL: one-line rows with the note's title.
	 */
	public enum ListType
	{
		NOTES_LIST_SMALL
	}
	
	private List<Note> notes;
	private NoteFilter noteFilter;
	
	public NotesListAdapter(Context context, List<Note> notes, NoteFilter noteFilter)
	{
		super(context, android.R.layout.simple_list_item_1);
		this.notes = notes;
		filterNotes(noteFilter);
	}
	
	/**
	 * The rows are always the small type's one-line titles, so there is nothing to switch.
	 */
	public void setListType(ListType listType)
	{
	}
	
	public void filterNotes(NoteFilter noteFilter)
	{
		this.noteFilter = noteFilter;
		clear();
		for (Note n : notes)
		{
			if (noteFilter == null || noteFilter.keeps(n))
			{
				add(n);
			}
		}
	}
	
	/**
	 * Re-reads the notes, newest first, and keeps the current filter.
	 */
	public void refresh()
	{
		notes = new NotesDB(getContext()).getAllNotes(getContext(), true);
		filterNotes(noteFilter);
	}
}
