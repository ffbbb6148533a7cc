/*
 * Holds one fishing trip row, mapped from a cursor by fromCursor, which reads each trip_* column
 * by name and passes the values to the full constructor. The date is kept as a long and the active
 * flag as an int. Water clarity is kept as the id of a water_clarity row, such as 2 for Clear
 * among the seeded defaults. toString returns the name for display.
 */
package com.velmetra.fishloggerlite.model;

import android.database.Cursor;

public class Trip {

	private long id;
	private long waterwayId;
	private String name;
	private long tripDate;
	private int active;
	private long waterClarityId;
	private double waterTemperatureF;
	private String notes;
	
	public Trip()
	{
	}	
	
	public Trip(long id, long waterwayId, String name, long tripDate,
			int active, long waterClarityId, double waterTemperatureF,
			String notes) {
		this.id = id;
		this.waterwayId = waterwayId;
		this.name = name;
		this.tripDate = tripDate;
		this.active = active;
		this.waterClarityId = waterClarityId;
		this.waterTemperatureF = waterTemperatureF;
		this.notes = notes;
	}

	/**
	 * Expects the cursor already on a row. Columns are looked up with getColumnIndex, so each must
	 * be in the projection, and a null clarity id is read as 0.
	 */
	public static Trip fromCursor(Cursor cursor)
	{
		long id = cursor.getLong(
				cursor.getColumnIndex("_id")
				);
		long waterwayId = cursor.getLong(
				cursor.getColumnIndex("trip_waterway_id")
				);
		String name = cursor.getString(
				cursor.getColumnIndex("trip_name")
				);
		long tripDate = cursor.getLong(
				cursor.getColumnIndex("trip_trip_date")
				);
		int active = cursor.getInt(
				cursor.getColumnIndex("trip_active")
				);
		long waterClarityId = cursor.getLong(
				cursor.getColumnIndex("trip_water_clarity_id")
				);
		// The temperature may hold a fraction, so it is read as a double.
		double waterTemperatureF = cursor.getDouble(
				cursor.getColumnIndex("trip_water_temperature_f")
				);
		
		String notes = cursor.getString(
				cursor.getColumnIndex("trip_notes")
				);

		return new Trip(id, waterwayId, name, tripDate, active, waterClarityId, waterTemperatureF, notes);
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public double getWaterTemperatureF() {
		return waterTemperatureF;
	}

	public void setWaterTemperatureF(double waterTemperatureF) {
		this.waterTemperatureF = waterTemperatureF;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}
	
	@Override
	public String toString() {
		return name;
	}
}
