/*
 * Runs at process start: it caches the installed version name in a public static field, then
 * creates the four app folders named in FishLoggerPaths.
 */
package com.velmetra.fishloggerlite;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;

public class FishLoggerApplication extends Application 
{
	public static String versionName;
		
	public static String getAppName()
	{
		return "Fish Logger Lite";
	}
	@Override
	public void onCreate() 
	{
		try 
		{
		    PackageInfo appInfo;
			appInfo = this.getPackageManager().getPackageInfo(this.getPackageName(),  0);
		   // If the lookup throws, the catch leaves versionName at its prior value, which is null
		   // in a fresh process.
		   versionName = appInfo.versionName;
		} 
		catch (PackageManager.NameNotFoundException e) 
		{
		}
		
		//create directories for the first time
		File baitThumbnailsDir = new File(FishLoggerPaths.baitThumbnailsDir);
		// mkdirs creates any missing parent folders and returns false for a folder that already
		// exists, so each launch can repeat these calls without effect.
		baitThumbnailsDir.mkdirs();
		File thumbnailsDir = new File(FishLoggerPaths.thumbnailsDir);
		thumbnailsDir.mkdirs();
		File photosDir = new File(FishLoggerPaths.photosDir);
		photosDir.mkdirs();
		File backupsDir = new File(FishLoggerPaths.backupsDir);
		backupsDir.mkdirs();
		super.onCreate();
	}
}
