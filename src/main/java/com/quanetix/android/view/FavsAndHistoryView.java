package com.quanetix.android.view;

/**
 * The kinds of list a savables tab can be initialized with.
 */
public class FavsAndHistoryView
{
	public enum ViewAllClickType
	{
		favorites, notes
	}
}
