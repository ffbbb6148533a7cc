/*
 * Defines the fisherman_trip link table, where each row pairs one fisherman id with one trip id,
 * and a helper that deletes a single link row by its own _id through FishermanTripContentProvider.
 */
package com.velmetra.fishloggerlite.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.velmetra.fishloggerlite.contentprovider.FishermanTripContentProvider;

public class FishermanTripTable {

    public final static String[] columns = 
    	{"_id",
    	"fisherman_trip_fisherman_id",
    	"fisherman_trip_trip_id"};

	public static void createTable(SQLiteDatabase db) {
		db.execSQL("create table fisherman_trip ("
				+ "_id integer primary key autoincrement, "
				+ "fisherman_trip_fisherman_id long not null, " 
				+ "fisherman_trip_trip_id long not null, "
				+ "foreign key (fisherman_trip_fisherman_id) references fisherman(_id) "
				+ "foreign key (fisherman_trip_trip_id) references trip(_id)" 
				+ ");");
	}

	public static void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
	
	/**
	 * The id is the link row's own _id, not a fisherman or trip id; TripTable.deleteTrip calls
	 * this once for each link of the trip it removes.
	 */
	public static void deleteFishermanTrip(Context context, long id) {
		Uri uri = Uri.parse(FishermanTripContentProvider.fishermanTripsUri + "/" + id);
		context.getContentResolver().delete(uri, null, null);
	}
	
}
