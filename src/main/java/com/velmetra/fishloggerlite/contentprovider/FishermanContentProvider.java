package com.velmetra.fishloggerlite.contentprovider;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.velmetra.fishloggerlite.database.FishermanTable;
import com.velmetra.fishloggerlite.model.Fisherman;

/**
 * Content provider over the fisherman table; the list hides rows with a non-null
 * fisherman_end_date, an id query still finds them.
 */
public class FishermanContentProvider extends TableContentProvider {

	public static final Uri CONTENT_URI = Uri
			.parse("content://com.velmetra.fishloggerlite.contentprovider.fisherman/fishermans");
	public static final Uri fishermansUri = CONTENT_URI;
	/**
	 * Every listed fisherman with fisherman_trip_trip_id set when linked to the trip whose id is
	 * the single selection argument, null otherwise.
	 */
	public static final Uri fishermanMappingByTripUri = Uri
			.parse("content://com.velmetra.fishloggerlite.contentprovider.fisherman/fishermans/mapping_by_trip");

	public FishermanContentProvider() {
		super(CONTENT_URI, "fisherman", FishermanTable.columns, " fisherman_end_date IS NULL ");
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		if (!uri.equals(fishermanMappingByTripUri)) {
			return super.query(uri, projection, selection, selectionArgs, sortOrder);
		}
		return prepare(getDatabase().rawQuery("SELECT fisherman._id AS _id, fisherman.fisherman_name AS fisherman_name, fisherman_trip.fisherman_trip_trip_id AS fisherman_trip_trip_id FROM fisherman LEFT JOIN fisherman_trip ON fisherman_trip.fisherman_trip_fisherman_id = fisherman._id AND fisherman_trip.fisherman_trip_trip_id = ? WHERE fisherman.fisherman_end_date IS NULL ORDER BY fisherman._id",
				selectionArgs), uri);
	}

	/**
	 * Returns the fisherman with this id, ended or not, or an empty Fisherman when there is none.
	 */
	public static Fisherman loadFisherman(Context context, long fishermanId) {
		Fisherman result = new Fisherman();
		Cursor cursor = context.getContentResolver().query(Uri.parse(CONTENT_URI + "/" + fishermanId),
				FishermanTable.columns, null, null, null);
		if (cursor != null) {
			if (!cursor.isAfterLast()) {
				result = Fisherman.fromCursor(cursor);
			}
			cursor.close();
		}
		return result;
	}
}
