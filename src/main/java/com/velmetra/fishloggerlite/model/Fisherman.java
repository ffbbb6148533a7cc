/*
 * Holds one angler row, built by fromCursor from the _id and fisherman_name columns. toString
 * returns only the name, so a list of these shows as names, and an unnamed one yields null.
 */
package com.velmetra.fishloggerlite.model;

import android.database.Cursor;

public class Fisherman {

	private long id;
	private String name;

	public Fisherman() {
	}

	public Fisherman(long id, String name) {
		this.id = id;
		this.name = name;
	}

	public static Fisherman fromCursor(Cursor cursor)
	{
		long id = cursor.getLong(
				cursor.getColumnIndex("_id")
				);
		String name = cursor.getString(
				cursor.getColumnIndex("fisherman_name")
				);

		return new Fisherman(id, name);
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
