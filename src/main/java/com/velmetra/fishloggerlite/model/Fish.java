/*
 * Holds one fish record tied to a waterway, built by fromCursor from the _id, fish_waterway_id and
 * fish_name columns. toString returns the name, so anything that shows the object as text displays
 * the fish name, or null when none is set.
 */
package com.velmetra.fishloggerlite.model;

import android.database.Cursor;

public class Fish {

	private long id;
	private long waterwayId;
	private String name;

	public Fish() {
	}

	public Fish(long id, long waterwayId, String name) {
		this.id = id;
		this.waterwayId = waterwayId;
		this.name = name;
	}

	public static Fish fromCursor(Cursor cursor)
	{
		long id = cursor.getLong(
				cursor.getColumnIndex("_id")
				);
		long waterwayId = cursor.getLong(
				cursor.getColumnIndex("fish_waterway_id")
				);
		String name = cursor.getString(
				cursor.getColumnIndex("fish_name")
				);

		return new Fish(id, waterwayId, name);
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
