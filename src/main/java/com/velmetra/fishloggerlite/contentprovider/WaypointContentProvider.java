package com.velmetra.fishloggerlite.contentprovider;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.velmetra.fishloggerlite.database.WaypointTable;
import com.velmetra.fishloggerlite.dialog.Utilities;
import com.velmetra.fishloggerlite.model.SpeciesSelection;
import com.velmetra.fishloggerlite.model.Waypoint;

import java.util.ArrayList;
import java.util.List;

/**
 * CRUD provider for the waypoint table. Every change notifies the URI it was called with.
 */
public class WaypointContentProvider extends TableContentProvider {

	public static final Uri contentUri = Uri
			.parse("content://com.velmetra.fishloggerlite.contentprovider.waypoint/waypoints");

	// Waypoints with the name of their waterway, for the waypoint history
	private static final Uri waypointsWithWaterwayUri = Uri
			.parse("content://com.velmetra.fishloggerlite.contentprovider.waypoint/waypoints/with_waterway");
	private static final String[] withWaterwayColumns = {"waypoint._id AS _id",
			"waypoint.waypoint_waypoint_type AS waypoint_waypoint_type",
			"waypoint.waypoint_waterway_id AS waypoint_waterway_id",
			"waypoint.waypoint_latitude_e6 AS waypoint_latitude_e6",
			"waypoint.waypoint_longitude_e6 AS waypoint_longitude_e6",
			"waypoint.waypoint_description AS waypoint_description",
			"waterway.waterway_name AS waterway_name"};

	public WaypointContentProvider() {
		super(contentUri, "waypoint", WaypointTable.columns);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		if (!uri.equals(waypointsWithWaterwayUri)) {
			return super.query(uri, projection, selection, selectionArgs, sortOrder);
		}
		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		queryBuilder.setTables("waypoint JOIN waterway ON waypoint.waypoint_waterway_id = waterway._id");
		return prepare(queryBuilder.query(getDatabase(), withWaterwayColumns,
				selection, selectionArgs, null, null, sortOrder), uri);
	}

	/**
	 * Returns the waypoint with this id, or an empty Waypoint when there is none.
	 */
	public static Waypoint loadWaypoint(Context context, Long waypointId) {
		Waypoint result = new Waypoint();
		Cursor cursor = context.getContentResolver().query(Uri.parse(contentUri + "/" + waypointId),
				WaypointTable.columns, null, null, null);
		if (cursor != null) {
			if (!cursor.isAfterLast()) {
				result = Waypoint.fromCursor(cursor);
			}
			cursor.close();
		}
		return result;
	}

	/**
	 * Lists waypoints with their waterway name. The filter's waterway names are the waterways
	 * to keep (all when empty) and its name the sort clause (none when null).
	 */
	public static List<Waypoint> loadWaypoints(Context context, SpeciesSelection filter) {
		List<Waypoint> result = new ArrayList<Waypoint>();
		String selection = null;
		String[] selectionArgs = null;
		if (filter.getWaterwayNames().size() > 0) {
			selection = "waterway.waterway_name in " + Utilities.buildPlaceholders(filter.getWaterwayNames());
			selectionArgs = filter.getWaterwayNames().toArray(new String[0]);
		}
		Cursor cursor = context.getContentResolver().query(waypointsWithWaterwayUri, null,
				selection, selectionArgs, filter.getName());
		if (cursor != null) {
			while (!cursor.isAfterLast()) {
				result.add(Waypoint.fromCursor(cursor));
				cursor.moveToNext();
			}
			cursor.close();
		}
		return result;
	}
}
