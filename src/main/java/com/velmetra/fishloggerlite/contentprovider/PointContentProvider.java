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
import com.velmetra.fishloggerlite.database.PointTable;
import com.velmetra.fishloggerlite.model.CatchPoint;

import java.util.Arrays;
import java.util.HashSet;

/**
 * CRUD provider for the point table (catches). Every change notifies the URI it was called with.
 */
public class PointContentProvider extends ContentProvider {

	private DatabaseHelper databaseHelper;
	public static final Uri pointsUri = Uri
			.parse("content://com.velmetra.fishloggerlite.contentprovider.point/points");

	private static final int POINTS = 10;
	private static final int POINT_ID = 20;

	private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		URI_MATCHER.addURI("com.velmetra.fishloggerlite.contentprovider.point", "points", POINTS);
		URI_MATCHER.addURI("com.velmetra.fishloggerlite.contentprovider.point", "points/#", POINT_ID);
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
		queryBuilder.setTables("point");

		switch (URI_MATCHER.match(uri)) {
		case POINT_ID:
			queryBuilder.appendWhere(BaseColumns._ID + "=" + uri.getLastPathSegment());
			break;
		case POINTS:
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
		case POINTS:
			long id = databaseHelper.getWritableDatabase().insert("point", null, values);
			getContext().getContentResolver().notifyChange(uri, null);
			// The full item URI, whose last segment is the new id
			return Uri.parse(pointsUri + "/" + id);
		default:
			throw new IllegalArgumentException("Unknown URI: " + uri);
		}
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		SQLiteDatabase database = databaseHelper.getWritableDatabase();
		int rowsDeleted = 0;
		switch (URI_MATCHER.match(uri)) {
		case POINTS:
			rowsDeleted = database.delete("point", selection, selectionArgs);
			break;
		case POINT_ID:
			String id = uri.getLastPathSegment();
			if (TextUtils.isEmpty(selection)) {
				rowsDeleted = database.delete("point", BaseColumns._ID + "=" + id, null);
			} else {
				rowsDeleted = database.delete("point", BaseColumns._ID + "=" + id + " and "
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
		case POINTS:
			rowsUpdated = database.update("point", values, selection, selectionArgs);
			break;
		case POINT_ID:
			String id = uri.getLastPathSegment();
			if (TextUtils.isEmpty(selection)) {
				rowsUpdated = database.update("point", values, BaseColumns._ID + "=" + id, null);
			} else {
				rowsUpdated = database.update("point", values, BaseColumns._ID + "=" + id
						+ " and " + selection, selectionArgs);
			}
			break;
		default:
			throw new IllegalArgumentException("Unknown URI: " + uri);
		}
		getContext().getContentResolver().notifyChange(uri, null);
		return rowsUpdated;
	}

	// Rejects projections that ask for columns the point table does not have.
	private void checkProjection(String[] projection) {
		if (projection != null) {
			HashSet<String> requestedColumns = new HashSet<String>(Arrays.asList(projection));
			HashSet<String> availableColumns = new HashSet<String>(Arrays.asList(PointTable.columns));
			if (!availableColumns.containsAll(requestedColumns)) {
				throw new IllegalArgumentException("Unknown columns in projection");
			}
		}
	}

	/**
	 * Returns the point with this id, or an empty CatchPoint when there is none.
	 */
	public static CatchPoint loadPoint(Context context, long pointId) {
		CatchPoint result = new CatchPoint();
		Cursor cursor = context.getContentResolver().query(Uri.parse(pointsUri + "/" + pointId),
				PointTable.columns, null, null, null);
		if (cursor != null) {
			if (!cursor.isAfterLast()) {
				result = CatchPoint.fromCursor(cursor);
			}
			cursor.close();
		}
		return result;
	}
}
