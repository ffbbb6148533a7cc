/*
 * Defines the fisherman table of names with an optional end date, and a helper that retires a
 * fisherman by writing the current time to fisherman_end_date through FishermanContentProvider
 * instead of deleting the row.
 */
package com.velmetra.fishloggerlite.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.velmetra.fishloggerlite.contentprovider.FishermanContentProvider;

public class FishermanTable {

    public final static String columns[] = 
    	{"_id",
    	"fisherman_name",
    	"fisherman_end_date"};
	
	public static void createTable(SQLiteDatabase db) {
        db.execSQL("create table fisherman ("
                + "_id integer primary key autoincrement, "
                + "fisherman_name text not null,"
                + "fisherman_end_date long" + ""
                + ");");
	}
	
	/**
	 * The fisherman table has no version-specific changes, so upgrades leave it untouched.
	 */
	public static void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
	
	public static void endFisherman(Context context, long fishermanId) {
		ContentValues initialValues = new ContentValues();
		initialValues.put("fisherman_end_date", System.currentTimeMillis());
		// Addressing fishermansUri/fishermanId limits the update to that one fisherman.
		Uri uri = Uri.parse(FishermanContentProvider.fishermansUri + "/" + fishermanId);
		context.getContentResolver().update(uri, initialValues, null, null);
	}
	
}
