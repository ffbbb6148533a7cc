/*
 * Defines the waypoint table and its upgrade steps, and reads, inserts and updates waypoint rows
 * through the waypoint content provider. Insert and update build the same five-column
 * ContentValues from a Waypoint. Insert returns the new row id parsed from the URI the provider
 * hands back, and update returns the count of rows changed. describeWaypoint loads one waypoint by
 * id and formats it as a multi-line text block with localized labels.
 */
package com.velmetra.fishloggerlite.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.velmetra.fishloggerlite.R;
import com.velmetra.fishloggerlite.contentprovider.WaypointContentProvider;
import com.velmetra.fishloggerlite.model.Waypoint;

public class WaypointTable {

	/**
	 * Projection for the describeWaypoint query; coordinates are stored as integers in the _e6
	 * columns, not as doubles.
	 */
	public static final String columns[] = new String[] {
		"_id",
		"waypoint_waypoint_type",
		"waypoint_waterway_id",
		"waypoint_latitude_e6",
		"waypoint_longitude_e6",
		"waypoint_description"
	};

	public static void createTable(SQLiteDatabase db)
	{
		// Each waypoint row refers to a waterway row through waypoint_waterway_id.
		db.execSQL("create table waypoint(_id integer primary key autoincrement, waypoint_waypoint_type text not null, waypoint_waterway_id long not null, waypoint_latitude_e6 integer not null, waypoint_longitude_e6 integer not null, waypoint_description text null, foreign key (waypoint_waterway_id) references waterway(_id));");
	}

	public static void upgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		// The steps run in order and build on each other. From version 50, the first step creates
		// the table, the version-57 step drops it and waypoint_type and recreates it, and the
		// version-58 step drops and recreates it again, leaving one empty table. From version 57,
		// only the last step runs, so existing waypoint rows are discarded.
		if (oldVersion < 55)
		{
			db.execSQL("create table waypoint(_id integer primary key autoincrement, waypoint_waypoint_type text not null, waypoint_waterway_id long not null, waypoint_latitude_e6 integer not null, waypoint_longitude_e6 integer not null, waypoint_description text null, foreign key (waypoint_waterway_id) references waterway(_id));");
		}
		
		if (oldVersion < 57)
		{	db.execSQL("DROP TABLE IF EXISTS waypoint");
			db.execSQL("DROP TABLE IF EXISTS waypoint_type");
			
			db.execSQL("create table waypoint(_id integer primary key autoincrement, waypoint_waypoint_type text not null, waypoint_waterway_id long not null, waypoint_latitude_e6 integer not null, waypoint_longitude_e6 integer not null, waypoint_description text null, foreign key (waypoint_waterway_id) references waterway(_id));");
		}
		
		if (oldVersion < 58)
		{
			db.execSQL("DROP TABLE IF EXISTS waypoint");
			
			db.execSQL("create table waypoint(_id integer primary key autoincrement, waypoint_waypoint_type text not null, waypoint_waterway_id long not null, waypoint_latitude_e6 integer not null, waypoint_longitude_e6 integer not null, waypoint_description text null, foreign key (waypoint_waterway_id) references waterway(_id));");
		}

	}
	
	public static String describeWaypoint(Context context, long id)
	{
		String result = "";
		
		// The id is passed as a bound argument for the "_id = ?" selection.
		Cursor cursor = context.getContentResolver().query(WaypointContentProvider.contentUri, columns, "_id = ?", new String [] {Long.valueOf(id).toString()}, null);
		cursor.moveToFirst();
		Waypoint waypoint = Waypoint.fromCursor(cursor);
		cursor.close();
		
		// Each line ends with a newline, including the last. The description label is joined to
		// the text with no separator added here.
		result = context.getResources().getString(R.string.latitude) + ": " + waypoint.getLatitudeText() + "\n" +
				context.getResources().getString(R.string.longitude) + ": " + waypoint.getLongitudeText() + "\n" +
				context.getResources().getString(R.string.waypointDescriptionLabel) +waypoint.getDescription() + "\n";
				
		return result;
	}

	public static long insertWaypoint(Context context, Waypoint waypoint)
	{
		long result;
		
		ContentValues values = new ContentValues();
		values.put("waypoint_waterway_id", waypoint.getWaterwayId());
		values.put("waypoint_waypoint_type", waypoint.getWaypointType());
		values.put("waypoint_latitude_e6", waypoint.getLatitudeE6());
		values.put("waypoint_longitude_e6", waypoint.getLongitudeE6());
		values.put("waypoint_description", waypoint.getDescription());

		Uri uri = context.getContentResolver().insert(WaypointContentProvider.contentUri, values);
		// The returned URI ends in the new row id, so a URI ending in /12 yields 12.
		result = Long.parseLong(uri.getLastPathSegment());
		
		return result;
	}
	
	public static int updateWaypoint(Context context, Waypoint waypoint)
	{
		ContentValues values = new ContentValues();
		values.put("waypoint_waterway_id", waypoint.getWaterwayId());
		values.put("waypoint_waypoint_type", waypoint.getWaypointType());
		values.put("waypoint_latitude_e6", waypoint.getLatitudeE6());
		values.put("waypoint_longitude_e6", waypoint.getLongitudeE6());
		values.put("waypoint_description", waypoint.getDescription());
		
		// The waypoint's own id only selects the row and is not among the values written; the
		// result is 0 when no row has that id.
		return context.getContentResolver().update(WaypointContentProvider.contentUri, values, "_id = ?",
				new String[] { Long.valueOf(waypoint.getId()).toString()});
	}

}
