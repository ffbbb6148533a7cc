/*
 * Mirrors each checkbox change in a multi-choice dialog into activity.fishermanSelected. The index
 * which is used directly, so the list's order must match the dialog's item order.
 */
package com.velmetra.fishloggerlite.activity;

import android.content.DialogInterface;

class TripModifyChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
	final TripModifyActivity activity;
	
	TripModifyChoiceListener(TripModifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog,
			int which, boolean isChecked) {
		if (isChecked) {
			activity.fishermanSelected.set(which, true);
		} else {
			activity.fishermanSelected.set(which, false);
		}
	}
}
