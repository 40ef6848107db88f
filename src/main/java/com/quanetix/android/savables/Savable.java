package com.quanetix.android.savables;

/**
 * A tab that can save its state.
 */
public interface Savable
{
	void save();
}
