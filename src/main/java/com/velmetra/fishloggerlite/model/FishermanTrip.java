/*
 * Links one fisherman to one trip as a row of a join table, read by fromCursor from the _id and
 * fisherman_trip_* columns. Only the link row's own id has a getter.
 */
package com.velmetra.fishloggerlite.model;

import android.database.Cursor;

public class FishermanTrip {

	private long id;
	private long fishermanId;
	private long tripId;
	
	public FishermanTrip(long id, long fishermanId, long tripId) {
		this.id = id;
		this.fishermanId = fishermanId;
		this.tripId = tripId;
	}
	
	public static FishermanTrip fromCursor(Cursor cursor)
	{
		long id = cursor.getLong(
				cursor.getColumnIndex("_id")
				);
		long fishermanId = cursor.getLong(
				cursor.getColumnIndex("fisherman_trip_fisherman_id")
				);
		long tripId = cursor.getLong(
				cursor.getColumnIndex("fisherman_trip_trip_id")
				);
		
		return new FishermanTrip(id, fishermanId, tripId);
	}

	public long getId() {
		return id;
	}
	
}
