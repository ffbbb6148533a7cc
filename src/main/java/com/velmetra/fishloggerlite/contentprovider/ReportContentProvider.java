/*
 * Serves read-only fishing-log reports through a content provider, where each registered report
 * path maps to one fixed SQL statement. Most statements join point rows to their fisherman, bait,
 * weather, trip, waterway, fish and water clarity rows; the others count points grouped per bait,
 * fisherman, species, trip or fisherman and trip. query returns a cursor that already has a
 * notification URI set and has been moved to its first row. The static helpers getReport and
 * getCatches go through the content resolver and copy those rows into model objects. The
 * logged-data list is narrowed by a static SpeciesSelection, which getCatches must store before it
 * queries.
 */
package com.velmetra.fishloggerlite.contentprovider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.velmetra.fishloggerlite.database.DatabaseHelper;
import com.velmetra.fishloggerlite.dialog.Utilities;
import com.velmetra.fishloggerlite.model.Contact;
import com.velmetra.fishloggerlite.model.ModelBundle;
import com.velmetra.fishloggerlite.model.SpeciesSelection;

import java.util.ArrayList;
import java.util.List;

public class ReportContentProvider extends ContentProvider {

	/**
	 * Created in onCreate; the database itself is first requested inside query, not when the
	 * provider is created.
	 */
	private DatabaseHelper dbHelper;
	/**
	 * Filter for the logged-data list: getCatches replaces it and query reads its waterway, trip
	 * and angler name lists. Because it is static and not part of the request, every caller shares
	 * it, and a query on the logged-data URI uses whichever selection was stored last, or the one
	 * built here before any getCatches call.
	 */
	private static SpeciesSelection filter = new SpeciesSelection();
	
	/**
	 * The matcher has no entry for this bare reports path, so query rejects it with Unknown URI;
	 * each report URI below adds one path segment to it.
	 */
	public static final Uri reportsUri = Uri
			.parse("content://com.velmetra.fishloggerlite.contentprovider.report/reports");
	public static final Uri tripReportDetailByPointUri = Uri
			.parse("content://com.velmetra.fishloggerlite.contentprovider.report/reports/trip_report_detail_by_point");
	public static final Uri catchesPerBaitUri = Uri
			.parse("content://com.velmetra.fishloggerlite.contentprovider.report/reports/catches_per_bait");
	public static final Uri catchesPerFishermanUri = Uri
			.parse("content://com.velmetra.fishloggerlite.contentprovider.report/reports/catches_per_fisherman");
	public static final Uri catchesPerSpeciesUri = Uri
			.parse("content://com.velmetra.fishloggerlite.contentprovider.report/reports/catches_per_species");
	public static final Uri catchesPerTripUri = Uri
			.parse("content://com.velmetra.fishloggerlite.contentprovider.report/reports/catches_per_trip");
	public static final Uri catchesPerFishermanByTripUri = Uri
			.parse("content://com.velmetra.fishloggerlite.contentprovider.report/reports/catches_per_fisherman_by_trip");
	
	public static final Uri tripReportPointByTripUri = Uri
			.parse("content://com.velmetra.fishloggerlite.contentprovider.report/reports/trip_report_point_by_trip");
	public static final Uri tripReportPointForLoggedDataUri = Uri
			.parse("content://com.velmetra.fishloggerlite.contentprovider.report/reports/trip_report_point_for_logged_data");

	/**
	 * Match codes for the switch in query; they only need to differ from each other and from
	 * UriMatcher.NO_MATCH.
	 */
	private static final int REPORT_TRIP_REPORT_DETAIL_BY_POINT_ID = 10;
	private static final int REPORT_CATCHES_PER_BAIT_ID = 20;
	private static final int REPORT_CATCHES_PER_FISHERMAN_ID = 30;
	private static final int REPORT_CATCHES_PER_SPECIES_ID = 40;
	private static final int REPORT_CATCHES_PER_TRIP_ID = 50;
	private static final int REPORT_CATCHES_PER_FISHERMAN_BY_TRIP_ID = 60;
	
