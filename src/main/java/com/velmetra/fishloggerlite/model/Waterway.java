/*
 * Holds one waterway row, built by fromCursor from the _id and waterway_name columns, the two that
 * WaterwayTable.loadAll requests. toString returns the name, so a list of waterways displays as
 * names.
 */
package com.velmetra.fishloggerlite.model;

import android.database.Cursor;

public class Waterway {

	long id;
	private String name;

	public Waterway() {
	}

	public Waterway(long id, String name) {
		this.id = id;
		this.name = name;
	}

	public static Waterway fromCursor(Cursor cursor)
	{
		long id = cursor.getLong(
				cursor.getColumnIndex("_id")
				);
		String name = cursor.getString(
				cursor.getColumnIndex("waterway_name")
				);

		return new Waterway(id, name);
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

	@Override
	public String toString() {
		return name;
	}

}
