package com.velmetra.fishloggerlite.model;

import android.database.Cursor;

/**
 * The rate_application row: how often the app was started and whether it was rated.
 */
public class RateApplication {

	private long id;
	private int counter;
	private int rated;

	public RateApplication(long id, int counter, int rated) {
		this.id = id;
		this.counter = counter;
		this.rated = rated;
	}

	/**
	 * Reads one row from the current cursor position.
	 */
	public static RateApplication fromCursor(Cursor cursor)
	{
		long id = cursor.getLong(
				cursor.getColumnIndex("_id")
				);
		int counter = cursor.getInt(
				cursor.getColumnIndex("rate_application_counter")
				);
		int rated = cursor.getInt(
				cursor.getColumnIndex("rate_application_rated")
				);

		return new RateApplication(id, counter, rated);
	}

	public long getId() {
		return id;
	}

	public int getCounter() {
		return counter;
	}

	public int getRated() {
		return rated;
	}
}
