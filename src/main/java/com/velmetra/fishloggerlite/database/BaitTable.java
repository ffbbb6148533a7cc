/*
 * Holds the bait table's column list and schema, the upgrade step that adds the photo column, and
 * two helpers that go through BaitContentProvider: one reads bait types from a dedicated provider
 * URI, the other marks a bait as ended by stamping the current time on its row instead of deleting
 * it.
 */
package com.velmetra.fishloggerlite.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.velmetra.fishloggerlite.contentprovider.BaitContentProvider;
import com.velmetra.fishloggerlite.model.Bait;

import java.util.ArrayList;
import java.util.List;

public class BaitTable {

	public final static String columns[] = 
			{"_id",
			"bait_type",
			"bait_make",
			"bait_model",
			"bait_weight",
			"bait_length",
			"bait_color",
			"bait_end_date",
			"bait_photo_filename"};
	
	public static void createTable(SQLiteDatabase db) {
        db.execSQL("create table bait ("
                + "_id integer primary key autoincrement, "
                + "bait_type text not null, "
                + "bait_make text not null, "
                + "bait_model text not null, "
                + "bait_weight text, "
                + "bait_length text, "
                + "bait_color text not null, "
                + "bait_end_date long, "
                + "bait_photo_filename text null" + ");");		
	}
	
	public static void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Databases before version 42 lack bait_photo_filename, so existing rows get null there.
		if (oldVersion < 42) {
        	db.execSQL("ALTER TABLE bait ADD COLUMN bait_photo_filename text null");
        }
	}
	
	public static List<Bait> loadBaitTypes(Context context) {
	    Cursor cursor = context.getContentResolver().query(BaitContentProvider.DISTINCT_TYPE_URI, 
	    		new String[] {"bait_type"},
	    		null, null, null);
	    // Each Bait in the result carries only its type; other fields stay as a new Bait leaves
	    // them. On an empty result moveToFirst leaves the cursor after the last row, so the loop
	    // is skipped and an empty list comes back.
	    cursor.moveToFirst();
	    List<Bait> baitList = new ArrayList<Bait>(cursor.getCount());
	    while(!cursor.isAfterLast()) {
	    	Bait bait = new Bait();
	    	bait.setType(cursor.getString(cursor.getColumnIndex("bait_type")));
	    	baitList.add(bait);
	    	cursor.moveToNext();
	    }
	    cursor.close();
		return baitList;
	}
	
	public static void endBait(Context context, long baitId) {
		ContentValues initialValues = new ContentValues();
		// The end date is milliseconds since the epoch, written only to the row addressed by
		// CONTENT_URI/baitId.
		initialValues.put("bait_end_date", System.currentTimeMillis());
		Uri uri = Uri.parse(BaitContentProvider.CONTENT_URI + "/" + baitId);
		context.getContentResolver().update(uri, initialValues, null, null);
	}
	
}
