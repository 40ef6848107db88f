package com.quanetix.android.record;

import java.io.Serializable;

/**
 * A book record: the key that identifies it, its title, and the anchor (a place in the record)
 * to open it at, when one is set.
 */
public class Record implements Serializable
{
	private final String key;
	private final String title;
	private String anchor;
	
	public Record(String key, String title)
	{
		this.key = key;
		this.title = title;
	}
	
	public String getKey()
	{
		return key;
	}
	
	public String getTitle()
	{
		return title;
	}
	
	public String getAnchor()
	{
		return anchor;
	}
	
	public void setAnchor(String anchor)
	{
		this.anchor = anchor;
	}
	
	/**
	 * List rows show the title.
	 */
	public String toString()
	{
		return title;
	}
}
