/*
 * Holds one logged catch. It links to its trip, angler, fish, bait and weather rows by id, stores
 * its position as integer coordinates, and keeps free-text details. fromCursor maps the point_*
 * columns of the current row into the full constructor. The coordinate getters turn the stored
 * ints into doubles and strings through Utilities.fromMicrodegrees. The class is Serializable, and
 * every field is a primitive or a String.
 */
package com.velmetra.fishloggerlite.model;

import android.database.Cursor;

import com.velmetra.fishloggerlite.dialog.Utilities;

import java.io.Serializable;

public class CatchPoint implements Serializable {

	private long id;
	private long tripId;
	private long fishermanId;
	private long fishId;
	private long baitId;
	private long weatherId;
	/**
	 * Coordinates are kept as ints, matching the _e6 column names; getLatitude and getLongitude
	 * convert them on each call.
	 */
	private int latitudeE6;
	private int longitudeE6;
	private String title;
	private String photoFilename;
	private String catchNotes;
	/**
	 * Length and both weight parts are strings, so the text is kept exactly as entered; pounds and
	 * ounces are stored separately.
	 */
	private String fishLength;
	private String fishWeightLbs;
	private String fishWeightOz;
	
	/**
	 * Fields start at their defaults: every id and coordinate is 0 and every string is null.
	 */
	public CatchPoint()
	{
	}
		
	public CatchPoint(long id, long tripId, long fishermanId, long fishId, long baitId,
			long weatherId, int latitudeE6, int longitudeE6, String title,
			String photoFilename, String catchNotes, String fishLength,
			String fishWeightLbs, String fishWeightOz) {
		
		this.id = id;
		this.tripId = tripId;
		this.fishermanId = fishermanId;
		this.fishId = fishId;
		this.baitId = baitId;
		this.weatherId = weatherId;
		this.latitudeE6 = latitudeE6;
		this.longitudeE6 = longitudeE6;
		this.title = title;
		this.photoFilename = photoFilename;
		this.catchNotes = catchNotes;
		this.fishLength = fishLength;
		this.fishWeightLbs = fishWeightLbs;
		this.fishWeightOz = fishWeightOz;
	}
	
	/**
	 * Expects the cursor already on a row. Ids and coordinates come from getLong and getInt, so a
	 * null column value is read as 0.
	 */
	public static CatchPoint fromCursor(Cursor cursor)
	{
		long id = cursor.getLong(
				cursor.getColumnIndex("_id")
				);
		long fishId = cursor.getLong(
				cursor.getColumnIndex("point_fish_id")
				);
		long baitId = cursor.getLong(
				cursor.getColumnIndex("point_bait_id")
				);
		long tripId = cursor.getLong(
				cursor.getColumnIndex("point_trip_id")
				);
		long fishermanId = cursor.getLong(
				cursor.getColumnIndex("point_fisherman_id")
				);

		long weatherId = cursor.getLong(
				cursor.getColumnIndex("point_weather_id")
				);	
		
		int latitudeE6 = cursor.getInt(
				cursor.getColumnIndex("point_latitude_e6")
				);
		
		int longitudeE6 = cursor.getInt(
				cursor.getColumnIndex("point_longitude_e6")
				);
		
		String title = cursor.getString(
				cursor.getColumnIndex("point_title")
				);
		
		String photoFilename = cursor.getString(
				cursor.getColumnIndex("point_photo_filename")
				);		
		
		String catchNotes = cursor.getString(
				cursor.getColumnIndex("point_catch_notes")
				);
		
		// These three columns use getColumnIndexOrThrow, so a cursor lacking any of them fails
		// here with IllegalArgumentException rather than passing on an index of -1.
		String fishLength = cursor.getString(
				cursor.getColumnIndexOrThrow("point_fish_length")
				);
		
		String fishWeightLbs = cursor.getString(
				cursor.getColumnIndexOrThrow("point_fish_weight_lbs")
				);
		
		String fishWeightOz = cursor.getString(
				cursor.getColumnIndexOrThrow("point_fish_weight_oz")
				);
				
		return new CatchPoint(id, tripId, fishermanId, fishId, baitId, weatherId,
				latitudeE6, longitudeE6, title, photoFilename, catchNotes,
				fishLength, fishWeightLbs, fishWeightOz);
	}
	
	public long getId() {
		return id;
	}
	
	public void setId(long id) {
		this.id = id;
	}

	public long getTripId() {
		return tripId;
	}
	
	public void setPhotoFilename(String photoFilename) {
		this.photoFilename = photoFilename;
	}

	public void setLongitudeE6(int longitudeE6) {
		this.longitudeE6 = longitudeE6;
	}

	public void setFishermanId(long fishermanId) {
		this.fishermanId = fishermanId;
	}

	public long getFishermanId() {
		return fishermanId;
	}

	public void setCatchNotes(String catchNotes) {
		this.catchNotes = catchNotes;
	}

	public void setFishId(long fishId) {
		this.fishId = fishId;
	}

	public long getFishId() {
		return fishId;
	}

	public void setFishLength(String fishLength) {
		this.fishLength = fishLength;
	}

	public void setBaitId(long baitId) {
		this.baitId = baitId;
	}

	public long getBaitId() {
		return baitId;
	}

	public void setFishWeightLbs(String fishWeightLbs) {
		this.fishWeightLbs = fishWeightLbs;
	}

	public void setWeatherId(long weatherId) {
		this.weatherId = weatherId;
	}

	public long getWeatherId() {
		return weatherId;
	}

	public void setFishWeightOz(String fishWeightOz) {
		this.fishWeightOz = fishWeightOz;
	}

	public int getLatitudeE6() {
		return latitudeE6;
	}

	public void setLatitudeE6(int latitudeE6) {
		this.latitudeE6 = latitudeE6;
	}

	public int getLongitudeE6() {
		return longitudeE6;
	}
	
	public double getLatitude()
	{
		return Utilities.fromMicrodegrees(latitudeE6);
	}
	
	public double getLongitude()
	{
		return Utilities.fromMicrodegrees(longitudeE6);
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPhotoFilename() {
		return photoFilename;
	}

	public String getCatchNotes() {
		return catchNotes;
	}
	
	/**
	 * Double.toString switches to exponent form for magnitudes under one thousandth, e.g. 0.0005
	 * becomes "5.0E-4".
	 */
	public String getLatitudeString()
	{
		return Double.valueOf(getLatitude()).toString();
	}
	
	public String getLongitudeString()
	{
		return Double.valueOf(getLongitude()).toString();
	}

	public String getFishLength() {
		return fishLength;
	}

	public String getFishWeightLbs() {
		return fishWeightLbs;
	}

	public String getFishWeightOz() {
		return fishWeightOz;
	}
	
	

}
