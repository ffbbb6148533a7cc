/*
 * Manages the waterway table and lists or deletes waterways through the content resolver. Deleting
 * a waterway removes its fish first, then its trips, and only then the waterway row itself, so no
 * fish or trip is left pointing at a waterway that no longer exists. loadAll reads every row with
 * the column projection below and maps each row to a Waterway.
 */
package com.velmetra.fishloggerlite.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.velmetra.fishloggerlite.contentprovider.TripContentProvider;
import com.velmetra.fishloggerlite.contentprovider.WaterwayContentProvider;
import com.velmetra.fishloggerlite.model.Fish;
import com.velmetra.fishloggerlite.model.Trip;
import com.velmetra.fishloggerlite.model.Waterway;

import java.util.ArrayList;
import java.util.List;

public class WaterwayTable {

	/**
	 * Projection used by loadAll; Waterway.fromCursor reads both of these columns by name.
	 */
	public static final String columns[] = new String[] {
		"_id",
		"waterway_name"
	};

	public static void createTable(SQLiteDatabase db)
	{
		db.execSQL("create table waterway(_id integer primary key autoincrement, waterway_name text not null);");
	}

	public static void upgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		
	}

	public static void deleteWaterway(Context context, long id)
	{
		// first go delete all the trips & fish in this waterway 
		List<Fish> fishList = FishTable.listFishByWaterway(context, id);
		for (Fish fish: fishList)
		{
			FishTable.deleteFish(context, fish.getId());
		}
		
		// Trips are fetched by waterway id, and each one is removed through TripTable before the
		// waterway row.
		List<Trip> tripList = TripContentProvider.getTrips(context, id);
		
		for (Trip trip: tripList)
		{	
			TripTable.deleteTrip(context, trip.getId());
		}

		// The row is addressed by appending the id to the provider URI, e.g. id 7 gives contentUri
		// + "/7".
		Uri uri = Uri.parse(WaterwayContentProvider.contentUri + "/" + id);
		context.getContentResolver().delete(uri, null, null);
		
	}

	public static List<Waterway> loadAll(Context context)
	{
		List<Waterway> result;
		
		Cursor cursor = context.getContentResolver().query(WaterwayContentProvider.contentUri, columns, null, null, null);
		// On an empty result the cursor already counts as after last, so the loop never runs and
		// an empty list is returned.
		cursor.moveToFirst();
		
		result = new ArrayList<Waterway>(cursor.getCount());
		
		while (!cursor.isAfterLast())
		{
			Waterway waterway = Waterway.fromCursor(cursor);
			result.add(waterway);
			cursor.moveToNext();
		}
		cursor.close();
		
		return result;
	}
}
