package com.velmetra.fishloggerlite;

import android.os.Environment;

/**
 * All folders hang off external storage plus the app folder name, for example
 * "<external>/com.velmetra.fishloggerlite/fishlogger_photos". The static finals are computed once
 * when the class loads.
 */
public class FishLoggerPaths {

	public static final String baitThumbnailsDir = Environment.getExternalStorageDirectory() + FishLoggerPaths.getAppFolderName() + "/fishlogger_bait_thumbnails";
	public static final String thumbnailsDir = Environment.getExternalStorageDirectory() + FishLoggerPaths.getAppFolderName() + "/fishlogger_thumbnails";
	public static final String photosDir = Environment.getExternalStorageDirectory() + FishLoggerPaths.getAppFolderName() + "/fishlogger_photos";
	public static final String backupsDir = Environment.getExternalStorageDirectory() + FishLoggerPaths.getAppFolderName() + "/fishlogger_backups";
	/**
	 * The database path is built by hand as
	 * "<data>/data/com.velmetra.fishloggerlite/databases/fishloggerlite.db"; it must match the
	 * name the database is opened with.
	 */
	public static final String databaseFile = Environment.getDataDirectory() + "/data" + FishLoggerPaths.getAppFolderName() + "/databases/" + FishLoggerPaths.getDatabaseName();
	/**
	 * The backup zips live inside backupsDir, so they exist only after that folder has been
	 * created.
	 */
	public static final String dbBackupZip = FishLoggerPaths.backupsDir + "/dbExportBackup.zip";
	public static final String baitThumbnailsBackupZip = FishLoggerPaths.backupsDir + "/baitThumbnailsBackup.zip";
	public static final String photosBackupZip = FishLoggerPaths.backupsDir + "/photosBackup.zip";
	public static final String thumbnailsBackupZip = FishLoggerPaths.backupsDir + "/thumbnailsBackup.zip";

	public static final String fishLoggerProBackupZip = FishLoggerPaths.backupsDir + "/FishLoggerProBackup.zip";
	
	public static String getAppFolderName()
	{
		return "/com.velmetra.fishloggerlite";
	}
	
	public static String getDatabaseName()
	{
		return "fishloggerlite.db";
	}
}
