/*
 * Serves one SQLite table through a content provider. A subclass passes its collection URI, table
 * name, allowed columns and an optional list filter, and the constructor registers path and path/#
 * in this instance's matcher. query, update and delete branch on that match and add an _id
 * condition for item URIs; only query also adds the list filter for the collection. insert accepts
 * only the collection URI. Rows come from the DatabaseHelper built in onCreate, and prepare ties
 * each query cursor to its URI so the notifications sent after writes reach it.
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

/**
 * CRUD provider over one table: the collection URI and its items by id. Every change notifies the
 * URI it was called with. Subclasses serve their other URIs by overriding query.
 */
public abstract class TableContentProvider extends ContentProvider {

	/**
	 * Set in onCreate; every query and write reads from it.
	 */
	private DatabaseHelper databaseHelper;
	private final Uri contentUri;
	private final String table;
	private final String[] columns;
	// Appended to collection queries only, so an item is still found by its id
	private final String listWhere;

	/**
	 * Match codes; they only need to differ from each other and from NO_MATCH.
	 */
	private static final int ROWS = 10;
	private static final int ROW_ID = 20;

	/**
	 * Per instance, because each subclass registers its own authority and path in the constructor.
	 */
	private final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

	/**
	 * contentUri is the provider's collection URI (content://authority/path); its items are path/#.
	 */
	protected TableContentProvider(Uri contentUri, String table, String[] columns) {
		// With no list filter, a collection query returns every row.
		this(contentUri, table, columns, null);
	}

	protected TableContentProvider(Uri contentUri, String table, String[] columns, String listWhere) {
		this.contentUri = contentUri;
		this.table = table;
		this.columns = columns;
		this.listWhere = listWhere;
		uriMatcher.addURI(contentUri.getAuthority(), contentUri.getLastPathSegment(), ROWS);
		uriMatcher.addURI(contentUri.getAuthority(), contentUri.getLastPathSegment() + "/#", ROW_ID);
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
		// A null projection means all columns and passes the check.
		checkProjection(projection);
		queryBuilder.setTables(table);

		switch (uriMatcher.match(uri)) {
		case ROW_ID:
			// The # pattern only matches digits, so the segment joins the SQL as a number, for
			// example _id=5.
			queryBuilder.appendWhere(BaseColumns._ID + "=" + uri.getLastPathSegment());
			break;
		case ROWS:
			if (listWhere != null) {
				// SQLiteQueryBuilder joins this with the caller's selection by AND, for example
				// fisherman_end_date IS NULL AND (selection).
				queryBuilder.appendWhere(listWhere);
			}
			break;
		default:
			throw new IllegalArgumentException("Unknown URI: " + uri);
		}
		return prepare(queryBuilder.query(getDatabase(), projection,
				selection, selectionArgs, null, null, sortOrder), uri);
	}

	protected SQLiteDatabase getDatabase() {
		// The writable database also serves reads.
		return databaseHelper.getWritableDatabase();
	}

	/** Watches uri for changes and moves to the first row, which callers read without moving. */
	protected Cursor prepare(Cursor cursor, Uri uri) {
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		// On an empty result the cursor is after the last row, which the load helpers use to
		// return an empty object.
		cursor.moveToFirst();
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		switch (uriMatcher.match(uri)) {
		case ROWS:
			long id = databaseHelper.getWritableDatabase().insert(table, null, values);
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
		switch (uriMatcher.match(uri)) {
		case ROWS:
			// A null selection here removes every row of the table.
			rowsDeleted = database.delete(table, selection, selectionArgs);
			break;
		case ROW_ID:
			String id = uri.getLastPathSegment();
			if (TextUtils.isEmpty(selection)) {
				rowsDeleted = database.delete(table, BaseColumns._ID + "=" + id, null);
			} else {
				// With id 5 and selection x=?, this gives _id=5 and (x=?). The brackets keep an OR
				// in the caller's selection from escaping the id condition.
				rowsDeleted = database.delete(table, BaseColumns._ID + "=" + id + " and ("
						+ selection + ")", selectionArgs);
			}
			break;
		default:
			throw new IllegalArgumentException("Unknown URI: " + uri);
		}
		// Observers are notified even when no row was deleted.
		getContext().getContentResolver().notifyChange(uri, null);
		return rowsDeleted;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		SQLiteDatabase database = databaseHelper.getWritableDatabase();
		int rowsUpdated = 0;
		switch (uriMatcher.match(uri)) {
		case ROWS:
			rowsUpdated = database.update(table, values, selection, selectionArgs);
			break;
		case ROW_ID:
			String id = uri.getLastPathSegment();
			if (TextUtils.isEmpty(selection)) {
				rowsUpdated = database.update(table, values, BaseColumns._ID + "=" + id, null);
			} else {
				rowsUpdated = database.update(table, values, BaseColumns._ID + "=" + id
						+ " and (" + selection + ")", selectionArgs);
			}
			break;
		default:
			throw new IllegalArgumentException("Unknown URI: " + uri);
		}
		getContext().getContentResolver().notifyChange(uri, null);
		return rowsUpdated;
	}

	// Rejects projections that ask for columns this table does not have.
	private void checkProjection(String[] projection) {
		if (projection != null) {
			HashSet<String> requestedColumns = new HashSet<String>(Arrays.asList(projection));
			HashSet<String> availableColumns = new HashSet<String>(Arrays.asList(columns));
			// For example, {"_id", "bogus"} throws, and any subset of columns passes.
			if (!availableColumns.containsAll(requestedColumns)) {
				throw new IllegalArgumentException("Unknown columns in projection");
			}
		}
	}
}
