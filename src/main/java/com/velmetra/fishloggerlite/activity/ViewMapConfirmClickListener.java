/*
 * Dialog button handler that calls ViewMapActivity.confirmTripSelection, whichever button index it
 * receives.
 */
package com.velmetra.fishloggerlite.activity;

import android.content.DialogInterface;

class ViewMapConfirmClickListener implements DialogInterface.OnClickListener {
	final ViewMapActivity activity;
	
	ViewMapConfirmClickListener(ViewMapActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.confirmTripSelection();
	}
}
