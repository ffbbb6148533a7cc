/*
 * Defines the rate_application table, which holds a counter and a rated flag, both integers
 * defaulting to 0.
 */
package com.velmetra.fishloggerlite.database;

import android.database.sqlite.SQLiteDatabase;

public class RateApplicationTable {

	public final static String columns[] = 
			{"_id",
			"rate_application_counter",
			"rate_application_rated"};

	public static void createTable(SQLiteDatabase db) {
		db.execSQL("create table rate_application ("
				+ "_id integer primary key autoincrement, "
				+ "rate_application_counter integer not null default 0, "
				+ "rate_application_rated integer not null default 0" 
				+ ");");
	}

	public static void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// For databases before version 60 the upgrade creates the table with the same layout as
		// createTable; the statement has no IF NOT EXISTS, so it requires the table to be absent
		// at that point.
		if (oldVersion < 60) {
			db.execSQL("create table rate_application ("
					+ "_id integer primary key autoincrement, "
					+ "rate_application_counter integer not null default 0, "
					+ "rate_application_rated integer not null default 0" 
					+ ");");
		}
	}

}
