/*
 * Shows a licence dialog once per app version. showEulaIfNeeded builds a key from the prefix and
 * the current versionCode. If the default preferences hold no true value under that key, it reads
 * the raw eula text, puts the updates string before it and shows a dialog that cannot be
 * cancelled. AcceptListener later writes true under that same key, and DeclineListener finishes
 * the activity.
 */
package com.velmetra.fishloggerlite.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.util.Log;

import com.velmetra.fishloggerlite.FishLoggerApplication;
import com.velmetra.fishloggerlite.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class EulaChecker {
	private String eulaPrefix = "eula_";
	
	Activity activity;
	
	/**
	 * Class constructor.
	 * @param activity The activity to use to display this dialog
	 */
	public EulaChecker(Activity activity){
		this.activity = activity;
	}
	
	/**
	 * Returns the package info for the current application, or null if there is an error 
	 */
	private PackageInfo currentPackageInfo(){
		PackageInfo packageInfo = null;
		try {
			packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(),PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		return packageInfo;
	}
	
	/**
	 * Displays the EULA if it has not been accepted for the current version.
	 */
	public void showEulaIfNeeded(){
		PackageInfo packageInfo = currentPackageInfo();
				
		// For versionCode 12 the key is eula_12, so raising the version code gives a key with no
		// saved value and the dialog appears again.
		String key = eulaPrefix + packageInfo.versionCode;
		
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
		boolean ok = preferences.getBoolean(key, false);
		
		if (!ok) {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle(FishLoggerApplication.getAppName() + " v" + packageInfo.versionName);
			
			//Read License Text
			StringBuilder buf=new StringBuilder();
			try {
				InputStream eulaText =activity.getResources().openRawResource(R.raw.eula);
				BufferedReader in=new BufferedReader(new InputStreamReader(eulaText));
				String str;
				while ((str=in.readLine()) != null) {
					// Non-blank lines are joined with no separator, so a paragraph's wrapped lines
					// run together, and each blank line becomes a paragraph break of two newlines.
					if (str.equals("")) {
						buf.append("\n\n");
					} else {
						buf.append(str);
					}
				}
			} catch (IOException e) {
				Log.e("FishLogger", e.getMessage());
			
			}
		    String license = activity.getString(R.string.updates) + "\n\n" + buf.toString();			
			builder.setMessage(license);
			// Back cannot dismiss the dialog, so the user must choose accept or decline.
			builder.setCancelable(false);
			builder.setPositiveButton(R.string.acceptButton, new AcceptListener(this, preferences, key));
			builder.setNegativeButton(R.string.declineButton, new DeclineListener(this));
			builder.create().show();

		}
		
		
	}
}
