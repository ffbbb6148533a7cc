/*
 * Creates the weather table and stores or removes weather snapshots through the weather content
 * provider. insertWeather copies a WeatherSnapshot's fields into columns and returns the id of the
 * new row, and deleteWeather removes one row by id. upgrade changes nothing.
 */
package com.velmetra.fishloggerlite.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.velmetra.fishloggerlite.contentprovider.WeatherContentProvider;
import com.velmetra.fishloggerlite.model.WeatherSnapshot;

public class WeatherTable {

	/**
	 * The column suffixes give the units: Fahrenheit, miles per hour, inches and miles.
	 */
	public static final String columns[] = new String[] {
		"_id",
		"weather_location",
		"weather_weather",
		"weather_temperature_f",
		"weather_relative_humidity",
		"weather_wind_dir",
		"weather_wind_mph",
		"weather_pressure_in",
		"weather_dewpoint_f",
		"weather_visibility_mi"
	};

	public static void createTable(SQLiteDatabase db)
	{
		// No column is declared not null, so a row can be stored with any reading absent.
		db.execSQL("create table weather(_id integer primary key autoincrement, weather_location text, weather_weather text, weather_temperature_f double, weather_relative_humidity integer, weather_wind_dir text, weather_wind_mph double, weather_pressure_in double, weather_dewpoint_f double, weather_visibility_mi double);");
	}
	
	public static void upgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		
	}
	
	public static long insertWeather(Context context, WeatherSnapshot weather)
	{
		long result;
		
		ContentValues values = new ContentValues();
		values.put("weather_location", weather.getAreaName());
		values.put("weather_weather", weather.getDescription());
		values.put("weather_temperature_f", weather.getTempF());
		values.put("weather_relative_humidity", weather.getHumidity());
		values.put("weather_wind_dir", weather.getWindDirection());
		values.put("weather_wind_mph", weather.getWindSpeedMiles());
		values.put("weather_pressure_in", weather.getPressure());
		values.put("weather_visibility_mi", weather.getVisibility());

		Uri uri = context.getContentResolver().insert(WeatherContentProvider.contentUri, values);
		// The new row id is the last path segment of the URI returned by the insert.
		result = Long.parseLong(uri.getLastPathSegment());
		
		return result;
	}
	
	public static void deleteWeather(Context context, long id)
	{
		// The id is appended as a path segment, so the delete targets just that row and passes no
		// selection.
		Uri uri = Uri.parse(WeatherContentProvider.contentUri + "/" + id);
		context.getContentResolver().delete(uri, null, null);
	}
	
}
