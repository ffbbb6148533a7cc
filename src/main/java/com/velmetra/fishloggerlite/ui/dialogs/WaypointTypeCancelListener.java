package com.velmetra.fishloggerlite.ui.dialogs;

import android.content.DialogInterface;

import com.velmetra.fishloggerlite.ui.dialogs.callbacks.WaypointDescriptionListener;

/**
 * Cancel calls f on the target fragment, which must be a WaypointDescriptionListener.
 */
class WaypointTypeCancelListener implements DialogInterface.OnClickListener {
	final WaypointTypeDialog dialog;
	
	WaypointTypeCancelListener(WaypointTypeDialog d) { dialog = d; }

	@Override
    public void onClick(DialogInterface dialog2, int which) {
		((WaypointDescriptionListener) dialog.getTargetFragment()).f();
    }
};
