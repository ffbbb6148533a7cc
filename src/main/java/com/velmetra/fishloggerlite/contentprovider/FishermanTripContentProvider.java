package com.velmetra.fishloggerlite.contentprovider;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.velmetra.fishloggerlite.database.FishermanTripTable;
import com.velmetra.fishloggerlite.model.FishermanTrip;

import java.util.ArrayList;
import java.util.List;

/**
 * Provider for the fisherman_trip link table. Every change notifies the URI it was called
 * with.
 */
public class FishermanTripContentProvider extends TableContentProvider {

	public static final Uri fishermanTripsUri = Uri
			.parse("content://com.velmetra.fishloggerlite.contentprovider.fishermantrip/fishermantrips");

	public FishermanTripContentProvider() {
		super(fishermanTripsUri, "fisherman_trip", FishermanTripTable.columns);
	}

	/**
	 * Returns the fisherman links of one trip, or an empty list.
	 */
	public static List<FishermanTrip> listFishermanTripsByTrip(Context context, long tripId) {
		List<FishermanTrip> result = new ArrayList<FishermanTrip>();
		Cursor cursor = context.getContentResolver().query(fishermanTripsUri, FishermanTripTable.columns,
				"fisherman_trip_trip_id = ?", new String[] {Long.valueOf(tripId).toString()}, null);
		if (cursor != null) {
			while (!cursor.isAfterLast()) {
				result.add(FishermanTrip.fromCursor(cursor));
				cursor.moveToNext();
			}
			cursor.close();
		}
		return result;
	}
}
