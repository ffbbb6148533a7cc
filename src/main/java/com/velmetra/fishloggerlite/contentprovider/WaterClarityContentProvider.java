/*
 * Gives read access to the water_clarity table through a single collection URI. The static matcher
 * knows only that path, so an item URI with an id is rejected. query checks the projection against
 * a fixed column list, then returns a cursor that watches the query URI and sits on its first row.
 * Every write method throws.
 */
package com.velmetra.fishloggerlite.contentprovider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.velmetra.fishloggerlite.database.DatabaseHelper;

import java.util.Arrays;
import java.util.HashSet;

/**
 * Read-only provider over the water_clarity lookup table seeded by WaterClarityTable.
 */
public class WaterClarityContentProvider extends ContentProvider {

	private DatabaseHelper databaseHelper;
	public static final Uri contentUri = Uri
			.parse("content://com.velmetra.fishloggerlite.contentprovider.waterclarity/waterclarities");

	/**
	 * The only match code; nothing is registered for items by id.
	 */
	private static final int WATER_CLARITIES = 10;

	/**
	 * Static, because the authority and path are fixed for this class.
	 */
	private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		URI_MATCHER.addURI("com.velmetra.fishloggerlite.contentprovider.waterclarity", "waterclarities", WATER_CLARITIES);
	}

	@Override
	public boolean onCreate() {
		databaseHelper = new DatabaseHelper(getContext());
		return false;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {

		// The URI is checked before the projection, so an unknown URI fails first.
		if (URI_MATCHER.match(uri) != WATER_CLARITIES) {
			throw new IllegalArgumentException("Unknown URI: " + uri);
		}
		checkProjection(projection);
		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		queryBuilder.setTables("water_clarity");
		Cursor cursor = queryBuilder.query(databaseHelper.getWritableDatabase(), projection,
				selection, selectionArgs, null, null, sortOrder);
		// No method of this provider sends a change notification, since every write throws.
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		// Callers read the first row without moving, and an empty table leaves the cursor after
		// the last row.
		cursor.moveToFirst();
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	// The table only holds its seed rows, so nothing is written through the provider.
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		throw new UnsupportedOperationException("water_clarity is read only");
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException("water_clarity is read only");
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		throw new UnsupportedOperationException("water_clarity is read only");
	}

	// Rejects projections that ask for columns the water_clarity table does not have.
	private void checkProjection(String[] projection) {
		// The allowed columns are listed here rather than taken from a table class; a null
		// projection passes and returns all columns.
		String[] available = {"_id", "water_clarity_text"};
		if (projection != null) {
			HashSet<String> requestedColumns = new HashSet<String>(Arrays.asList(projection));
			HashSet<String> availableColumns = new HashSet<String>(Arrays.asList(available));
			if (!availableColumns.containsAll(requestedColumns)) {
				throw new IllegalArgumentException("Unknown columns in projection");
			}
		}
	}
}
