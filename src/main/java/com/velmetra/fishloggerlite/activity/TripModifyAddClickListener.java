/*
 * Button handler that asks TripModifyActivity to show its managed dialog with id 3, whichever view
 * was clicked.
 */
package com.velmetra.fishloggerlite.activity;

import android.view.View;

class TripModifyAddClickListener implements View.OnClickListener {
	final TripModifyActivity activity;
	
	TripModifyAddClickListener(TripModifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showDialog(3);
	}
}