	private static final int REPORT_TRIP_REPORT_POINT_BY_TRIP_ID = 70;
	private static final int REPORT_TRIP_REPORT_POINT_FOR_LOGGED_DATA_ID = 80;
	
	/**
	 * A URI not registered below matches NO_MATCH and reaches the default branch of query, which
	 * throws.
	 */
	private static final UriMatcher uriMatcher = new UriMatcher(
			UriMatcher.NO_MATCH);
	static {

		// Authority and path here must agree with the URI constants above, or a query made with
		// those constants falls through to Unknown URI.
		uriMatcher.addURI("com.velmetra.fishloggerlite.contentprovider.report", "reports/trip_report_detail_by_point", REPORT_TRIP_REPORT_DETAIL_BY_POINT_ID);
		uriMatcher.addURI("com.velmetra.fishloggerlite.contentprovider.report", "reports/catches_per_bait", REPORT_CATCHES_PER_BAIT_ID);
		uriMatcher.addURI("com.velmetra.fishloggerlite.contentprovider.report", "reports/catches_per_fisherman", REPORT_CATCHES_PER_FISHERMAN_ID);
		uriMatcher.addURI("com.velmetra.fishloggerlite.contentprovider.report", "reports/catches_per_species", REPORT_CATCHES_PER_SPECIES_ID);
		uriMatcher.addURI("com.velmetra.fishloggerlite.contentprovider.report", "reports/catches_per_trip", REPORT_CATCHES_PER_TRIP_ID);
		uriMatcher.addURI("com.velmetra.fishloggerlite.contentprovider.report", "reports/catches_per_fisherman_by_trip", REPORT_CATCHES_PER_FISHERMAN_BY_TRIP_ID);
		
		uriMatcher.addURI("com.velmetra.fishloggerlite.contentprovider.report", "reports/trip_report_point_by_trip", REPORT_TRIP_REPORT_POINT_BY_TRIP_ID);
		uriMatcher.addURI("com.velmetra.fishloggerlite.contentprovider.report", "reports/trip_report_point_for_logged_data", REPORT_TRIP_REPORT_POINT_FOR_LOGGED_DATA_ID);

	}

