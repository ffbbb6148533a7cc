/*
 * Dialog button handler whose click does nothing. Any closing is left to the dialog itself, and no
 * state changes.
 */
package com.velmetra.fishloggerlite.activity;

import android.content.DialogInterface;

class TripModifyNoOpClickListener implements DialogInterface.OnClickListener {
	final TripModifyActivity activity;
	
	TripModifyNoOpClickListener(TripModifyActivity tripModifyActivity) {
		this.activity = tripModifyActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
