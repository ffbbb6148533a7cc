package com.velmetra.fishloggerlite.contentprovider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.velmetra.fishloggerlite.database.DatabaseHelper;
import com.velmetra.fishloggerlite.database.WaypointTable;
import com.velmetra.fishloggerlite.dialog.Utilities;
import com.velmetra.fishloggerlite.model.SpeciesSelection;
import com.velmetra.fishloggerlite.model.Waypoint;

import java.util.ArrayList;
import java.util.List;

import java.util.Arrays;
import java.util.HashSet;

/**
 * CRUD provider for the waypoint table. Every change notifies the URI it was called with.
 */
public class WaypointContentProvider extends ContentProvider {

	private DatabaseHelper databaseHelper;
	public static final Uri contentUri = Uri
			.parse("content://com.velmetra.fishloggerlite.contentprovider.waypoint/waypoints");

	private static final int WAYPOINTS = 10;
	private static final int WAYPOINT_ID = 20;
	private static final int WAYPOINTS_WITH_WATERWAY = 30;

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

	private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		URI_MATCHER.addURI("com.velmetra.fishloggerlite.contentprovider.waypoint", "waypoints", WAYPOINTS);
		URI_MATCHER.addURI("com.velmetra.fishloggerlite.contentprovider.waypoint", "waypoints/#", WAYPOINT_ID);
		URI_MATCHER.addURI("com.velmetra.fishloggerlite.contentprovider.waypoint", "waypoints/with_waterway", WAYPOINTS_WITH_WATERWAY);
	}

	@Override
	public boolean onCreate() {
		databaseHelper = new DatabaseHelper(getContext());
		return false;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {

		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		queryBuilder.setTables("waypoint");

		switch (URI_MATCHER.match(uri)) {
		case WAYPOINT_ID:
			checkProjection(projection);
			queryBuilder.appendWhere(BaseColumns._ID + "=" + uri.getLastPathSegment());
			break;
		case WAYPOINTS:
			checkProjection(projection);
			break;
		case WAYPOINTS_WITH_WATERWAY:
			queryBuilder.setTables("waypoint JOIN waterway ON waypoint.waypoint_waterway_id = waterway._id");
			projection = withWaterwayColumns;
			break;
		default:
			throw new IllegalArgumentException("Unknown URI: " + uri);
		}
		Cursor cursor = queryBuilder.query(databaseHelper.getWritableDatabase(), projection,
				selection, selectionArgs, null, null, sortOrder);
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		// Callers read the first row without moving the cursor
		cursor.moveToFirst();
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		switch (URI_MATCHER.match(uri)) {
		case WAYPOINTS:
			long id = databaseHelper.getWritableDatabase().insert("waypoint", null, values);
			getContext().getContentResolver().notifyChange(uri, null);
			// The full item URI, whose last segment is the new id
			return Uri.parse(contentUri + "/" + id);
		default:
			throw new IllegalArgumentException("Unknown URI: " + uri);
		}
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		SQLiteDatabase database = databaseHelper.getWritableDatabase();
		int rowsDeleted = 0;
		switch (URI_MATCHER.match(uri)) {
		case WAYPOINTS:
			rowsDeleted = database.delete("waypoint", selection, selectionArgs);
			break;
		case WAYPOINT_ID:
			String id = uri.getLastPathSegment();
			if (TextUtils.isEmpty(selection)) {
				rowsDeleted = database.delete("waypoint", BaseColumns._ID + "=" + id, null);
			} else {
				rowsDeleted = database.delete("waypoint", BaseColumns._ID + "=" + id + " and "
						+ selection, selectionArgs);
			}
			break;
		default:
			throw new IllegalArgumentException("Unknown URI: " + uri);
		}
		getContext().getContentResolver().notifyChange(uri, null);
		return rowsDeleted;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		SQLiteDatabase database = databaseHelper.getWritableDatabase();
		int rowsUpdated = 0;
		switch (URI_MATCHER.match(uri)) {
		case WAYPOINTS:
			rowsUpdated = database.update("waypoint", values, selection, selectionArgs);
			break;
		case WAYPOINT_ID:
			String id = uri.getLastPathSegment();
			if (TextUtils.isEmpty(selection)) {
				rowsUpdated = database.update("waypoint", values, BaseColumns._ID + "=" + id, null);
			} else {
				rowsUpdated = database.update("waypoint", values, BaseColumns._ID + "=" + id
						+ " and " + selection, selectionArgs);
			}
			break;
		default:
			throw new IllegalArgumentException("Unknown URI: " + uri);
		}
		getContext().getContentResolver().notifyChange(uri, null);
		return rowsUpdated;
	}

	// Rejects projections that ask for columns the waypoint table does not have.
	private void checkProjection(String[] projection) {
		if (projection != null) {
			HashSet<String> requestedColumns = new HashSet<String>(Arrays.asList(projection));
			HashSet<String> availableColumns = new HashSet<String>(Arrays.asList(WaypointTable.columns));
			if (!availableColumns.containsAll(requestedColumns)) {
				throw new IllegalArgumentException("Unknown columns in projection");
			}
		}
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
	 * Lists waypoints with their waterway name. The filter's species list holds the waterway names
	 * to keep (all when empty) and its name the sort clause (none when null).
	 */
	public static List<Waypoint> loadWaypoints(Context context, SpeciesSelection filter) {
		List<Waypoint> result = new ArrayList<Waypoint>();
		String selection = null;
		String[] selectionArgs = null;
		if (filter.getSpecies().size() > 0) {
			selection = "waterway.waterway_name in " + Utilities.buildPlaceholders(filter.getSpecies());
			selectionArgs = filter.getSpecies().toArray(new String[0]);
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
