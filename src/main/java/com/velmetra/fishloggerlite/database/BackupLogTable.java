/*
 * Defines the backup_log table, which holds one row per backup with a date and a version string,
 * and the steps that build it on a fresh install or rebuild it on upgrade.
 */
package com.velmetra.fishloggerlite.database;

import android.database.sqlite.SQLiteDatabase;

public class BackupLogTable {
	
    public static final String columns[] = 
    	{"_id",
    	"backup_log_backup_date",
    	"backup_log_backup_version"};
    
	public static void createTable(SQLiteDatabase db) {
        db.execSQL("create table backup_log ("
                + "_id integer primary key autoincrement, "
                + "backup_log_backup_date long not null, "
                + "backup_log_backup_version text not null" + ");");		
	}
	
	public static void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Databases older than version 48 lose their backup_log rows: the table is dropped and
		// recreated empty in the current layout.
		if (oldVersion < 48) {
			db.execSQL("DROP TABLE IF EXISTS backup_log");
			db.execSQL("create table backup_log (_id integer primary key autoincrement, backup_log_backup_date long not null, backup_log_backup_version text not null" + ");");		}
	}
}
