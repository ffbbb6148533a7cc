/*
 * Exposes the backup_log table through a content provider. URI_MATCHER maps three path shapes to
 * codes, and query, insert, delete and update each switch on that code, throwing
 * IllegalArgumentException for any other URI. Writes notify observers of the URI they were given,
 * and query cursors register for notifications on their own URI, so open lists can refresh after a
 * change. The last-backup path returns the date and version of the newest row.
 */
package com.velmetra.fishloggerlite.contentprovider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.velmetra.fishloggerlite.database.DatabaseHelper;

import java.util.Arrays;
import java.util.HashSet;

public class BackupLogContentProvider extends ContentProvider {

	/**
	 * Created in onCreate and used by every operation to open the database, so no operation works
	 * before onCreate has run.
	 */
	private DatabaseHelper databaseHelper;
	public static final Uri CONTENT_URI = Uri
			.parse("content://com.velmetra.fishloggerlite.contentprovider.backuplog/backuplogs");

	/**
	 * Codes returned by URI_MATCHER for the whole table, for one row by numeric id and for the
	 * newest row; each switch below branches on them.
	 */
	private static final int BACKUPLOGS = 10;
	private static final int BACKUPLOG_ID = 20;
	private static final int LAST_BACKUP = 30;

	private static final UriMatcher URI_MATCHER = new UriMatcher(
			UriMatcher.NO_MATCH);
	static {
		URI_MATCHER.addURI(
				"com.velmetra.fishloggerlite.contentprovider.backuplog",
				"backuplogs", BACKUPLOGS);
		URI_MATCHER.addURI(
				"com.velmetra.fishloggerlite.contentprovider.backuplog",
				"backuplogs/#", BACKUPLOG_ID);
		// "last_backup" is not numeric, so the "backuplogs/#" pattern, which matches digits only,
		// cannot take this path.
		URI_MATCHER.addURI(
				"com.velmetra.fishloggerlite.contentprovider.backuplog",
				"backuplogs/last_backup", LAST_BACKUP);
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
		// The projection is checked before the URI is matched, so a bad column name throws even
		// when the URI is unknown.
		this.checkProjection(projection);
		queryBuilder.setTables("backup_log");

		int code = URI_MATCHER.match(uri);
		SQLiteDatabase database = databaseHelper.getWritableDatabase();
		Cursor cursor;
		switch (code) {
		// This path ignores projection, selection, arguments and sort order. ORDER BY rowid DESC
		// LIMIT 1 yields the most recently inserted row, or no rows when the table is empty.
		case LAST_BACKUP:
			cursor = database
					.rawQuery(
							"SELECT backup_log_backup_date, backup_log_backup_version FROM backup_log ORDER BY rowid DESC LIMIT 1",
							null);
			cursor.setNotificationUri(getContext().getContentResolver(), uri);
			// Moving to the first row lets callers read columns straight away without positioning
			// the cursor themselves.
			cursor.moveToFirst();
			return cursor;
		// There is no break, so control falls into the BACKUPLOGS branch. A URI ending in /7 runs
		// the shared query with _id=7 ANDed with any caller selection.
		case BACKUPLOG_ID:
			queryBuilder.appendWhere(BaseColumns._ID + "="
					+ uri.getLastPathSegment());
		case BACKUPLOGS:
			cursor = queryBuilder.query(database, projection, selection,
					selectionArgs, null, null, sortOrder);
			cursor.setNotificationUri(getContext().getContentResolver(), uri);
			cursor.moveToFirst();
			return cursor;
		default:
			throw new IllegalArgumentException("Unknown URI: " + uri);
		}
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
		case BACKUPLOGS:
			// If the insert fails, SQLiteDatabase.insert returns -1 and the returned URI ends in
			// /-1.
			long id = database.insert("backup_log", null,
					values);
			getContext().getContentResolver().notifyChange(uri, null);
			// The returned Uri is the full item Uri.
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
		case BACKUPLOGS:
			rowsDeleted = database.delete("backup_log",
					selection, selectionArgs);
			break;
		case BACKUPLOG_ID:
			String id = uri.getLastPathSegment();
			// With no caller selection the row is chosen by id alone. Otherwise id 7 with
			// selection "a=?" becomes "_id=7 and (a=?)", and the parentheses keep an OR in the
			// caller's clause inside the id test.
			if (TextUtils.isEmpty(selection)) {
				rowsDeleted = database.delete("backup_log",
						BaseColumns._ID + "=" + id, null);
			} else {
				rowsDeleted = database.delete("backup_log",
						BaseColumns._ID + "=" + id + " and (" + selection + ")",
						selectionArgs);
			}
			break;
		default:
			throw new IllegalArgumentException("Unknown URI: " + uri);
		}
		// Observers are notified even when no rows were removed.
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
		case BACKUPLOGS:
			rowsUpdated = database.update("backup_log",
					values, selection, selectionArgs);
			break;
		case BACKUPLOG_ID:
			String id = uri.getLastPathSegment();
			if (TextUtils.isEmpty(selection)) {
				rowsUpdated = database.update("backup_log",
						values, BaseColumns._ID + "=" + id, null);
			} else {
				rowsUpdated = database.update("backup_log",
						values, BaseColumns._ID + "=" + id + " and ("
								+ selection + ")", selectionArgs);
			}
			break;
		default:
			throw new IllegalArgumentException("Unknown URI: " + uri);
		}
		getContext().getContentResolver().notifyChange(uri, null);
		return rowsUpdated;
	}

	/**
	 * A null projection passes, meaning all columns, and duplicate names collapse in the set. Any
	 * other name fails; for example {"_id","x"} throws IllegalArgumentException.
	 */
	private void checkProjection(String[] projection) {
		String[] available = { "_id",
				"backup_log_backup_date",
				"backup_log_backup_version" };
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
}
