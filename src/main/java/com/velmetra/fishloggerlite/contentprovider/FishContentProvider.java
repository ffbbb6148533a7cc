/*
 * Serves the fish table through a content provider. URI_MATCHER maps the collection, single-id and
 * copy-candidate paths to codes, and each operation switches on the code, throwing
 * IllegalArgumentException for any other URI. Reads leave out fish whose fish_end_date is set,
 * while delete and update act on any matching row and then notify observers of the URI. getFish
 * wraps the single-id read and turns its cursor into a Fish.
 */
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
import com.velmetra.fishloggerlite.database.FishTable;
import com.velmetra.fishloggerlite.model.Fish;

import java.util.Arrays;
import java.util.HashSet;

public class FishContentProvider extends ContentProvider {

	/**
	 * Created in onCreate and used by every operation to open the database.
	 */
	private DatabaseHelper databaseHelper;
    public static final Uri CONTENT_URI = Uri.parse("content://com.velmetra.fishloggerlite.contentprovider.fish/fishes");
    public static final Uri FISH_TO_COPY_URI = Uri.parse("content://com.velmetra.fishloggerlite.contentprovider.fish/fishes/fish_to_copy");

	private static final int FISHES = 10;
	private static final int FISH_ID = 20;
	private static final int FISH_TO_COPY = 30;

	private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		URI_MATCHER.addURI("com.velmetra.fishloggerlite.contentprovider.fish",
                "fishes", FISHES);
		URI_MATCHER.addURI("com.velmetra.fishloggerlite.contentprovider.fish",
                "fishes/#", FISH_ID);
		// "fish_to_copy" is not numeric, so the "fishes/#" pattern cannot take it.
		URI_MATCHER.addURI("com.velmetra.fishloggerlite.contentprovider.fish",
                "fishes/fish_to_copy", FISH_TO_COPY);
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
		// The projection is checked before the URI is matched, so a bad column throws for any
		// path.
		this.checkProjection(projection);
		queryBuilder.setTables("fish");

		int code = URI_MATCHER.match(uri);
		SQLiteDatabase database = databaseHelper.getWritableDatabase();
		Cursor cursor;
		switch (code) {
		case FISH_ID:
			// For example, .../fishes/12 builds "_id=12 AND fish_end_date IS NULL ", so an ended
			// fish is not returned by id.
			queryBuilder.appendWhere(BaseColumns._ID + "=" + uri.getLastPathSegment());
			queryBuilder.appendWhere(" AND fish_end_date IS NULL ");
			break;
		case FISHES:
			queryBuilder.appendWhere(" fish_end_date IS NULL ");
			break;
		case FISH_TO_COPY:
			// Fish names of other waterways that the given waterway does not have yet
			cursor = database.rawQuery("SELECT DISTINCT fish_name FROM fish  WHERE fish_end_date IS NULL  AND fish_name NOT IN  (  SELECT fish_name FROM fish WHERE fish_waterway_id = ? AND fish_end_date IS NULL )",
					selectionArgs);
			cursor.setNotificationUri(getContext().getContentResolver(), uri);
			cursor.moveToFirst();
			return cursor;
		default:
			throw new IllegalArgumentException("Unknown URI: " + uri);
		}
		// The id and collection branches share this query. moveToFirst leaves the cursor on its
		// first row, which getFish relies on.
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
		int code = URI_MATCHER.match(uri);
		SQLiteDatabase database = databaseHelper.getWritableDatabase();
		switch (code) {
		case FISHES:
			// A failed insert returns -1, so the URI ends in /-1.
			long id = database.insert("fish", null, values);
			getContext().getContentResolver().notifyChange(uri, null);
			return Uri.parse(CONTENT_URI + "/" + id);
		default:
			throw new IllegalArgumentException("Unknown URI: " + uri);
		}
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int code = URI_MATCHER.match(uri);
		SQLiteDatabase database = databaseHelper.getWritableDatabase();
		int rowsDeleted = 0;
		switch (code) {
		case FISHES:
			rowsDeleted = database.delete("fish", selection, selectionArgs);
			break;
		case FISH_ID:
			String id = uri.getLastPathSegment();
			// Without a selection the id alone picks the row. Otherwise the result is "_id=12 and
			// (selection)", and the caller's arguments bind to its placeholders.
			if (TextUtils.isEmpty(selection)) {
				rowsDeleted = database.delete("fish",
			            BaseColumns._ID + "=" + id, null);
				} else {
					rowsDeleted = database.delete("fish",
				            BaseColumns._ID + "=" + id + " and ("
				            + selection + ")",
				            selectionArgs);
			}
			break;
		default:
			throw new IllegalArgumentException("Unknown URI: " + uri);
		}
		// Observers are notified even when zero rows were removed.
		getContext().getContentResolver().notifyChange(uri, null);
		return rowsDeleted;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		int code = URI_MATCHER.match(uri);
		SQLiteDatabase database = databaseHelper.getWritableDatabase();
		int rowsUpdated = 0;
		switch (code) {
		case FISHES:
			rowsUpdated = database.update("fish",
					values, selection, selectionArgs);
			break;
		case FISH_ID:
			String id = uri.getLastPathSegment();
			if (TextUtils.isEmpty(selection)) {
				rowsUpdated = database.update("fish", values,
						BaseColumns._ID + "=" + id, null);
			} else {
				rowsUpdated = database.update("fish", values,
						BaseColumns._ID + "=" + id + " and (" + selection + ")",
						selectionArgs);
			}
			break;
		default:
			throw new IllegalArgumentException("Unknown URI: " + uri);
		}
		getContext().getContentResolver().notifyChange(uri, null);
		return rowsUpdated;
	}

	/**
	 * A null projection passes as all columns. Any name outside these four throws
	 * IllegalArgumentException.
	 */
	private void checkProjection(String[] projection) {
		String[] available = {BaseColumns._ID, "fish_waterway_id",
				"fish_name", "fish_end_date" };
		if (projection != null) {
			HashSet<String> requestedColumns = new HashSet<String>(
					Arrays.asList(projection));
			HashSet<String> availableColumns = new HashSet<String>(
					Arrays.asList(available));
			// Check if all columns which are requested are available
			if (!availableColumns.containsAll(requestedColumns)) {
				throw new IllegalArgumentException("Unknown columns in projection");
			}
		}
	}

	/**
	 * Returns the current fish with this id. If no row matches, or the fish has an end date, the
	 * blank Fish from the no-argument constructor is returned.
	 */
	public static Fish getFish(Context context, long fishId) {
		Fish result = new Fish();
		Cursor cursor = null;

		cursor = context.getContentResolver().query(Uri.parse(CONTENT_URI + "/" + fishId), FishTable.columns,
				null, null, null);
		if (null != cursor) {
			// The loop does not move to the first row itself. It relies on query() having done so,
			// and it keeps the last row read.
			while (!cursor.isAfterLast()) {
				result = Fish.fromCursor(cursor);
				cursor.moveToNext();
			}
			cursor.close();
		}
		return result;
	}
}
