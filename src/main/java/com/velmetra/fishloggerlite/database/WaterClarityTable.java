/*
 * Creates the water_clarity lookup table and seeds it with four rows; upgrade builds it only for
 * databases older than version 43, because the create statement fails if the table already exists.
 */
package com.velmetra.fishloggerlite.database;

import android.database.sqlite.SQLiteDatabase;

public class WaterClarityTable {

	public static void createTable(SQLiteDatabase db)
	{
		db.execSQL("create table water_clarity (_id integer primary key autoincrement, water_clarity_text text);");
		
		insertDefaults(db);
	}
	
	public static void upgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		if (oldVersion < 43)
		{
			createTable(db);
		}
	}
	
	private static void insertDefaults(SQLiteDatabase db)
	{
		// Ids are given explicitly, so the rows are fixed at 1 to 4, and later autoincrement rows
		// start at 5.
		db.execSQL("INSERT INTO water_clarity VALUES (1, \"Not Specified\");");
		db.execSQL("INSERT INTO water_clarity VALUES (2, \"Clear\");");
		db.execSQL("INSERT INTO water_clarity VALUES (3, \"Stained\");");
		db.execSQL("INSERT INTO water_clarity VALUES (4, \"Muddy\");");
	}
}
