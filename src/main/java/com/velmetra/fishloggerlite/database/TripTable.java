/*
 * Defines the trip table, where each trip belongs to a waterway and carries a date, an active
 * flag, a water clarity id, an optional water temperature and notes, together with the upgrades
 * that add the later columns and a delete that removes a trip along with everything attached to
 * it.
 */
package com.velmetra.fishloggerlite.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.velmetra.fishloggerlite.contentprovider.FishermanTripContentProvider;
import com.velmetra.fishloggerlite.contentprovider.TripContentProvider;
import com.velmetra.fishloggerlite.model.CatchPoint;
import com.velmetra.fishloggerlite.model.FishermanTrip;

import java.util.List;

public class TripTable {

    public final static String columns[] = 
    	{"_id",
    	"trip_waterway_id",
    	"trip_name",
    	"trip_trip_date",
    	"trip_active",
    	"trip_water_clarity_id",
    	"trip_water_temperature_f",
    	"trip_notes"};

	public static void createTable(SQLiteDatabase db) {
		db.execSQL("create table trip ("
				+ "_id integer primary key autoincrement, "
				+ "trip_waterway_id long not null, " 
				+ "trip_name text not null,"
				+ "trip_trip_date long not null,"
				+ "trip_active integer not null,"
				+ "trip_water_clarity_id integer not null,"
				+ "trip_water_temperature_f numeric null,"
				+ "trip_notes text null,"
				+ "foreign key (trip_waterway_id) references waterway(_id) " 
				+ "foreign key (trip_water_clarity_id) references water_clarity(_id)" 
				+ ");");
	}
	public static void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// SQLite only accepts an added not null column that has a non-null default, so trips from
		// before version 43 all receive clarity 1.
		if (oldVersion < 43) {        	
        	// Add default water clarity column with default moderate clarity (1)
        	db.execSQL("ALTER TABLE trip ADD COLUMN trip_water_clarity_id integer not null default 1");
        }
		if (oldVersion < 44) {        	
        	// Add water temperature column
        	db.execSQL("ALTER TABLE trip ADD COLUMN trip_water_temperature_f numeric null");
        }
		if (oldVersion < 49) {
			// Add notes column
			db.execSQL("ALTER TABLE trip ADD COLUMN trip_notes text null");
		}
	}

	public static void deleteTrip(Context context, long id) {
		
		// delete any catch points
		List<CatchPoint> catchPointList = PointTable.listPointsByTrip(context, id);
		for(CatchPoint catchPoint: catchPointList) {
			PointTable.deletePoint(context, catchPoint.getId());						
		}
		
		// delete fisherman_trip link records
		List<FishermanTrip> fishermanTripList = FishermanTripContentProvider.listFishermanTripsByTrip(context, id);
		for (FishermanTrip fishermanTrip : fishermanTripList) {
			FishermanTripTable.deleteFishermanTrip(context, fishermanTrip.getId());
		}
		
		// Finally, delete the trip record
		Uri uri = Uri.parse(TripContentProvider.tripsUri + "/" + id);
		context.getContentResolver().delete(uri, null, null);
	}

}
