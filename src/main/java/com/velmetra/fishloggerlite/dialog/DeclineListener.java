/*
 * Declining the licence finishes the activity EulaChecker was built with and stores nothing, so
 * the dialog appears again at the next check.
 */
package com.velmetra.fishloggerlite.dialog;

import android.content.DialogInterface;

class DeclineListener implements android.content.DialogInterface.OnClickListener {
	
	final EulaChecker checker;
		
	DeclineListener(EulaChecker checker) {
		this.checker = checker;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		//User Declines, we close the app
		checker.activity.finish();
	}
}
