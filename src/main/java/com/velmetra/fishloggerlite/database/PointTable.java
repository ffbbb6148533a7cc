/*
 * Owns the point table, where each row is one catch placed on the map and linked by id to a trip,
 * fisherman, fish, bait and weather row, along with the helpers built on it. describePoint loads
 * one point, then the linked fisherman, fish, bait and weather rows, and formats them into
 * multi-line text using the user's unit settings. The list methods read points by trip or by fish,
 * deletePoint removes a point along with its weather row and photo files, and insertPoint writes
 * every column and returns the new row id. Apart from the schema methods, reads and writes go
 * through content providers rather than a raw database.
 */
package com.velmetra.fishloggerlite.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.velmetra.fishloggerlite.FishLoggerPaths;
import com.velmetra.fishloggerlite.R;
import com.velmetra.fishloggerlite.contentprovider.BaitContentProvider;
import com.velmetra.fishloggerlite.contentprovider.FishContentProvider;
import com.velmetra.fishloggerlite.contentprovider.FishermanContentProvider;
import com.velmetra.fishloggerlite.contentprovider.PointContentProvider;
import com.velmetra.fishloggerlite.contentprovider.WeatherContentProvider;
import com.velmetra.fishloggerlite.model.CatchPoint;
import com.velmetra.fishloggerlite.dialog.Utilities;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PointTable {


	/**
	 * describePoint and both list methods query with this whole array, so CatchPoint.fromCursor
	 * receives every column named here.
	 */
	public final static String columns[] =
		{"_id",
		"point_trip_id",
		"point_fisherman_id",
		"point_fish_id",
		"point_bait_id",
		"point_weather_id",
		"point_latitude_e6",
		"point_longitude_e6",
		"point_title",
		"point_photo_filename",
		"point_catch_notes",
		"point_fish_length",
		"point_fish_weight_lbs",
		"point_fish_weight_oz"};

	/**
	 * Fish length and the two weights are text columns, so describePoint prints them exactly as
	 * stored and tests them only for null or empty.
	 */
	public static void createTable(SQLiteDatabase db) {
        db.execSQL("create table point ("
                + "_id integer primary key autoincrement, "
                + "point_trip_id long not null, "
                + "point_fisherman_id long not null, "
                + "point_fish_id long not null, "
                + "point_bait_id long not null, "
                + "point_weather_id long not null, "
                + "point_latitude_e6 integer not null, "
                + "point_longitude_e6 integer not null, "
                + "point_title text not null, "
                + "point_photo_filename text null, "
                + "point_catch_notes text null, "
                + "point_fish_length text null, "
                + "point_fish_weight_lbs text null, "
                + "point_fish_weight_oz text null, "
                + "foreign key (point_trip_id) references trip(_id) "
                + "foreign key (point_fisherman_id) references fisherman(_id) "
                + "foreign key (point_fish_id) references fish(_id) "
                + "foreign key (point_bait_id) references bait(_id)"
                + "foreign key (point_weather_id) references weather(_id)"
                + ");");
	}

	public static void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Versions before 46 get point_new built here with the columns of version 46, the data
		// copied into it and renamed; the steps below add the later columns.
		if (oldVersion < 46) {
	        // point_new matches the version 46 layout, which ends at point_photo_filename; the
	        // INSERT below names exactly those ten columns in table order, so the two column lists
	        // must change together.
	        db.execSQL("create table point_new ("
	                + "_id integer primary key autoincrement, "
	                + "point_trip_id long not null, "
	                + "point_fisherman_id long not null, "
	                + "point_fish_id long not null, "
	                + "point_bait_id long not null, "
	                + "point_weather_id long not null, "
	                + "point_latitude_e6 integer not null, "
	                + "point_longitude_e6 integer not null, "
	                + "point_title text not null, "
	                + "point_photo_filename text null, "
	                + "foreign key (point_trip_id) references trip(_id) "
	                + "foreign key (point_fisherman_id) references fisherman(_id) "
	                + "foreign key (point_fish_id) references fish(_id) "
	                + "foreign key (point_bait_id) references bait(_id)"
	                + "foreign key (point_weather_id) references weather(_id)"
	                + ");");
	        // Copy all the entries from point to point_new
    		db.execSQL("INSERT INTO point_new SELECT _id, point_trip_id, point_fisherman_id, point_fish_id, point_bait_id, point_weather_id, point_latitude_e6, point_longitude_e6, point_title, point_photo_filename FROM point");
    		// Delete the old point table
    		db.execSQL("DROP TABLE point;");
    		// Rename point_new to point
    		db.execSQL("ALTER TABLE point_new RENAME TO point;");			
		}
		// Each later step is its own if, so a database at version 45 gets the rebuild and then
		// both column additions, while one at version 53 gets only the three measurement columns.
		if (oldVersion < 53) {
        	db.execSQL("ALTER TABLE point ADD COLUMN point_catch_notes text null");
        }
		if (oldVersion < 54) {
        	db.execSQL("ALTER TABLE point ADD COLUMN point_fish_length text null");
        	db.execSQL("ALTER TABLE point ADD COLUMN point_fish_weight_lbs text null");
        	db.execSQL("ALTER TABLE point ADD COLUMN point_fish_weight_oz text null");
		}
		
	}
	
	public static String describePoint(Context context, long id) {
		// Every value starts as an empty string, so a linked row whose cursor comes back null
		// still prints as an empty value after its label.
		String fisherman_name = "";
		String fish_name = "";
		
		String bait_type = "";
		String bait_make = "";
		String bait_model = "";
		String bait_color = "";
		
		String wx_string = "";
		String temperature_f = "";
		String wind_dir = "";
		String wind_mph = "";
		String pressure = "";
		
		String fish_length = "";
		String fish_weight_lbs = "";
		String fish_weight_oz = "";

		
	    Cursor pointCursor = context.getContentResolver().query(PointContentProvider.pointsUri,
	    		columns, 
	    		"_id = ?",
	    		new String[] {Long.valueOf(id).toString()},
	    		null);
	    // Only the first row is read; _id is the primary key, so at most one row matches.
	    pointCursor.moveToFirst();
	    
	    CatchPoint currentPoint = CatchPoint.fromCursor(pointCursor);		
	    // The point cursor is closed as soon as CatchPoint.fromCursor has built the point; the
	    // four lookups below use that point's foreign keys.
	    pointCursor.close();
	    
	    // Get optional values
	    fish_length = currentPoint.getFishLength();
	    fish_weight_lbs = currentPoint.getFishWeightLbs();
	    fish_weight_oz = currentPoint.getFishWeightOz();
		
		Cursor fishermanCursor = context.getContentResolver().query(FishermanContentProvider.fishermansUri,
				new String[] {"fisherman_name"},
				"_id = ?",
				new String[] {Long.valueOf(currentPoint.getFishermanId()).toString()},
				null);
		// Each lookup has the same shape: query the linked table by _id, read the first row if a
		// cursor came back, then close it; a null cursor leaves that group of strings empty.
		if (fishermanCursor != null) {
			fishermanCursor.moveToFirst();
			fisherman_name = fishermanCursor.getString(fishermanCursor.getColumnIndex("fisherman_name"));
			fishermanCursor.close();
		}
		
		Cursor fishCursor = context.getContentResolver().query(FishContentProvider.CONTENT_URI,
				new String[] {"fish_name"},
				"_id = ?",
				new String[] {Long.valueOf(currentPoint.getFishId()).toString()},
				null);
		if (fishCursor != null) {
			fishCursor.moveToFirst();
			fish_name = fishCursor.getString(fishCursor.getColumnIndex("fish_name"));
			fishCursor.close();
		}
		
		Cursor baitCursor = context.getContentResolver().query(BaitContentProvider.CONTENT_URI,
				new String[] {"bait_type", "bait_make", "bait_model", "bait_color"},
				"_id = ?",
				new String[] {Long.valueOf(currentPoint.getBaitId()).toString()},
				null);
		if (baitCursor != null) {
			baitCursor.moveToFirst();
			bait_type = baitCursor.getString(baitCursor.getColumnIndex("bait_type"));
			bait_make = baitCursor.getString(baitCursor.getColumnIndex("bait_make"));
			bait_model = baitCursor.getString(baitCursor.getColumnIndex("bait_model"));
			bait_color = baitCursor.getString(baitCursor.getColumnIndex("bait_color"));
			baitCursor.close();
		}
		
		Cursor wxCursor = context.getContentResolver().query(WeatherContentProvider.contentUri,
				new String[] {"weather_weather", "weather_temperature_f", "weather_wind_dir", 
					"weather_wind_mph", "weather_pressure_in"},
				"_id = ?",
				new String[] {Long.valueOf(currentPoint.getWeatherId()).toString()},
				null);
		if (wxCursor != null) {
			wxCursor.moveToFirst();
			wx_string = wxCursor.getString(wxCursor.getColumnIndex("weather_weather"));
			wind_dir = wxCursor.getString(wxCursor.getColumnIndex("weather_wind_dir"));
			temperature_f = wxCursor.getString(wxCursor.getColumnIndex("weather_temperature_f"));
			wind_mph = wxCursor.getString(wxCursor.getColumnIndex("weather_wind_mph"));
			pressure = wxCursor.getString(wxCursor.getColumnIndex("weather_pressure_in"));
			wxCursor.close();
		}
		
		String latitude = currentPoint.getLatitudeString();
		String longitude = currentPoint.getLongitudeString();		

		StringBuilder stringBuilder = new StringBuilder();
		
		stringBuilder.append(context.getResources().getString(R.string.fisherman) + ": ");
		stringBuilder.append(fisherman_name);
		stringBuilder.append("\n");

		stringBuilder.append(context.getResources().getString(R.string.fish) + ": ");
		stringBuilder.append(fish_name);
		stringBuilder.append("\n");
		
		// The length line appears only when a length was stored, labeled with the length unit from
		// Utilities.
		if (fish_length != null && fish_length.length()>0) {
			stringBuilder.append(context.getResources().getString(R.string.length) + " ("
					+ Utilities.getLengthUnitLabel(context) + "): ");
			stringBuilder.append(fish_length);
			stringBuilder.append("\n");
		}
		
		// The weight line appears when either weight field is non-empty. With the units setting
		// equal to "1" it is labeled with the unitKilograms string and shows only the value stored
		// in the pounds column; otherwise pounds and ounces are printed in turn, so "3" and "4"
		// give "3 (pounds label) 4 (ounces label)".
		if ((fish_weight_lbs != null && fish_weight_lbs.length()>0) 
				|| (fish_weight_oz != null && fish_weight_oz.length()>0)) {
			if (Utilities.getUnitsOfMeasure(context).equals("1")) {
				stringBuilder.append(context.getResources().getString(R.string.weight) + " ");
				stringBuilder.append("(" + context.getResources().getString(R.string.unitKilograms) 
						+ "): " + fish_weight_lbs);
			} else {
				stringBuilder.append(context.getResources().getString(R.string.weight) + ": ");
				stringBuilder.append(fish_weight_lbs + " ("
						+ context.getResources().getString(R.string.unitPounds) + ") ");
				stringBuilder.append(fish_weight_oz + " ("
						+ context.getResources().getString(R.string.unitOunces) + ")");
			}
			stringBuilder.append("\n");
		}
		
		// Latitude and longitude come already formatted from CatchPoint.
		stringBuilder.append(context.getResources().getString(R.string.latitude) + ": ");
		stringBuilder.append(latitude);
		stringBuilder.append("\n");		
		stringBuilder.append(context.getResources().getString(R.string.longitude) + ": ");
		stringBuilder.append(longitude);
		stringBuilder.append("\n");
		
		
		stringBuilder.append(context.getResources().getString(R.string.baitSnippetTypeLabel) 
				+ ": ");
		stringBuilder.append(bait_type);
		stringBuilder.append("\n");
		stringBuilder.append(context.getResources().getString(R.string.baitSnippetMakeLabel) 
				+ ": ");
		stringBuilder.append(bait_make);
		stringBuilder.append("\n");
		stringBuilder.append(context.getResources().getString(R.string.baitSnippetModelLabel) 
				+ ": ");
		stringBuilder.append(bait_model);
		stringBuilder.append("\n");
		stringBuilder.append(context.getResources().getString(R.string.baitSnippetColorLabel) 
				+ ": ");
		stringBuilder.append(bait_color);
		stringBuilder.append("\n");
		
		// The weather label is followed by a space, not a colon like the other labels.
		stringBuilder.append(context.getResources().getString(R.string.weatherSnippetWeatherLabel) 
				+ " ");
		stringBuilder.append(wx_string);		
		stringBuilder.append("\n");
		stringBuilder.append(context.getResources().getString(R.string.temperature) + " (" 
				+ Utilities.getTemperatureUnitLabel(context) + "): ");
		// Temperature, wind speed and pressure are stored as strings, parsed as doubles, and
		// passed through the Utilities conversions that follow the user's settings, each beside
		// the matching unit label.
		stringBuilder.append(Utilities.convertTemperature(context, Double.parseDouble(temperature_f)));
		stringBuilder.append("\n");
		
		stringBuilder.append(context.getResources().getString(R.string.wind) + " (" 
				+ Utilities.getSpeedUnitLabel(context) + "): ");
		// The wind line reads as the direction, the word "at", then the converted speed.
		stringBuilder.append(wind_dir + " at " 
				+ Utilities.convertSpeed(context, Double.parseDouble(wind_mph)));
		stringBuilder.append("\n");
		
		stringBuilder.append(context.getResources().getString(R.string.pressure) + " (" 
				+ Utilities.getPressureUnitLabel(context) + "): ");
		// The pressure value is the last line and gets no trailing newline.
		stringBuilder.append(Utilities.convertLength(context, Double.parseDouble(pressure)));
		
		return stringBuilder.toString();
	}

	/**
	 * The list is sized to the row count; an empty result leaves the cursor after the last row, so
	 * the loop never runs and the list stays empty.
	 */
	public static List<CatchPoint> listPointsByTrip(Context context, long tripId) {
	    Cursor pointCursor = context.getContentResolver().query(PointContentProvider.pointsUri, 
	    		columns,
	    		"point_trip_id = ?", 
	    		new String[] {Long.valueOf(tripId).toString()}, 
	    		null);
	    pointCursor.moveToFirst();
	    List<CatchPoint> pointList = new ArrayList<CatchPoint>(pointCursor.getCount());
	    while(!pointCursor.isAfterLast()) {
	    	pointList.add(CatchPoint.fromCursor(pointCursor));
	    	pointCursor.moveToNext();
	    }
	    pointCursor.close();
		return pointList;
	}
	
	/**
	 * Unlike listPointsByTrip, this tolerates a null cursor and returns an empty list in that
	 * case.
	 */
	public static List<CatchPoint> listPointsByFish(Context context, long fishId) {

	    List<CatchPoint> pointList = new ArrayList<CatchPoint>();
	    
	    Cursor pointCursor = context.getContentResolver().query(PointContentProvider.pointsUri, 
	    		columns,
	    		"point_fish_id = ?", 
	    		new String[] {Long.valueOf(fishId).toString()}, 
	    		null);
	    if (pointCursor != null) {
	    
		    pointCursor.moveToFirst();
		    while(!pointCursor.isAfterLast()) {
		    	pointList.add(CatchPoint.fromCursor(pointCursor));
		    	pointCursor.moveToNext();
		    }
		    pointCursor.close();
	    
	    }
		return pointList;
	}
	
	public static void deletePoint(Context context, long id) {
		
		// The point is loaded before anything is removed, since its weather id and photo filename
		// exist only in its row; then the weather row goes, then the thumbnail and full photo,
		// which share one filename across two directories, and last the point row.
		CatchPoint catchPoint = PointContentProvider.loadPoint(context, id);
		
		WeatherTable.deleteWeather(context, catchPoint.getWeatherId());
		String photoFileName = catchPoint.getPhotoFilename();
		if (photoFileName != null) {
			File thumbFile = new File(FishLoggerPaths.thumbnailsDir, 
					photoFileName);
			// File.delete returns false instead of throwing when a file is missing, and that
			// result is ignored, so a point without a thumbnail is still deleted.
			thumbFile.delete();
			File photoFile = new File(FishLoggerPaths.photosDir, 
					photoFileName);
			photoFile.delete();
		}
		Uri uri = Uri.parse(PointContentProvider.pointsUri + "/" + id);
		context.getContentResolver().delete(uri, null, null);
	}
	
	public static long insertPoint(Context context, CatchPoint catchPoint) {
		// Every column except _id is written, including null photo, notes and measurement values.
		ContentValues initialValues = new ContentValues();
		
		initialValues.put("point_trip_id", catchPoint.getTripId());
		initialValues.put("point_fisherman_id", catchPoint.getFishermanId());
		initialValues.put("point_fish_id", catchPoint.getFishId());
		initialValues.put("point_bait_id", catchPoint.getBaitId());
		initialValues.put("point_weather_id", catchPoint.getWeatherId());
		initialValues.put("point_latitude_e6", catchPoint.getLatitudeE6());
		initialValues.put("point_longitude_e6", catchPoint.getLongitudeE6());
		initialValues.put("point_title", catchPoint.getTitle());
		initialValues.put("point_photo_filename", catchPoint.getPhotoFilename());		
		initialValues.put("point_catch_notes", catchPoint.getCatchNotes());
		initialValues.put("point_fish_length", catchPoint.getFishLength());
		initialValues.put("point_fish_weight_lbs", catchPoint.getFishWeightLbs());
		initialValues.put("point_fish_weight_oz", catchPoint.getFishWeightOz());
		
		Uri pointInsertUri = context.getContentResolver().insert(PointContentProvider.pointsUri, initialValues);
		
		// The new id is read from the last path segment of the URI that insert returns, so a URI
		// ending in /17 gives 17.
		return Long.parseLong(pointInsertUri.getLastPathSegment());
	}	

	
}
