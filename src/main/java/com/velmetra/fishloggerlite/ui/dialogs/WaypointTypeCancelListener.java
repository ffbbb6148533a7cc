/*
 * Cancel in the waypoint type dialog reads nothing from the edit box, so any typed text is
 * dropped, and only calls onWaypointTypeCancelled.
 */
package com.velmetra.fishloggerlite.ui.dialogs;

import android.content.DialogInterface;

import com.velmetra.fishloggerlite.ui.dialogs.callbacks.WaypointTypeTarget;

/**
 * Cancel tells the target fragment, which must be a WaypointTypeTarget.
 */
class WaypointTypeCancelListener implements DialogInterface.OnClickListener {
	final WaypointTypeDialog dialog;
	
	WaypointTypeCancelListener(WaypointTypeDialog d) { dialog = d; }

	@Override
    public void onClick(DialogInterface dialogInterface, int which) {
		((WaypointTypeTarget) dialog.getTargetFragment()).onWaypointTypeCancelled();
    }
};
