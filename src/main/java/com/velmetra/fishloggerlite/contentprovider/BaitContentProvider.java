/*
 * Serves the bait table through a content provider and offers static helpers that read it into
 * Bait objects. Reads leave out rows whose bait_end_date is set, while delete and update act on
 * any row matched by the URI and selection. The distinct paths each return the current values of
 * one column. The filter-sort path builds its WHERE clause from the static baitFilter, so getBaits
 * stores the options in that field before querying FILTER_SORT_URI. query() takes the filter from
 * that field rather than from the URI or its arguments.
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

import com.velmetra.fishloggerlite.database.BaitTable;
import com.velmetra.fishloggerlite.database.DatabaseHelper;
import com.velmetra.fishloggerlite.model.Bait;
import com.velmetra.fishloggerlite.model.OptionsBundle;
import com.velmetra.fishloggerlite.dialog.Utilities;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class BaitContentProvider extends ContentProvider {

	/**
	 * Read only by the FILTER_SORT branch. It starts as an empty OptionsBundle and is replaced on
	 * each getBaits call, so it is shared by every caller in the process and holds the last
	 * options stored.
	 */
	private static OptionsBundle baitFilter = new OptionsBundle();

	private DatabaseHelper databaseHelper;
	public static final Uri CONTENT_URI = Uri
			.parse("content://com.velmetra.fishloggerlite.contentprovider.bait/baits");
	public static final Uri DISTINCT_TYPE_URI = Uri
			.parse("content://com.velmetra.fishloggerlite.contentprovider.bait/baits/distinct_bait_type");
	public static final Uri DISTINCT_MAKE_URI = Uri
			.parse("content://com.velmetra.fishloggerlite.contentprovider.bait/baits/distinct_bait_make");
	public static final Uri DISTINCT_MODEL_URI = Uri
			.parse("content://com.velmetra.fishloggerlite.contentprovider.bait/baits/distinct_bait_model");
	public static final Uri DISTINCT_COLOR_URI = Uri
			.parse("content://com.velmetra.fishloggerlite.contentprovider.bait/baits/distinct_bait_color");
	public static final Uri FILTER_SORT_URI = Uri
			.parse("content://com.velmetra.fishloggerlite.contentprovider.bait/baits/baits_filter_sort");

	/**
	 * Codes returned by URI_MATCHER. The distinct and filter-sort paths are words rather than
	 * digits, so they never collide with "baits/#".
	 */
	private static final int BAITS = 10;
	private static final int BAIT_ID = 20;
	private static final int DISTINCT_TYPE = 30;
	private static final int DISTINCT_MAKE = 40;
	private static final int DISTINCT_MODEL = 50;
	private static final int DISTINCT_COLOR = 60;
	private static final int FILTER_SORT = 70;

	private static final UriMatcher URI_MATCHER = new UriMatcher(
			UriMatcher.NO_MATCH);
	static {
		URI_MATCHER.addURI("com.velmetra.fishloggerlite.contentprovider.bait",
				"baits", BAITS);
		URI_MATCHER.addURI("com.velmetra.fishloggerlite.contentprovider.bait",
				"baits/#", BAIT_ID);
		URI_MATCHER.addURI("com.velmetra.fishloggerlite.contentprovider.bait",
				"baits/distinct_bait_type", DISTINCT_TYPE);
		URI_MATCHER.addURI("com.velmetra.fishloggerlite.contentprovider.bait",
				"baits/distinct_bait_make", DISTINCT_MAKE);
		URI_MATCHER.addURI("com.velmetra.fishloggerlite.contentprovider.bait",
				"baits/distinct_bait_model", DISTINCT_MODEL);
		URI_MATCHER.addURI("com.velmetra.fishloggerlite.contentprovider.bait",
				"baits/distinct_bait_color", DISTINCT_COLOR);
		URI_MATCHER.addURI("com.velmetra.fishloggerlite.contentprovider.bait",
				"baits/baits_filter_sort", FILTER_SORT);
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
		// The check runs before matching, so an unknown column throws for any URI.
		this.checkProjection(projection);
		queryBuilder.setTables("bait");

		int code = URI_MATCHER.match(uri);
		SQLiteDatabase database = databaseHelper.getWritableDatabase();
		Cursor cursor;
		switch (code) {
		// For example, .../baits/5 builds "_id=5 AND bait_end_date IS NULL ", so a bait with an
		// end date is not found by its id.
		case BAIT_ID:
			queryBuilder.appendWhere(BaseColumns._ID + "="
					+ uri.getLastPathSegment());
			queryBuilder.appendWhere(" AND bait_end_date IS NULL ");
			break;
		case BAITS:
			// Only current baits are kept. SQLiteQueryBuilder ANDs this clause with the caller's
			// selection.
			queryBuilder.appendWhere(" bait_end_date IS NULL ");
			break;
		// Each distinct path returns the unique values of one column among current baits and
		// returns at once. It does not use the projection, selection or sort order it was given.
		case DISTINCT_TYPE:
			cursor = database.rawQuery("SELECT distinct bait_type FROM bait WHERE bait_end_date IS NULL",
					selectionArgs);
			cursor.setNotificationUri(getContext().getContentResolver(), uri);
			cursor.moveToFirst();
			return cursor;
		case DISTINCT_MAKE:
			cursor = database.rawQuery("SELECT distinct bait_make FROM bait WHERE bait_end_date IS NULL",
					selectionArgs);
			cursor.setNotificationUri(getContext().getContentResolver(), uri);
			cursor.moveToFirst();
			return cursor;
		case DISTINCT_MODEL:
			cursor = database.rawQuery("SELECT distinct bait_model FROM bait WHERE bait_end_date IS NULL",
					selectionArgs);
			cursor.setNotificationUri(getContext().getContentResolver(), uri);
			cursor.moveToFirst();
			return cursor;
		case DISTINCT_COLOR:
			cursor = database.rawQuery("SELECT distinct bait_color FROM bait WHERE bait_end_date IS NULL",
					selectionArgs);
			cursor.setNotificationUri(getContext().getContentResolver(), uri);
			cursor.moveToFirst();
			return cursor;
		// Each non-empty filter list adds an AND ... IN clause; an empty list adds nothing, so it
		// means no restriction on that column.
		case FILTER_SORT:
			// The end-date test comes first so that each later fragment can begin with AND.
			queryBuilder.appendWhere(" bait_end_date IS NULL ");
			if (baitFilter.getTypes().size() > 0)
				queryBuilder.appendWhere(" AND bait_type in "
						+ Utilities.buildEscapedValueList(baitFilter.getTypes()));
			if (baitFilter.getMakes().size() > 0)
				queryBuilder.appendWhere(" AND bait_make in "
						+ Utilities.buildEscapedValueList(baitFilter.getMakes()));
			if (baitFilter.getModels().size() > 0)
				queryBuilder.appendWhere(" AND bait_model in "
						+ Utilities.buildEscapedValueList(baitFilter.getModels()));
			if (baitFilter.getColors().size() > 0)
				queryBuilder.appendWhere(" AND bait_color in "
						+ Utilities.buildEscapedValueList(baitFilter.getColors()));
            break;
			default:
				throw new IllegalArgumentException("Unknown URI: " + uri);
		}
		// The id, collection and filter-sort branches share this query, with the caller's
		// projection and sortOrder. moveToFirst leaves the cursor on its first row, and the static
		// helpers below rely on that position.
		cursor = queryBuilder.query(database, projection, selection,
				selectionArgs, null, null, sortOrder);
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
		case BAITS:
			// A failed insert returns -1 here, giving a URI ending in /-1.
			long id = database.insert("bait", null, values);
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
		case BAITS:
			rowsDeleted = database.delete("bait", selection,
					selectionArgs);
			break;
		case BAIT_ID:
			String id = uri.getLastPathSegment();
			// With no selection the row is chosen by id alone. Otherwise the caller's clause is
			// wrapped in parentheses and ANDed with the id, as in "_id=5 and (bait_type=?)".
			if (TextUtils.isEmpty(selection)) {
				rowsDeleted = database.delete("bait",
			            BaseColumns._ID + "=" + id, null);
				} else {
					rowsDeleted = database.delete("bait",
					BaseColumns._ID + "=" + id + " and ("+ selection + ")",
			        selectionArgs);
			}
			break;
		default:
			throw new IllegalArgumentException("Unknown URI: " + uri);

		}
		// Observers of the URI are notified even when zero rows matched.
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
		case BAITS:
			rowsUpdated = database.update("bait", values,
					selection, selectionArgs);
			break;
		case BAIT_ID:
			String id = uri.getLastPathSegment();
			if (TextUtils.isEmpty(selection)) {
				rowsUpdated = database.update("bait", values,
						BaseColumns._ID + "=" + id, null);
			} else {
				rowsUpdated = database.update("bait", values,
						BaseColumns._ID + "=" + id + " and ("+ selection + ")",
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
	 * Lists the bait columns a caller may request. A null projection passes, and any name outside
	 * this list throws IllegalArgumentException.
	 */
	private void checkProjection(String[] projection) {
		String[] available = { "_id", "bait_type",
				"bait_make", "bait_model","bait_weight", "bait_length",
				"bait_color", "bait_end_date",
				"bait_photo_filename" };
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
	 * Returns a list of the current Bait objects stored in the provider.
	 * 
	 * @param context
	 * @return list of Baits, or an empty list if there are no baits.
	 */
	public static List<Bait> getBaits(Context context, OptionsBundle baitOptions) {
		// This assignment must come before the query, because the FILTER_SORT branch reads the
		// static field. The sort order from the same options is passed as sortOrder.
		baitFilter = baitOptions;
		List<Bait> result = new ArrayList<Bait>();

		Cursor cursor = context.getContentResolver().query(
				BaitContentProvider.FILTER_SORT_URI, BaitTable.columns, null, null,
				baitOptions.getSortOrder());

		// A null cursor gives an empty list. Otherwise reading starts at the row that query()
		// moved to and makes one Bait per row until the end.
		if (null != cursor) {
			while (!cursor.isAfterLast()) {
				result.add(Bait.fromCursor(cursor));
				cursor.moveToNext();
			}
			cursor.close();
		}
		return result;
	}

	/**
	 * Looks up one current bait by id. If no row matches, or the bait has an end date, the blank
	 * Bait from the no-argument constructor is returned. The loop keeps the last row read.
	 */
	public static Bait getBait(Context context, long baitId) {
		Bait result = new Bait();
		Cursor cursor = null;

		cursor = context.getContentResolver().query(Uri.parse(CONTENT_URI + "/" + baitId), BaitTable.columns,
                null, null, null);
		if (null != cursor) {
			while (!cursor.isAfterLast()) {
				result = Bait.fromCursor(cursor);
				cursor.moveToNext();
			}
			cursor.close();
		}
		return result;
	}

}