	@Override
	public boolean onCreate() {
		dbHelper = new DatabaseHelper(getContext());

		return false;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		// Every branch ignores projection and selection, and only the logged-data branch uses
		// sortOrder; columns come from each fixed SELECT, while selectionArgs is passed to every
		// statement.
		int uriType = uriMatcher.match(uri);
		Cursor cursor = null;
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		switch (uriType) {
		case REPORT_TRIP_REPORT_DETAIL_BY_POINT_ID:
			
			// Binds one value, the point id, to the only placeholder, which sits on the last join
			// condition. The inner joins drop a point whose related row in any joined table is
			// missing, so the cursor can be empty. The aliases here are the names listed in
			// detailColumns and read by getReport.
			cursor = db.rawQuery("SELECT point.point_title AS point_title, point.point_photo_filename AS point_photo_filename, point.point_catch_notes AS point_catch_notes, point.point_latitude_e6 AS point_latitude_e6, point.point_longitude_e6 AS point_longitude_e6, point.point_fish_length AS point_fish_length, point.point_fish_weight_lbs AS point_fish_weight_lbs, point.point_fish_weight_oz AS point_fish_weight_oz, fisherman.fisherman_name AS fisherman_name, bait.bait_type AS bait_type, bait.bait_make AS bait_make, bait.bait_model AS bait_model, bait.bait_weight AS bait_weight, bait.bait_length AS bait_length, bait.bait_color AS bait_color, weather.weather_weather AS weather_weather, weather.weather_temperature_f AS weather_temperature_f, weather.weather_relative_humidity AS weather_relative_humidity, weather.weather_wind_dir AS weather_wind_dir, weather.weather_wind_mph AS weather_wind_mph, weather.weather_pressure_in AS weather_pressure_in, weather.weather_visibility_mi AS weather_visibility_mi, waterway.waterway_name AS waterway_name, fish.fish_name AS fish_name, trip.trip_name AS trip_name, trip.trip_notes AS trip_notes, water_clarity.water_clarity_text AS water_clarity_text, trip.trip_water_temperature_f AS trip_water_temperature_f FROM point " +
												   "JOIN fisherman ON point.point_fisherman_id = fisherman._id " +
												   "JOIN bait ON point.point_bait_id = bait._id " +
												   "JOIN weather ON point.point_weather_id = weather._id " +
												   "JOIN trip ON point.point_trip_id = trip._id " +
												   "JOIN waterway ON trip.trip_waterway_id = waterway._id " +
												   "JOIN fish ON point.point_fish_id = fish._id " +
												   "JOIN water_clarity ON trip.trip_water_clarity_id = water_clarity._id " +
												   "AND point._id = ?", selectionArgs);
			
			// Make sure to set a notification Uri on the cursor so
			// that we are automatically refreshed when the data
			// changes
			cursor.setNotificationUri(getContext().getContentResolver(), uri);
			// Move the cursor to the first row
			cursor.moveToFirst();
			break;
			
		case REPORT_CATCHES_PER_BAIT_ID:
			
			// Counts points per bait in a subquery and joins the counts back to bait, so a bait
			// never used on a point is absent rather than listed with zero. The outer ORDER BY
			// sets the row order, most catches first; the statement has no placeholder, so
			// selectionArgs must be null or empty.
			cursor = db.rawQuery("SELECT bait.bait_type AS bait_type, bait.bait_make AS bait_make, bait.bait_model AS bait_model,  bait_color AS bait_color, countQuery.catchCount AS catch_count " + 
														   "FROM bait INNER JOIN " +
														   "(SELECT point_bait_id, count(1) AS catchCount FROM Point GROUP BY point_bait_id ORDER BY catchCount desc) countQuery " +
														   "ON bait._id = countQuery.point_bait_id " +
														   "ORDER BY countQuery.catchCount desc", selectionArgs);

			
			// Make sure to set a notification Uri on the cursor so
			// that we are automatically refreshed when the data
			// changes
			cursor.setNotificationUri(getContext().getContentResolver(), uri);
			// Move the cursor to the first row
			cursor.moveToFirst();
			break;
			
		case REPORT_CATCHES_PER_FISHERMAN_ID:
			
			// Same counting pattern as the bait report, keyed by point_fisherman_id; fishermen
			// with no points are left out.
			cursor = db.rawQuery("SELECT fisherman.fisherman_name AS fisherman_name, countQuery.catchCount AS catch_count " + 
														   "FROM fisherman INNER JOIN " +
														   "(SELECT point_fisherman_id, count(1) AS catchCount FROM Point GROUP BY point_fisherman_id ORDER BY catchCount desc) countQuery " +
														   "ON fisherman._id = countQuery.point_fisherman_id " +
														   "ORDER BY countQuery.catchCount desc", selectionArgs);
			
			// Make sure to set a notification Uri on the cursor so
			// that we are automatically refreshed when the data
			// changes
			cursor.setNotificationUri(getContext().getContentResolver(), uri);
			// Move the cursor to the first row
			cursor.moveToFirst();
			break;
			
		case REPORT_CATCHES_PER_SPECIES_ID:
			
			// The inner query gives one row per fish id, and the outer GROUP BY fish_name sums
			// rows that share a name: fish ids 3 and 7, both named Bass, with 4 and 2 points come
			// out as one Bass row with catch_count 6.
			cursor = db.rawQuery("SELECT fish_name, sum(catch_count) as catch_count from (" +
														   " SELECT fish.fish_name, countQuery.catchCount AS catch_count " + 
														   "FROM fish INNER JOIN " +
														   "(SELECT point_fish_id, count(1) AS catchCount FROM Point GROUP BY point_fish_id ORDER BY catchCount desc) countQuery " +
														   "ON fish._id = countQuery.point_fish_id " +
														   ") GROUP BY fish_name ORDER BY catch_count desc", selectionArgs);
			
			// Make sure to set a notification Uri on the cursor so
			// that we are automatically refreshed when the data
			// changes
			cursor.setNotificationUri(getContext().getContentResolver(), uri);
			// Move the cursor to the first row
			cursor.moveToFirst();
			break;
			
		case REPORT_CATCHES_PER_TRIP_ID:
			
			// Counts per trip id, so two trips with the same name appear as separate rows with the
			// same trip_name.
			cursor = db.rawQuery("SELECT trip.trip_name AS trip_name, countQuery.catchCount AS catch_count " + 
														   "FROM trip INNER JOIN " +
														   "(SELECT point_trip_id, count(1) AS catchCount FROM Point GROUP BY point_trip_id ORDER BY catchCount desc) countQuery " +
														   "ON trip._id = countQuery.point_trip_id " +
														   "ORDER BY countQuery.catchCount desc", selectionArgs);
			
			// Make sure to set a notification Uri on the cursor so
			// that we are automatically refreshed when the data
			// changes
			cursor.setNotificationUri(getContext().getContentResolver(), uri);
			// Move the cursor to the first row
			cursor.moveToFirst();
			break;
			
		case REPORT_CATCHES_PER_FISHERMAN_BY_TRIP_ID:
			
			// Groups points by the fisherman and trip pair, so one fisherman on two trips gives
			// two rows. Rows are sorted descending by trip_trip_date as stored, with no set order
			// among fishermen of the same trip.
			cursor = db.rawQuery("SELECT trip.trip_trip_date AS trip_date, trip.trip_name AS trip_name, fisherman.fisherman_name AS fisherman_name, countQuery.catchCount AS catch_count " +
														   "FROM fisherman INNER JOIN " +
														   "(SELECT point_fisherman_id, point_trip_id, count(1) AS catchCount FROM Point " + 
														   " GROUP BY point_fisherman_id, point_trip_id ORDER BY catchCount desc) countQuery " +
														   " ON fisherman._id = countQuery.point_fisherman_id " +
														   "INNER JOIN Trip ON trip._id = countQuery.point_trip_id " +
														   "ORDER BY trip_trip_date desc ", selectionArgs);
			
			// Make sure to set a notification Uri on the cursor so
			// that we are automatically refreshed when the data
			// changes
			cursor.setNotificationUri(getContext().getContentResolver(), uri);
			// Move the cursor to the first row
			cursor.moveToFirst();
			break;
			
		case REPORT_TRIP_REPORT_POINT_BY_TRIP_ID:
			
			// Lists the points of one trip, with the trip id bound to the only placeholder; the
			// aliases match listColumns. The weather join is kept though no weather column is
			// selected, so a point without a matching weather row is left out.
			cursor = db.rawQuery("SELECT point._id AS _id, point.point_title AS point_title, fish.fish_name AS fish_name, fisherman.fisherman_name AS fisherman_name, bait.bait_type AS bait_type, point.point_photo_filename AS point_photo_filename, waterway.waterway_name AS waterway_name " +
														   "FROM point JOIN trip ON point.point_trip_id = trip._id " +
														   "JOIN waterway ON trip.trip_waterway_id = waterway._id " +
														   "JOIN fisherman ON point.point_fisherman_id = fisherman._id " +
														   "JOIN fish ON point.point_fish_id = fish._id " +
														   "JOIN bait ON point.point_bait_id = bait._id " +
														   "JOIN weather ON point.point_weather_id = weather._id " +
														   "AND point.point_trip_id = ?", selectionArgs);
			
			
			// Make sure to set a notification Uri on the cursor so
			// that we are automatically refreshed when the data
			// changes
			cursor.setNotificationUri(getContext().getContentResolver(), uri);
			// Move the cursor to the first row
			cursor.moveToFirst();
			break;
			
		case REPORT_TRIP_REPORT_POINT_FOR_LOGGED_DATA_ID:
			
			// Same columns and joins as the trip list above, but with no placeholder of its own.
			// The trailing space lets each filter clause below be appended as an AND on the last
			// join condition.
			String query = "SELECT point._id AS _id, point.point_title AS point_title, fish.fish_name AS fish_name, fisherman.fisherman_name AS fisherman_name, bait.bait_type AS bait_type, point.point_photo_filename AS point_photo_filename, waterway.waterway_name AS waterway_name " +
			   "FROM point JOIN trip ON point.point_trip_id = trip._id " +
			   "JOIN waterway ON trip.trip_waterway_id = waterway._id " +
			   "JOIN fisherman ON point.point_fisherman_id = fisherman._id " +
			   "JOIN fish ON point.point_fish_id = fish._id " +
			   "JOIN bait ON point.point_bait_id = bait._id " +
			   "JOIN weather ON point.point_weather_id = weather._id ";
			
			// The filter's lists are applied in this order: waterway names match waterway_name,
			// trip names match trip_name and angler names match fisherman_name. The placeholders
			// must be appended in the same order as their arguments, or values bind to the wrong
			// IN list.
			if (filter.getWaterwayNames().size() > 0) {
				query += " AND waterway.waterway_name in " + Utilities.buildPlaceholders(filter.getWaterwayNames());
				selectionArgs = Utilities.appendArgs(selectionArgs, filter.getWaterwayNames());
			}
			
			if (filter.getTripNames().size() > 0) {
				query += " AND trip.trip_name in " + Utilities.buildPlaceholders(filter.getTripNames());
				selectionArgs = Utilities.appendArgs(selectionArgs, filter.getTripNames());
			}
			
			if (filter.getAnglerNames().size() > 0) {
				query += " AND fisherman.fisherman_name in " + Utilities.buildPlaceholders(filter.getAnglerNames());
				selectionArgs = Utilities.appendArgs(selectionArgs, filter.getAnglerNames());
			}
			
			// With a null sortOrder no ORDER BY is added, and SQLite returns the rows in no
			// guaranteed order.
			if (sortOrder != null) {
				// sortOrder is concatenated into the SQL rather than bound, so it is checked
				// against listColumns first; a term that fails the check throws before any
				// statement runs.
				if (!isListSortOrder(sortOrder)) {
					throw new IllegalArgumentException("Invalid sort order: " + sortOrder);
				}
				query += " ORDER BY " + sortOrder;
			}
			
			// selectionArgs now holds whatever appendArgs built from each non-empty filter list,
			// in the same order their placeholders were appended.
			cursor = db.rawQuery(query, selectionArgs);
			
			// Make sure to set a notification Uri on the cursor so
			// that we are automatically refreshed when the data
			// changes
			cursor.setNotificationUri(getContext().getContentResolver(), uri);
			// Move the cursor to the first row
			cursor.moveToFirst();
			break;
			
		default:
			throw new IllegalArgumentException("Unknown URI: " + uri);

		}
		// Every branch that reaches here has set a notification URI and moved to the first row, so
		// callers iterate from there without calling moveToFirst.
		return cursor;
	}

