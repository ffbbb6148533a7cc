/*
 * Holds one bait record and builds it from a database cursor row. fromCursor looks up each bait_*
 * column by name and passes the values to the full constructor. Every attribute, including weight
 * and length, is kept as text. The id and photo filename have getters but no setters, so they come
 * only from the constructor.
 */
package com.velmetra.fishloggerlite.model;

import android.database.Cursor;

public class Bait {
	
	private long id;
	private String type;
	private String make;
	private String model;
	private String weight;
	private String length;
	private String color;
	private String photoFilename;
	
	/**
	 * Leaves every field at its default: id 0 and all strings null.
	 */
	public Bait()
	{
	}
	
	public Bait(long id, String type, String make, String model, String weight, String length, String color, String photoFilename)
	{
		this.id = id;
		this.type = type;
		this.make = make;
		this.model = model;
		this.weight = weight;
		this.length = length;
		this.color = color;
		this.photoFilename = photoFilename;
	}
	
	/**
	 * Reads only the current row, so the caller must position the cursor first. Columns are found
	 * with getColumnIndex, so each named column has to be in the cursor's projection.
	 */
	public static Bait fromCursor(Cursor cursor)
	{
		long id = cursor.getLong(
				cursor.getColumnIndex("_id")
				);
		String type = cursor.getString(
				cursor.getColumnIndex("bait_type")
				);
		String make = cursor.getString(
				cursor.getColumnIndex("bait_make")
				);
		String model = cursor.getString(
				cursor.getColumnIndex("bait_model")
				);
		String weight = cursor.getString(
				cursor.getColumnIndex("bait_weight")
				);
		String length = cursor.getString(
				cursor.getColumnIndex("bait_length")
				);
		String color = cursor.getString(
				cursor.getColumnIndex("bait_color")
				);
		String photoFilename = cursor.getString(
				cursor.getColumnIndex("bait_photo_filename")
				);
		
		return new Bait(id, type, make, model, weight, length, color, photoFilename);
	}

	public long getId() {
		return id;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getMake() {
		return make;
	}

	public void setMake(String make) {
		this.make = make;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getLength() {
		return length;
	}

	public void setLength(String length) {
		this.length = length;
	}

	public String getPhotoFilename() {
		return photoFilename;
	}
}
