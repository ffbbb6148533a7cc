/*
 * Dialog button handler that cancels its dialog. Any cancel listener on that dialog runs, and
 * nothing else changes.
 */
package com.velmetra.fishloggerlite.activity;

import android.content.DialogInterface;

class WaterwayCancelClickListener implements DialogInterface.OnClickListener {
	final WaterwaySetupActivity activity;
	
	WaterwayCancelClickListener(WaterwaySetupActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int id) {
		// cancel the dialog
		dialog.cancel();
	}
}
