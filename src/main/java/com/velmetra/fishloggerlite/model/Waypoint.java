/*
 * Holds one waypoint on a waterway: integer E6 coordinates, a type and a description, built from a
 * database cursor. fromCursor reads the waypoint_ columns by name and takes the waterway name only
 * when the cursor has that column, so it works both on plain waypoint rows and on rows joined with
 * the waterway. The double and text coordinate getters convert the stored integers through
 * Utilities.fromMicrodegrees on each call. The class implements Serializable, so whole instances
 * can be written with Java serialization.
 */
package com.velmetra.fishloggerlite.model;

import android.database.Cursor;
import android.provider.BaseColumns;

import com.velmetra.fishloggerlite.dialog.Utilities;

import java.io.Serializable;

public class Waypoint implements Serializable {
	private long id;
	private long waterwayId;
	private String waterwayName;
	/**
	 * Coordinates are stored only in integer form. The setters take integers, and the double
	 * getters convert them on demand.
	 */
	private int latitudeE6;
	private int longitudeE6;
	private String waypointType;
	private String description;

	public Waypoint() {
	}

    /**
     * The argument order differs from the field order: waterwayName comes last.
     */
    public Waypoint(long id, long waterwayId, int latitudeE6, int longitudeE6, String waypointType,
                    String description, String waterwayName) {
		super();
		this.id = id;
		this.waterwayId = waterwayId;
		this.waterwayName = waterwayName;
		this.latitudeE6 = latitudeE6;
		this.longitudeE6 = longitudeE6;
		this.waypointType = waypointType;
		this.description = description;
	}

	/**
	 * Creates a model object from a cursor.
	 * 
	 * @param cursor
	 *            The cursor
	 * @return A new model object
	 */
	public static Waypoint fromCursor(Cursor cursor) {
		long _id = cursor.getLong(cursor.getColumnIndex(BaseColumns._ID));

		// These columns are read without a presence check, so the cursor must include each of
		// them.
		long _waterwayId = cursor.getLong(cursor.getColumnIndex("waypoint_waterway_id"));
		int _latitudeE6 = cursor.getInt(cursor.getColumnIndex("waypoint_latitude_e6"));
		int _longitudeE6 = cursor.getInt(cursor.getColumnIndex("waypoint_longitude_e6"));
		String _waypointType = cursor.getString(cursor.getColumnIndex("waypoint_waypoint_type"));
		String _description = cursor.getString(cursor.getColumnIndex("waypoint_description"));
		String _waterwayName = "";
		// getColumnIndex returns -1 for a missing column. In that case the name stays "", as for a
		// query on the waypoint table alone.
		if (cursor.getColumnIndex("waterway_name")> -1)
			_waterwayName = cursor.getString(cursor.getColumnIndex("waterway_name"));
		return new Waypoint(_id, _waterwayId, _latitudeE6, _longitudeE6, _waypointType, _description, _waterwayName);

	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getWaterwayId() {
		return waterwayId;
	}

	public double getLatitude() {
		return Utilities.fromMicrodegrees(latitudeE6);
	}

	public int getLatitudeE6() {
		return latitudeE6;
	}

	public void setLatitudeE6(int latitudeE6) {
		this.latitudeE6 = latitudeE6;
	}

	public double getLongitude() {
		return Utilities.fromMicrodegrees(longitudeE6);
	}

	public int getLongitudeE6() {
		return longitudeE6;
	}

	public void setLongitudeE6(int longitudeE6) {
		this.longitudeE6 = longitudeE6;
	}

	public String getWaypointType() {
		return waypointType;
	}

	public void setWaypointType(String waypointType) {
		this.waypointType = waypointType;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * The text is Double.toString of the converted value, so a tiny value such as 0.0005 prints as
	 * "5.0E-4".
	 */
	public String getLatitudeText() {
		return java.lang.Double.valueOf(getLatitude()).toString();
	}
	public String getLongitudeText() {
		return java.lang.Double.valueOf(getLongitude()).toString();
	}

	public String getWaterwayName() {
		return waterwayName;
	}
}
