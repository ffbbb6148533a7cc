/*
 * Cancel in the waypoint description dialog reads nothing from the text box and only notifies the
 * target fragment, which must implement WaypointDescriptionTarget or the cast throws.
 */
package com.velmetra.fishloggerlite.ui.dialogs;

import android.content.DialogInterface;

import com.velmetra.fishloggerlite.ui.dialogs.callbacks.WaypointDescriptionTarget;

class WaypointDescriptionCancelListener implements DialogInterface.OnClickListener {
	final WaypointDescriptionDialog dialog;
	
	WaypointDescriptionCancelListener(WaypointDescriptionDialog d) { dialog = d; }

	@Override
    public void onClick(DialogInterface dialogInterface, int which) {
		((WaypointDescriptionTarget) dialog.getTargetFragment()).onWaypointDescriptionCancelled();
    }
};
