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
import com.velmetra.fishloggerlite.database.FishermanTable;
import com.velmetra.fishloggerlite.model.Fisherman;

import java.util.Arrays;
import java.util.HashSet;

/**
 * Content provider over the fisherman table; the list hides rows with a non-null
 * fisherman_end_date, an id query still finds them.
 */
public class FishermanContentProvider extends ContentProvider {

	private DatabaseHelper databaseHelper;
	public static final Uri CONTENT_URI = Uri
			.parse("content://com.velmetra.fishloggerlite.contentprovider.fisherman/fishermans");
	public static final Uri fishermansUri = CONTENT_URI;
	/**
	 * Every listed fisherman with fisherman_trip_trip_id set when linked to the trip whose id is
	 * the single selection argument, null otherwise.
	 */
	public static final Uri fishermanMappingByTripUri = Uri
			.parse("content://com.velmetra.fishloggerlite.contentprovider.fisherman/fishermans/mapping_by_trip");

	private static final int FISHERMANS = 10;
	private static final int FISHERMAN_ID = 20;
	private static final int MAPPING_BY_TRIP = 30;

	private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		URI_MATCHER.addURI("com.velmetra.fishloggerlite.contentprovider.fisherman", "fishermans", FISHERMANS);
		URI_MATCHER.addURI("com.velmetra.fishloggerlite.contentprovider.fisherman", "fishermans/#", FISHERMAN_ID);
		URI_MATCHER.addURI("com.velmetra.fishloggerlite.contentprovider.fisherman", "fishermans/mapping_by_trip", MAPPING_BY_TRIP);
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
		SQLiteDatabase database = databaseHelper.getWritableDatabase();
		queryBuilder.setTables("fisherman");
		Cursor cursor;

		switch (URI_MATCHER.match(uri)) {
		case FISHERMAN_ID:
			checkProjection(projection);
			queryBuilder.appendWhere(BaseColumns._ID + "=" + uri.getLastPathSegment());
			break;
		case FISHERMANS:
			checkProjection(projection);
			queryBuilder.appendWhere(" fisherman_end_date IS NULL ");
			break;
		case MAPPING_BY_TRIP:
			cursor = database.rawQuery("SELECT fisherman._id AS _id, fisherman.fisherman_name AS fisherman_name, fisherman_trip.fisherman_trip_trip_id AS fisherman_trip_trip_id FROM fisherman LEFT JOIN fisherman_trip ON fisherman_trip.fisherman_trip_fisherman_id = fisherman._id AND fisherman_trip.fisherman_trip_trip_id = ? WHERE fisherman.fisherman_end_date IS NULL ORDER BY fisherman._id",
					selectionArgs);
			cursor.setNotificationUri(getContext().getContentResolver(), uri);
			cursor.moveToFirst();
			return cursor;
		default:
			throw new IllegalArgumentException("Unknown URI: " + uri);
		}
		cursor = queryBuilder.query(database, projection, selection, selectionArgs,
				null, null, sortOrder);
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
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
		case FISHERMANS:
			long id = databaseHelper.getWritableDatabase().insert("fisherman", null, values);
			getContext().getContentResolver().notifyChange(uri, null);
			// The full item URI, whose last segment is the new id
			return Uri.parse(CONTENT_URI + "/" + id);
		default:
			throw new IllegalArgumentException("Unknown URI: " + uri);
		}
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		SQLiteDatabase database = databaseHelper.getWritableDatabase();
		int rowsDeleted = 0;
		switch (URI_MATCHER.match(uri)) {
		case FISHERMANS:
			rowsDeleted = database.delete("fisherman", selection, selectionArgs);
			break;
		case FISHERMAN_ID:
			String id = uri.getLastPathSegment();
			if (TextUtils.isEmpty(selection)) {
				rowsDeleted = database.delete("fisherman", BaseColumns._ID + "=" + id, null);
			} else {
				rowsDeleted = database.delete("fisherman", BaseColumns._ID + "=" + id + " and "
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
		case FISHERMANS:
			rowsUpdated = database.update("fisherman", values, selection, selectionArgs);
			break;
		case FISHERMAN_ID:
			String id = uri.getLastPathSegment();
			if (TextUtils.isEmpty(selection)) {
				rowsUpdated = database.update("fisherman", values, BaseColumns._ID + "=" + id, null);
			} else {
				rowsUpdated = database.update("fisherman", values, BaseColumns._ID + "=" + id
						+ " and " + selection, selectionArgs);
			}
			break;
		default:
			throw new IllegalArgumentException("Unknown URI: " + uri);
		}
		getContext().getContentResolver().notifyChange(uri, null);
		return rowsUpdated;
	}

	// Rejects projections that ask for columns the fisherman table does not have.
	private void checkProjection(String[] projection) {
		if (projection != null) {
			HashSet<String> requestedColumns = new HashSet<String>(Arrays.asList(projection));
			HashSet<String> availableColumns = new HashSet<String>(Arrays.asList(FishermanTable.columns));
			if (!availableColumns.containsAll(requestedColumns)) {
				throw new IllegalArgumentException("Unknown columns in projection");
			}
		}
	}

	/**
	 * Returns the fisherman with this id, ended or not, or an empty Fisherman when there is none.
	 */
	public static Fisherman loadFisherman(Context context, long fishermanId) {
		Fisherman result = new Fisherman();
		Cursor cursor = context.getContentResolver().query(Uri.parse(CONTENT_URI + "/" + fishermanId),
				FishermanTable.columns, null, null, null);
		if (cursor != null) {
			if (!cursor.isAfterLast()) {
				result = Fisherman.fromCursor(cursor);
			}
			cursor.close();
		}
		return result;
	}
}
