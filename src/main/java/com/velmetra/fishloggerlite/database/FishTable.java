/*
 * Defines the fish table, whose rows are species names tied to a waterway, plus helpers that list
 * one waterway's fish, mark a fish as ended, or delete a fish together with its catch points, all
 * through FishContentProvider.
 */
package com.velmetra.fishloggerlite.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.velmetra.fishloggerlite.contentprovider.FishContentProvider;
import com.velmetra.fishloggerlite.model.CatchPoint;
import com.velmetra.fishloggerlite.model.Fish;

import java.util.ArrayList;
import java.util.List;

public class FishTable {
	
	public final static String[] columns = 
		{"_id",
		"fish_waterway_id",
		"fish_name",
		"fish_end_date"};
	
	public static void createTable(SQLiteDatabase db) {
		db.execSQL("create table fish("
				+ "_id integer primary key autoincrement, "
				+ "fish_waterway_id text not null," 
				+ "fish_name text not null,"
				+ "fish_end_date long,"
				+ "foreign key (fish_waterway_id) references waterway(_id " 
				+ ")"
				+ ");");
	}
	
	/**
	 * No schema change applies to the fish table, so this step does nothing.
	 */
	public static void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
	
	/**
	 * The waterway id is matched as a string argument; an empty query result gives an empty list,
	 * since the cursor then starts after the last row and the loop never runs.
	 */
	public static List<Fish> listFishByWaterway(Context context, long waterwayId) {
	    Cursor fishCursor = context.getContentResolver().query(FishContentProvider.CONTENT_URI, 
	    		columns,
	    		"fish_waterway_id = ?", 
	    		new String[] {Long.valueOf(waterwayId).toString()}, 
	    		null);
	    
	    fishCursor.moveToFirst();
	    List<Fish> fishList = new ArrayList<Fish>(fishCursor.getCount());
	    while(!fishCursor.isAfterLast()) {
	    	fishList.add(Fish.fromCursor(fishCursor));
	    	fishCursor.moveToNext();
	    }
	    fishCursor.close();
		return fishList;
	}
	
	public static void deleteFish(Context context, long id) {
		// first delete all the points associated with this fish
		List<CatchPoint> pointList = PointTable.listPointsByFish(context, id);
		// Points are removed one at a time through PointTable.deletePoint, which also removes each
		// point's weather row and photo files, before the fish row itself goes, so no point is
		// left referring to a deleted fish.
		for(CatchPoint point: pointList) {
			PointTable.deletePoint(context, point.getId());
		}
		Uri uri = Uri.parse(FishContentProvider.CONTENT_URI + "/" + id);
		context.getContentResolver().delete(uri, null, null);
	}
	
	public static void endFish(Context context, long fishId) {
		ContentValues initialValues = new ContentValues();
		initialValues.put("fish_end_date", System.currentTimeMillis());
		Uri uri = Uri.parse(FishContentProvider.CONTENT_URI + "/" + fishId);
		context.getContentResolver().update(uri, initialValues, null, null);
	}
	
}
