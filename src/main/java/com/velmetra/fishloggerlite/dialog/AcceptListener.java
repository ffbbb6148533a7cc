/*
 * Handles the licence dialog's accept button: it saves true under the per-version key, so
 * EulaChecker stops showing the dialog for that version, then closes the dialog.
 */
package com.velmetra.fishloggerlite.dialog;

import android.content.DialogInterface;
import android.content.SharedPreferences;

class AcceptListener implements android.content.DialogInterface.OnClickListener {
	final EulaChecker checker;
	final SharedPreferences preferences;
	final String key;
	
		
	AcceptListener(EulaChecker checker, SharedPreferences preferences, String key) {
		this.checker = checker;
		this.preferences = preferences;
		this.key = key;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		// Mark this version as read.
		SharedPreferences.Editor sharedPreferencesEditor = preferences.edit();
		sharedPreferencesEditor.putBoolean(key, true);
		// commit writes synchronously, so the flag is saved before the dialog closes.
		sharedPreferencesEditor.commit();
		dialog.dismiss();
	}
}
