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
import com.velmetra.fishloggerlite.database.WaterwayTable;
import com.velmetra.fishloggerlite.model.Waterway;

import java.util.Arrays;
import java.util.HashSet;

/**
 * CRUD provider for the waterway table. Every change notifies the URI it was called with.
 */
public class WaterwayContentProvider extends ContentProvider {

	private DatabaseHelper databaseHelper;
	public static final Uri contentUri = Uri
			.parse("content://com.velmetra.fishloggerlite.contentprovider.waterway/waterways");

	private static final int WATERWAYS = 10;
	private static final int WATERWAY_ID = 20;

	private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		URI_MATCHER.addURI("com.velmetra.fishloggerlite.contentprovider.waterway", "waterways", WATERWAYS);
		URI_MATCHER.addURI("com.velmetra.fishloggerlite.contentprovider.waterway", "waterways/#", WATERWAY_ID);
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
		queryBuilder.setTables("waterway");

		switch (URI_MATCHER.match(uri)) {
		case WATERWAY_ID:
			queryBuilder.appendWhere(BaseColumns._ID + "=" + uri.getLastPathSegment());
			break;
		case WATERWAYS:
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
		case WATERWAYS:
			long id = databaseHelper.getWritableDatabase().insert("waterway", null, values);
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
		case WATERWAYS:
			rowsDeleted = database.delete("waterway", selection, selectionArgs);
			break;
		case WATERWAY_ID:
			String id = uri.getLastPathSegment();
			if (TextUtils.isEmpty(selection)) {
				rowsDeleted = database.delete("waterway", BaseColumns._ID + "=" + id, null);
			} else {
				rowsDeleted = database.delete("waterway", BaseColumns._ID + "=" + id + " and "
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
		case WATERWAYS:
			rowsUpdated = database.update("waterway", values, selection, selectionArgs);
			break;
		case WATERWAY_ID:
			String id = uri.getLastPathSegment();
			if (TextUtils.isEmpty(selection)) {
				rowsUpdated = database.update("waterway", values, BaseColumns._ID + "=" + id, null);
			} else {
				rowsUpdated = database.update("waterway", values, BaseColumns._ID + "=" + id
						+ " and " + selection, selectionArgs);
			}
			break;
		default:
			throw new IllegalArgumentException("Unknown URI: " + uri);
		}
		getContext().getContentResolver().notifyChange(uri, null);
		return rowsUpdated;
	}

	// Rejects projections that ask for columns the waterway table does not have.
	private void checkProjection(String[] projection) {
		if (projection != null) {
			HashSet<String> requestedColumns = new HashSet<String>(Arrays.asList(projection));
			HashSet<String> availableColumns = new HashSet<String>(Arrays.asList(WaterwayTable.columns));
			if (!availableColumns.containsAll(requestedColumns)) {
				throw new IllegalArgumentException("Unknown columns in projection");
			}
		}
	}

	/**
	 * Returns the waterway with this id, or an empty Waterway when there is none.
	 */
	public static Waterway loadWaterway(Context context, long waterwayId) {
		Waterway result = new Waterway();
		Cursor cursor = context.getContentResolver().query(Uri.parse(contentUri + "/" + waterwayId),
				WaterwayTable.columns, null, null, null);
		if (cursor != null) {
			if (!cursor.isAfterLast()) {
				result = Waterway.fromCursor(cursor);
			}
			cursor.close();
		}
		return result;
	}
}
