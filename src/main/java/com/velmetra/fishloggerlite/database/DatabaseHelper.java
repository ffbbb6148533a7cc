/*
 * Opens the app's SQLite database at schema version 60 and hands schema work to the per-table
 * classes: onCreate has each one build its table, and onUpgrade passes the old and new version
 * numbers to each, which then applies only the steps whose threshold the old schema is below.
 */
package com.velmetra.fishloggerlite.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.velmetra.fishloggerlite.FishLoggerPaths;

public class DatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on existing databases; the
	 * thresholds checked in the table classes reach up to 60.
	 */
	private static final int version = 60;
	private static final String databaseName = FishLoggerPaths.getDatabaseName();

	public DatabaseHelper(Context context) {
		super(context, databaseName, null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		BackupLogTable.createTable(db);
		BaitTable.createTable(db);
		FishermanTable.createTable(db);
		FishermanTripTable.createTable(db);
		FishTable.createTable(db);
		PointTable.createTable(db);
		RateApplicationTable.createTable(db);
		TripTable.createTable(db);
		WaterClarityTable.createTable(db);
		WaterwayTable.createTable(db);
		WaypointTable.createTable(db);
		WeatherTable.createTable(db);	
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// weather_station is dropped for databases before version 56 and is not created by
		// onCreate.
		if (oldVersion < 56) {
			db.execSQL("DROP TABLE IF EXISTS weather_station");
		}
		BackupLogTable.upgrade(db, oldVersion, newVersion);
		BaitTable.upgrade(db, oldVersion, newVersion);
		FishermanTable.upgrade(db, oldVersion, newVersion);
		FishermanTripTable.upgrade(db, oldVersion, newVersion);
		FishTable.upgrade(db, oldVersion, newVersion);
		PointTable.upgrade(db, oldVersion, newVersion);
		RateApplicationTable.upgrade(db, oldVersion, newVersion);
		TripTable.upgrade(db, oldVersion, newVersion);
		WaterClarityTable.upgrade(db, oldVersion, newVersion);
		WaterwayTable.upgrade(db, oldVersion, newVersion);
		WaypointTable.upgrade(db, oldVersion, newVersion);
		WeatherTable.upgrade(db, oldVersion, newVersion);
		WaterwayTable.upgrade(db, oldVersion, newVersion);
	}
	

}
