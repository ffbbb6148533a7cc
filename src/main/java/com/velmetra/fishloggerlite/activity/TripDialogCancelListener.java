/*
 * Dialog button handler that cancels the dialog whose button was pressed, whatever the button id.
 */
package com.velmetra.fishloggerlite.activity;

import android.content.DialogInterface;

class TripDialogCancelListener implements DialogInterface.OnClickListener {
	
	final ManageTripsActivity activity;
	
	TripDialogCancelListener(ManageTripsActivity aActivity) {
		activity = aActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();										
	}

}