	// Accepts a comma separated list of list columns, each optionally
	// qualified by its table and followed by ASC or DESC.
	private static boolean isListSortOrder(String sortOrder) {
		// Each comma-separated term is checked on its own. For "point.point_title ASC, fish_name"
		// the terms are "point.point_title ASC" and "fish_name". The first splits into two parts,
		// ASC passes, and the prefix is stripped to point_title, which is listed; fish_name is
		// listed too, so the result is true.
		for (String term : sortOrder.trim().split("\\s*,\\s*")) {
			String[] parts = term.trim().split("\\s+");
			// A term with more than a column and a direction, such as "fish_name asc nulls", is
			// rejected.
			if (parts.length > 2) {
				return false;
			}
			if (parts.length == 2 && !parts[1].equalsIgnoreCase("asc")
					&& !parts[1].equalsIgnoreCase("desc")) {
				return false;
			}
			// Only one leading word-and-dot prefix is removed and its table name is not checked,
			// so "trip.point_title" passes as point_title.
			String column = parts[0].replaceFirst("^\\w+\\.", "");
			boolean known = false;
			for (String listColumn : listColumns) {
				if (listColumn.equalsIgnoreCase(column)) {
					known = true;
					break;
				}
			}
			// A blank sortOrder splits into one empty term, which matches no column and returns
			// false, so query throws for it; a caller that wants no ordering must pass null.
			if (!known) {
				return false;
			}
		}
		return true;
	}

