package com.velmetra.fishloggerlite.contentprovider;

import android.net.Uri;

import com.velmetra.fishloggerlite.database.WeatherTable;

/**
 * Provider for the weather table, one row per catch. Every change notifies the URI it was
 * called with.
 */
public class WeatherContentProvider extends TableContentProvider {

	public static final Uri contentUri = Uri
			.parse("content://com.velmetra.fishloggerlite.contentprovider.weather/weathers");

	public WeatherContentProvider() {
		super(contentUri, "weather", WeatherTable.columns);
	}
}
