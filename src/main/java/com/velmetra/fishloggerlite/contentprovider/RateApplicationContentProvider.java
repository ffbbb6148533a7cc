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
import com.velmetra.fishloggerlite.database.RateApplicationTable;
import com.velmetra.fishloggerlite.model.RateApplication;

import java.util.ArrayList;
import java.util.List;

import java.util.Arrays;
import java.util.HashSet;

/**
 * CRUD provider for the rate_application table, which holds the start counter row. Every change
 * notifies the URI it was called with.
 */
public class RateApplicationContentProvider extends ContentProvider {

	private DatabaseHelper databaseHelper;
	public static final Uri rateApplicationsUri = Uri
			.parse("content://com.velmetra.fishloggerlite.contentprovider.rateapplication/rateapplications");

	private static final int RATEAPPLICATIONS = 10;
	private static final int RATE_APPLICATION_ID = 20;

	private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		URI_MATCHER.addURI("com.velmetra.fishloggerlite.contentprovider.rateapplication", "rateapplications", RATEAPPLICATIONS);
		URI_MATCHER.addURI("com.velmetra.fishloggerlite.contentprovider.rateapplication", "rateapplications/#", RATE_APPLICATION_ID);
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
		queryBuilder.setTables("rate_application");

		switch (URI_MATCHER.match(uri)) {
		case RATE_APPLICATION_ID:
			queryBuilder.appendWhere(BaseColumns._ID + "=" + uri.getLastPathSegment());
			break;
		case RATEAPPLICATIONS:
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
		case RATEAPPLICATIONS:
			long id = databaseHelper.getWritableDatabase().insert("rate_application", null, values);
			getContext().getContentResolver().notifyChange(uri, null);
			// The full item URI, whose last segment is the new id
			return Uri.parse(rateApplicationsUri + "/" + id);
		default:
			throw new IllegalArgumentException("Unknown URI: " + uri);
		}
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		SQLiteDatabase database = databaseHelper.getWritableDatabase();
		int rowsDeleted = 0;
		switch (URI_MATCHER.match(uri)) {
		case RATEAPPLICATIONS:
			rowsDeleted = database.delete("rate_application", selection, selectionArgs);
			break;
		case RATE_APPLICATION_ID:
			String id = uri.getLastPathSegment();
			if (TextUtils.isEmpty(selection)) {
				rowsDeleted = database.delete("rate_application", BaseColumns._ID + "=" + id, null);
			} else {
				rowsDeleted = database.delete("rate_application", BaseColumns._ID + "=" + id + " and "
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
		case RATEAPPLICATIONS:
			rowsUpdated = database.update("rate_application", values, selection, selectionArgs);
			break;
		case RATE_APPLICATION_ID:
			String id = uri.getLastPathSegment();
			if (TextUtils.isEmpty(selection)) {
				rowsUpdated = database.update("rate_application", values, BaseColumns._ID + "=" + id, null);
			} else {
				rowsUpdated = database.update("rate_application", values, BaseColumns._ID + "=" + id
						+ " and " + selection, selectionArgs);
			}
			break;
		default:
			throw new IllegalArgumentException("Unknown URI: " + uri);
		}
		getContext().getContentResolver().notifyChange(uri, null);
		return rowsUpdated;
	}

	// Rejects projections that ask for columns the rate_application table does not have.
	private void checkProjection(String[] projection) {
		if (projection != null) {
			HashSet<String> requestedColumns = new HashSet<String>(Arrays.asList(projection));
			HashSet<String> availableColumns = new HashSet<String>(Arrays.asList(RateApplicationTable.columns));
			if (!availableColumns.containsAll(requestedColumns)) {
				throw new IllegalArgumentException("Unknown columns in projection");
			}
		}
	}

	/**
	 * Returns every rate_application row in table order, or an empty list.
	 */
	public static List<RateApplication> loadRateApplications(Context context) {
		List<RateApplication> result = new ArrayList<RateApplication>();
		Cursor cursor = context.getContentResolver().query(rateApplicationsUri,
				RateApplicationTable.columns, null, null, null);
		if (cursor != null) {
			while (!cursor.isAfterLast()) {
				result.add(RateApplication.fromCursor(cursor));
				cursor.moveToNext();
			}
			cursor.close();
		}
		return result;
	}
}