	/**
	 * The provider only answers queries: getType and the three write methods return null or 0,
	 * change nothing and notify no observers.
	 */
	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		return 0;
	}

	/**
	 * Aliases from the detail SELECT that getReport reads by name. The detail report ignores this
	 * array as a projection, so renaming an alias there needs the same change here and in
	 * getReport, or getColumnIndex returns -1.
	 */
	public static String detailColumns[] = new String[] {
		"point_latitude_e6",
		"point_longitude_e6",
		"point_title",
		"point_photo_filename",
		"point_catch_notes",
		"point_fish_length",
		"point_fish_weight_lbs",
		"point_fish_weight_oz",
		"fisherman_name",
		"bait_type",
		"bait_make",
		"bait_model",
		"bait_weight",
		"bait_length",
		"bait_color",
		"weather_weather",
		"weather_temperature_f",
		"weather_relative_humidity",
		"weather_wind_dir",
		"weather_wind_mph",
		"weather_pressure_in",
		"weather_visibility_mi",
		"waterway_name",
		"fish_name",
		"trip_name",
		"trip_notes",
		"trip_water_temperature_f",
		"water_clarity_text"
	};
	
	/**
	 * Serves both as the projection getCatches passes and as the list isListSortOrder checks; a
	 * column added to the list SELECT can only be sorted on once it is also added here.
	 */
	public static String listColumns[] = new String[] {
		"_id",
		"point_title",
		"fish_name",
		"fisherman_name",
		"bait_type",
		"point_photo_filename",
		"waterway_name"
	};
	
	/**
	 * Builds a ModelBundle for one point from the detail report; if the resolver returns null, the
	 * bundle is returned as newly constructed, with none of the setters below called.
	 */
	public static ModelBundle getReport(Context context, long pointId){
		
		// The point id goes in selectionArgs to fill the statement's only placeholder; selection
		// stays null because the provider ignores it.
		Cursor cursor = context.getContentResolver().query(ReportContentProvider.tripReportDetailByPointUri, detailColumns, null, new String[]{ Long.valueOf(pointId).toString()}, null);

		ModelBundle report = new ModelBundle();
		if (cursor != null){
			// There is no moveToFirst here, because reading starts at the row the provider has
			// already moved to.
			report.getCatchPoint().setTitle(cursor.getString(cursor.getColumnIndex("point_title")));
			report.getCatchPoint().setPhotoFilename(cursor.getString(cursor.getColumnIndex("point_photo_filename")));
			report.getCatchPoint().setCatchNotes(cursor.getString(cursor.getColumnIndex("point_catch_notes")));
			
			// Long/Lat
			report.getCatchPoint().setLatitudeE6(cursor.getInt(cursor.getColumnIndex("point_latitude_e6")));
			report.getCatchPoint().setLongitudeE6(cursor.getInt(cursor.getColumnIndex("point_longitude_e6")));
			
			report.getCatchPoint().setFishLength(cursor.getString(cursor.getColumnIndex("point_fish_length")));
			report.getCatchPoint().setFishWeightLbs(cursor.getString(cursor.getColumnIndex("point_fish_weight_lbs")));
			report.getCatchPoint().setFishWeightOz(cursor.getString(cursor.getColumnIndex("point_fish_weight_oz")));
			
			// Fisherman
			report.getFisherman().setName(cursor.getString(cursor.getColumnIndex("fisherman_name")));
			
			// Bait
			report.getBait().setType(cursor.getString(cursor.getColumnIndex("bait_type")));
			report.getBait().setMake(cursor.getString(cursor.getColumnIndex("bait_make")));
			report.getBait().setModel(cursor.getString(cursor.getColumnIndex("bait_model")));
			report.getBait().setWeight(cursor.getString(cursor.getColumnIndex("bait_weight")));
			report.getBait().setLength(cursor.getString(cursor.getColumnIndex("bait_length")));
			report.getBait().setColor(cursor.getString(cursor.getColumnIndex("bait_color")));
			
			// Weather
			report.getWeather().setDescription(cursor.getString(cursor.getColumnIndex("weather_weather")));
			// Numeric columns are read with getDouble or getInt and text columns with getString,
			// so each setter receives the type its reader gives.
			report.getWeather().setTempF(cursor.getDouble(cursor.getColumnIndex("weather_temperature_f")));
			report.getWeather().setHumidity(cursor.getInt(cursor.getColumnIndex("weather_relative_humidity")));
			report.getWeather().setWindDirection(cursor.getString(cursor.getColumnIndex("weather_wind_dir")));
			report.getWeather().setWindSpeedMiles(cursor.getDouble(cursor.getColumnIndex("weather_wind_mph")));
			report.getWeather().setPressure(cursor.getDouble(cursor.getColumnIndex("weather_pressure_in")));
			report.getWeather().setVisibility(cursor.getDouble(cursor.getColumnIndex("weather_visibility_mi")));
			
			// Waterway
			report.getWaterway().setName(cursor.getString(cursor.getColumnIndex("waterway_name")));
			
			// Fish
			report.getFish().setName(cursor.getString(cursor.getColumnIndex("fish_name")));
			
			// Trip
			report.getTrip().setName(cursor.getString(cursor.getColumnIndex("trip_name")));
			report.getTrip().setNotes(cursor.getString(cursor.getColumnIndex("trip_notes")));
			
			// Water Clarity
			report.getWaterClarity().setName(cursor.getString(cursor.getColumnIndex("water_clarity_text")));
			// trip_water_temperature_f is stored on the trip, although it is read after the water
			// clarity column.
			report.getTrip().setWaterTemperatureF(cursor.getDouble(cursor.getColumnIndex("trip_water_temperature_f")));
			// Closed inside the null check, after every column has been copied into the bundle.
			cursor.close();
		}
		
		return report;
	}
	
	/**
	 * Stores filter in the static field before querying, because query reads the filter from there
	 * and not from the request; swapping the two steps would run the list with the previous
	 * selection.
	 */
	public static List<Contact> getCatches(Context context, SpeciesSelection filter) {
		ReportContentProvider.filter = filter;
		
		List<Contact> catches = new ArrayList<Contact>();

		// The filter's name is passed as sortOrder, so it must be null or a term list that
		// isListSortOrder accepts, such as "fish_name DESC", or the query throws
		// IllegalArgumentException.
		Cursor cursor = context.getContentResolver().query(ReportContentProvider.tripReportPointForLoggedDataUri, 
									ReportContentProvider.listColumns, 
									null, 
									null, 
									ReportContentProvider.filter.getName());
		if (cursor != null) {
			// Relies on the provider having already called moveToFirst.
			while (!cursor.isAfterLast()) {
				Contact contact = new Contact();
				// Readers of the returned list find the fish name in the phone field, the
				// fisherman name in email, the bait type in address, the photo filename in website
				// and the waterway name in notes.
				contact.setId(cursor.getLong(cursor.getColumnIndex("_id")));
				contact.setName(cursor.getString(cursor.getColumnIndex("point_title")));
				contact.setPhone(cursor.getString(cursor.getColumnIndex("fish_name")));
				contact.setEmail(cursor.getString(cursor.getColumnIndex("fisherman_name")));
				contact.setAddress(cursor.getString(cursor.getColumnIndex("bait_type")));
				contact.setWebsite(cursor.getString(cursor.getColumnIndex("point_photo_filename")));
				contact.setNotes(cursor.getString(cursor.getColumnIndex("waterway_name")));
				catches.add(contact);
				cursor.moveToNext();
			}
			cursor.close();
		}
				
		// Empty when the resolver gives no cursor or no point passes the filter; otherwise the
		// contacts follow the cursor's row order.
		return catches;
	}
	
}
