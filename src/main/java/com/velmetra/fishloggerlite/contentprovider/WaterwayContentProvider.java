package com.velmetra.fishloggerlite.contentprovider;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.velmetra.fishloggerlite.database.WaterwayTable;
import com.velmetra.fishloggerlite.model.Waterway;

/**
 * Provider for the waterway table. Every change notifies the URI it was called with.
 */
public class WaterwayContentProvider extends TableContentProvider {

	public static final Uri contentUri = Uri
			.parse("content://com.velmetra.fishloggerlite.contentprovider.waterway/waterways");

	public WaterwayContentProvider() {
		super(contentUri, "waterway", WaterwayTable.columns);
	}

	/**
	 * Returns the waterway with this id, or an empty Waterway when there is none.
	 */
	public static Waterway loadWaterway(Context context, long waterwayId) {
		Waterway result = new Waterway();
		Cursor cursor = context.getContentResolver().query(Uri.parse(contentUri + "/" + waterwayId),
				WaterwayTable.columns, null, null, null);
		if (cursor != null) {
			if (!cursor.isAfterLast()) {
				result = Waterway.fromCursor(cursor);
			}
			cursor.close();
		}
		return result;
	}
}
