/*
 * Opens and parses app.properties from the assets on every call.
 */
package com.quanetix.android.utility;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads the app's settings from assets/app.properties.
 */
public class PropsLoader
{
	public static String getCreatorId(Context context)
	{
		Properties props = new Properties();
		try (InputStream in = context.getAssets().open("app.properties"))
		{
			props.load(in);
		}
		catch (IOException e)
		{
			// A missing or unreadable file becomes an unchecked exception. An absent creator_id
			// key gives the default instead.
			throw new IllegalStateException(e);
		}
		return props.getProperty("creator_id", "");
	}
}
