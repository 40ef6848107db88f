package com.quanetix.android.medline;

import java.io.Serializable;

/**
 * A saved Medline search: its type, the key string that identifies it, and its title.
 */
public class MedlineDBSavable implements Serializable
{
	private final String savableType;
	private final String keyString;
	private final String title;
	
	public MedlineDBSavable(String savableType, String keyString, String title)
	{
		this.savableType = savableType;
		this.keyString = keyString;
		this.title = title;
	}
	
	public String getSavableType()
	{
		return savableType;
	}
	
	public String getKeyString()
	{
		return keyString;
	}
	
	public String getTitle()
	{
		return title;
	}
}
