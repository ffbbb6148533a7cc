/*
 * Dialog button handler that only cancels the dialog it was clicked in, whichever button was
 * pressed.
 */
package com.velmetra.fishloggerlite.dialog;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener{


	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}	
}
