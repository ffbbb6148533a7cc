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
import com.velmetra.fishloggerlite.database.FishermanTripTable;
import com.velmetra.fishloggerlite.model.FishermanTrip;

import java.util.ArrayList;
import java.util.List;

import java.util.Arrays;
import java.util.HashSet;

/**
 * CRUD provider for the fisherman_trip link table. Every change notifies the URI it was called
 * with.
 */
public class FishermanTripContentProvider extends ContentProvider {

	private DatabaseHelper databaseHelper;
	public static final Uri fishermanTripsUri = Uri
			.parse("content://com.velmetra.fishloggerlite.contentprovider.fishermantrip/fishermantrips");

	private static final int FISHERMANTRIPS = 10;
	private static final int FISHERMAN_TRIP_ID = 20;

	private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		URI_MATCHER.addURI("com.velmetra.fishloggerlite.contentprovider.fishermantrip", "fishermantrips", FISHERMANTRIPS);
		URI_MATCHER.addURI("com.velmetra.fishloggerlite.contentprovider.fishermantrip", "fishermantrips/#", FISHERMAN_TRIP_ID);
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
		checkProjection(projection);
		queryBuilder.setTables("fisherman_trip");

		switch (URI_MATCHER.match(uri)) {
		case FISHERMAN_TRIP_ID:
			queryBuilder.appendWhere(BaseColumns._ID + "=" + uri.getLastPathSegment());
			break;
		case FISHERMANTRIPS:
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
		case FISHERMANTRIPS:
			long id = databaseHelper.getWritableDatabase().insert("fisherman_trip", null, values);
			getContext().getContentResolver().notifyChange(uri, null);
			// The full item URI, whose last segment is the new id
			return Uri.parse(fishermanTripsUri + "/" + id);
		default:
			throw new IllegalArgumentException("Unknown URI: " + uri);
		}
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		SQLiteDatabase database = databaseHelper.getWritableDatabase();
		int rowsDeleted = 0;
		switch (URI_MATCHER.match(uri)) {
		case FISHERMANTRIPS:
			rowsDeleted = database.delete("fisherman_trip", selection, selectionArgs);
			break;
		case FISHERMAN_TRIP_ID:
			String id = uri.getLastPathSegment();
			if (TextUtils.isEmpty(selection)) {
				rowsDeleted = database.delete("fisherman_trip", BaseColumns._ID + "=" + id, null);
			} else {
				rowsDeleted = database.delete("fisherman_trip", BaseColumns._ID + "=" + id + " and "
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
		case FISHERMANTRIPS:
			rowsUpdated = database.update("fisherman_trip", values, selection, selectionArgs);
			break;
		case FISHERMAN_TRIP_ID:
			String id = uri.getLastPathSegment();
			if (TextUtils.isEmpty(selection)) {
				rowsUpdated = database.update("fisherman_trip", values, BaseColumns._ID + "=" + id, null);
			} else {
				rowsUpdated = database.update("fisherman_trip", values, BaseColumns._ID + "=" + id
						+ " and " + selection, selectionArgs);
			}
			break;
		default:
			throw new IllegalArgumentException("Unknown URI: " + uri);
		}
		getContext().getContentResolver().notifyChange(uri, null);
		return rowsUpdated;
	}

	// Rejects projections that ask for columns the fisherman_trip table does not have.
	private void checkProjection(String[] projection) {
		if (projection != null) {
			HashSet<String> requestedColumns = new HashSet<String>(Arrays.asList(projection));
			HashSet<String> availableColumns = new HashSet<String>(Arrays.asList(FishermanTripTable.columns));
			if (!availableColumns.containsAll(requestedColumns)) {
				throw new IllegalArgumentException("Unknown columns in projection");
			}
		}
	}

	/**
	 * Returns the fisherman links of one trip, or an empty list.
	 */
	public static List<FishermanTrip> listFishermanTripsByTrip(Context context, long tripId) {
		List<FishermanTrip> result = new ArrayList<FishermanTrip>();
		Cursor cursor = context.getContentResolver().query(fishermanTripsUri, FishermanTripTable.columns,
				"fisherman_trip_trip_id = ?", new String[] {Long.valueOf(tripId).toString()}, null);
		if (cursor != null) {
			while (!cursor.isAfterLast()) {
				result.add(FishermanTrip.fromCursor(cursor));
				cursor.moveToNext();
			}
			cursor.close();
		}
		return result;
	}
}
