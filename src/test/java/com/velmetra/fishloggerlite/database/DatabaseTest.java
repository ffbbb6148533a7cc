/*
 * Robolectric tests check that the database helper builds the current schema on a new install and
 * on an upgrade from version 41, and that an upgrade keeps existing rows. assertCurrentSchema
 * compares each table's column names, in order, with the column arrays the table classes publish,
 * and checks the four seeded water clarity rows. The upgrade test writes a version-41-shaped
 * database by hand, closes it and reopens it through the helper to trigger the upgrade. It relies
 * on that database file name being the one the helper opens.
 */
package com.velmetra.fishloggerlite.database;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

	private final Context context = RuntimeEnvironment.getApplication();

	private static String[] columnsOf(SQLiteDatabase db, String table) {
		List<String> names = new ArrayList<String>();
		Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null);
		while (c.moveToNext()) {
			names.add(c.getString(c.getColumnIndex("name")));
		}
		c.close();
		return names.toArray(new String[0]);
	}

	/**
	 * True only when sqlite_master holds exactly one table of that name.
	 */
	private static boolean hasTable(SQLiteDatabase db, String table) {
		Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?", new String[] {table});
		boolean result = c.getCount() == 1;
		c.close();
		return result;
	}

	private static void assertCurrentSchema(SQLiteDatabase db) {
		assertArrayEquals(BackupLogTable.columns, columnsOf(db, "backup_log"));
		assertArrayEquals(BaitTable.columns, columnsOf(db, "bait"));
		assertArrayEquals(FishermanTable.columns, columnsOf(db, "fisherman"));
		assertArrayEquals(FishermanTripTable.columns, columnsOf(db, "fisherman_trip"));
		assertArrayEquals(FishTable.columns, columnsOf(db, "fish"));
		assertArrayEquals(PointTable.columns, columnsOf(db, "point"));
		assertArrayEquals(RateApplicationTable.columns, columnsOf(db, "rate_application"));
		assertArrayEquals(TripTable.columns, columnsOf(db, "trip"));
		// water_clarity's two columns are written out here rather than taken from a table class.
		assertArrayEquals(new String[] {"_id", "water_clarity_text"}, columnsOf(db, "water_clarity"));
		assertArrayEquals(WaterwayTable.columns, columnsOf(db, "waterway"));
		assertArrayEquals(WaypointTable.columns, columnsOf(db, "waypoint"));
		assertArrayEquals(WeatherTable.columns, columnsOf(db, "weather"));
		// Ordered by _id, the first seeded text is Not Specified and the last is Muddy.
		Cursor c = db.rawQuery("SELECT water_clarity_text FROM water_clarity ORDER BY _id", null);
		assertEquals(4, c.getCount());
		c.moveToFirst();
		assertEquals("Not Specified", c.getString(0));
		c.moveToLast();
		assertEquals("Muddy", c.getString(0));
		c.close();
	}

	@Test
	public void newInstallCreatesSchemaAndSeed() {
		// Opening a file that does not exist yet makes the helper create every table and seed.
		SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();
		assertCurrentSchema(db);
		db.close();
	}

	@Test
	public void upgradeFromVersion41KeepsRowsAndEndsInCurrentSchema() {
		// A database as version 41 left it: no water clarity, trip extras, bait photos,
		// waypoints or rate counter, and a weather_station table
		SQLiteDatabase old = context.openOrCreateDatabase("fishloggerlite.db", Context.MODE_PRIVATE, null);
		// backup_log and bait are written in their old shape, bait without any photo column.
		old.execSQL("create table backup_log (_id integer primary key autoincrement, backup_log_backup_date long not null)");
		old.execSQL("create table bait (_id integer primary key autoincrement, bait_type text not null, bait_make text not null, bait_model text not null, bait_weight text, bait_length text, bait_color text not null, bait_end_date long)");
		// These tables are built with the current createTable methods, so the upgrade is only
		// tested on the others.
		FishermanTable.createTable(old);
		FishermanTripTable.createTable(old);
		FishTable.createTable(old);
		WaterwayTable.createTable(old);
		WeatherTable.createTable(old);
		// trip lacks the clarity and water temperature columns, and point lacks the catch notes
		// and later columns.
		old.execSQL("create table trip (_id integer primary key autoincrement, trip_waterway_id long not null, trip_name text not null, trip_trip_date long not null, trip_active integer not null)");
		old.execSQL("create table point (_id integer primary key autoincrement, point_trip_id long not null, point_fisherman_id long not null, point_fish_id long not null, point_bait_id long not null, point_weather_id long not null, point_latitude_e6 integer not null, point_longitude_e6 integer not null, point_title text not null, point_photo_filename text null)");
		// weather_station exists only in the old schema; the upgrade must drop it.
		old.execSQL("create table weather_station (_id integer primary key autoincrement, name text)");
		// One row each in bait, trip and point checks that the upgrade carries data across.
		old.execSQL("INSERT INTO bait VALUES (1, 'Jig', 'Acme', 'J1', null, null, 'red', null)");
		old.execSQL("INSERT INTO trip VALUES (3, 1, 'Morning', 1000, 1)");
		old.execSQL("INSERT INTO point VALUES (7, 3, 1, 1, 1, 2, 45000000, -93000000, 'Pike', 'p.jpg')");
		// Marking the file as version 41 makes the helper run its upgrade path on the next open.
		old.setVersion(41);
		old.close();

		SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();
		// The upgrade ends at version 60.
		assertEquals(60, db.getVersion());
		assertCurrentSchema(db);
		assertFalse(hasTable(db, "weather_station"));
		Cursor c = db.rawQuery("SELECT point_title, point_latitude_e6, point_photo_filename, point_catch_notes FROM point WHERE _id = 7", null);
		c.moveToFirst();
		assertEquals("Pike", c.getString(0));
		assertEquals(45000000, c.getInt(1));
		assertEquals("p.jpg", c.getString(2));
		// point_catch_notes was added by the upgrade, so the old row has null there.
		assertEquals(null, c.getString(3));
		c.close();
		c = db.rawQuery("SELECT trip_name, trip_water_clarity_id FROM trip WHERE _id = 3", null);
		c.moveToFirst();
		assertEquals("Morning", c.getString(0));
		// The old trip gets clarity id 1 from the upgrade.
		assertEquals(1, c.getInt(1));
		c.close();
		c = db.rawQuery("SELECT bait_make FROM bait WHERE _id = 1", null);
		c.moveToFirst();
		assertEquals("Acme", c.getString(0));
		c.close();
		db.close();
	}
}
