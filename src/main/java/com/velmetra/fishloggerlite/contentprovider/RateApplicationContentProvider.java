package com.velmetra.fishloggerlite.contentprovider;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.velmetra.fishloggerlite.database.RateApplicationTable;
import com.velmetra.fishloggerlite.model.RateApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Provider for the rate_application table, which holds the start counter row. Every change
 * notifies the URI it was called with.
 */
public class RateApplicationContentProvider extends TableContentProvider {

	public static final Uri rateApplicationsUri = Uri
			.parse("content://com.velmetra.fishloggerlite.contentprovider.rateapplication/rateapplications");

	public RateApplicationContentProvider() {
		super(rateApplicationsUri, "rate_application", RateApplicationTable.columns);
	}

	/**
	 * Returns every rate_application row in table order, or an empty list.
	 */
	public static List<RateApplication> loadRateApplications(Context context) {
		List<RateApplication> result = new ArrayList<RateApplication>();
		Cursor cursor = context.getContentResolver().query(rateApplicationsUri,
				RateApplicationTable.columns, null, null, null);
		if (cursor != null) {
			while (!cursor.isAfterLast()) {
				result.add(RateApplication.fromCursor(cursor));
				cursor.moveToNext();
			}
			cursor.close();
		}
		return result;
	}
}
