package com.velmetra.fishloggerlite.ui.dialogs;

import android.content.DialogInterface;

import com.velmetra.fishloggerlite.ui.dialogs.callbacks.WaypointTypeTarget;

/**
 * Done sends the type text to the target fragment, cast to WaypointTypeTarget.
 */
class WaypointTypeOkListener implements DialogInterface.OnClickListener {
	final WaypointTypeDialog dialog;

	WaypointTypeOkListener(WaypointTypeDialog df) { dialog = df; }

	@Override
    public void onClick(DialogInterface dialogInterface, int which) {
		((WaypointTypeTarget) dialog.getTargetFragment()).setWaypointType(dialog.typeEditText.getText().toString());
    }
};
