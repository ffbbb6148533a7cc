package com.velmetra.fishloggerlite.contentprovider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import com.velmetra.fishloggerlite.database.DatabaseHelper;
import com.velmetra.fishloggerlite.database.TripTable;
import com.velmetra.fishloggerlite.model.Trip;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * CRUD provider for the trip table. Every change notifies the URI it was called with.
 */
public class TripContentProvider extends ContentProvider {

	private DatabaseHelper dbHelper;	
	public static final Uri tripsUri = Uri
			.parse("content://com.velmetra.fishloggerlite.contentprovider.trip/trips");
	
	private static final int TRIP_ID = 10;
	private static final int TRIP_ITEM_ID = 20;
	private static final int TRIP_ACTIVE_ID = 30;
	
	private static final UriMatcher uriMatcher = new UriMatcher(
			UriMatcher.NO_MATCH);
	static {

		uriMatcher.addURI("com.velmetra.fishloggerlite.contentprovider.trip", "trips", TRIP_ID);
		uriMatcher.addURI("com.velmetra.fishloggerlite.contentprovider.trip", "trips/#", TRIP_ITEM_ID);
		uriMatcher.addURI("com.velmetra.fishloggerlite.contentprovider.trip", "trips/active_trip", TRIP_ACTIVE_ID);

	}

	@Override
	public boolean onCreate() {
		dbHelper = new DatabaseHelper(getContext());

		return false;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {

		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		checkProjection(projection);
		queryBuilder.setTables("trip");

		int uriType = uriMatcher.match(uri);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor cursor = null;

		switch (uriType) {
		// There is no break here on purpose: the id condition is added and then the code falls
		// through to the shared TRIP_ID query.
		case TRIP_ITEM_ID:
			// The last path segment is put straight into the SQL. The "#" pattern in the matcher
			// guarantees it is numeric.
			queryBuilder.appendWhere("_id="
					+ uri.getLastPathSegment());
		case TRIP_ID:
			
			cursor = queryBuilder.query(db, projection, selection,
					selectionArgs, null, null, sortOrder);
			
			// Make sure to set a notification Uri on the cursor so
			// that we are automatically refreshed when the data
			// changes
			cursor.setNotificationUri(getContext().getContentResolver(), uri);
			// Move the cursor to the first row
			cursor.moveToFirst();
			break;
			
		case TRIP_ACTIVE_ID:
			
			// Returns every row with trip_active=1. The provider does not enforce that only one
			// trip is active, and the distinct flag only removes fully identical rows.
			cursor = db.query(true,
					"trip",
					new String[] {"_id",
							"trip_waterway_id",
							"trip_name",
							"trip_trip_date",
							"trip_active",
							"trip_water_clarity_id",
							"trip_water_temperature_f",
							"trip_notes"}, "trip_active=1",
					null, null, null, null, null);
			
			// Make sure to set a notification Uri on the cursor so
			// that we are automatically refreshed when the data
			// changes
			cursor.setNotificationUri(getContext().getContentResolver(), uri);
			// Move the cursor to the first row
			cursor.moveToFirst();
			break;
			
		default:
			throw new IllegalArgumentException("Unknown URI: " + uri);

		}
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {

		int uriType = uriMatcher.match(uri);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		long id = 0;

		switch (uriType) {
		case TRIP_ID:
			id = db.insert("trip", null, values);
			getContext().getContentResolver().notifyChange(uri, null);
			// The returned URI is the full item URI. If the insert fails, id is -1 and the URI
			// ends in "trips/-1".
			return Uri.parse(tripsUri + "/" + id);

		default:
			throw new IllegalArgumentException("Unknown URI: " + uri);

		}
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int uriType = uriMatcher.match(uri);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int rowsDeleted = 0;

		switch (uriType) {
		case TRIP_ID:
			rowsDeleted = db.delete("trip", selection,
					selectionArgs);
			break;

		case TRIP_ITEM_ID:

			String id = uri.getLastPathSegment();
			// With no caller selection, only the id condition is used. Otherwise the two are
			// combined with AND, and selectionArgs bind only to the caller's part.
			if (TextUtils.isEmpty(selection)) {
				rowsDeleted = db.delete("trip",
						"_id=" + id, null);
			} else {
				rowsDeleted = db.delete("trip", "_id="
						+ id + " and (" + selection + ")", selectionArgs);
			}
			break;

		default:
			throw new IllegalArgumentException("Unknown URI: " + uri);
		}

		// Notification is sent even when no rows were deleted.
		getContext().getContentResolver().notifyChange(uri, null);
		return rowsDeleted;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		int uriType = uriMatcher.match(uri);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int rowsUpdated = 0;

		switch (uriType) {
		case TRIP_ID:
			rowsUpdated = db.update("trip", values, selection, selectionArgs);
			break;

		case TRIP_ITEM_ID:

			String id = uri.getLastPathSegment();
			if (TextUtils.isEmpty(selection)) {
				rowsUpdated = db.update("trip", values,
						"_id=" + id, null);
			} else {
				rowsUpdated = db.update("trip", values,
						"_id=" + id + " and (" + selection + ")", selectionArgs);
			}
			break;
			
		default:
			throw new IllegalArgumentException("Unknown URI: " + uri);
		}

		getContext().getContentResolver().notifyChange(uri, null);

		return rowsUpdated;
	}
	
	// Rejects projections that ask for columns the trip table does not have.
	private void checkProjection(String[] projection) {
		String[] available = { "_id",
				"trip_waterway_id",
				"trip_name",
				"trip_trip_date",
				"trip_active",
				"trip_water_clarity_id",
				"trip_water_temperature_f",
				"trip_notes"};
		
		// A null projection is allowed and means all columns. Duplicate names collapse in the set,
		// so they are accepted.
		if (projection != null) {
			HashSet<String> requestedColumns = new HashSet<String>(
					Arrays.asList(projection));
			HashSet<String> availableColumns = new HashSet<String>(
					Arrays.asList(available));
			// Check if all columns which are requested are available
			if (!availableColumns.containsAll(requestedColumns)) {
				throw new IllegalArgumentException(
						"Unknown columns in projection");
			}
		}
	}
	
	/**
	 * Returns trips for one waterway in table order, or an empty list if the resolver gives no
	 * cursor. The cursor is assumed to start on its first row.
	 */
	public static List<Trip> getTrips(Context context, long waterwayId){
		List<Trip> trips = new ArrayList<Trip>();

		Cursor cursor = context.getContentResolver().query(TripContentProvider.tripsUri, TripTable.columns, 
									 "trip_waterway_id = ?", new String[] {Long.valueOf(waterwayId).toString()}, null);

		if (cursor != null){
			while (!cursor.isAfterLast()) {
				Trip trip = Trip.fromCursor(cursor);
				
				trips.add(trip);
				cursor.moveToNext();
			}
			cursor.close();
		}

		return trips;	
	}
}
