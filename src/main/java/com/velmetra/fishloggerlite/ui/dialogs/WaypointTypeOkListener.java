package com.velmetra.fishloggerlite.ui.dialogs;

import android.content.DialogInterface;

import com.velmetra.fishloggerlite.ui.dialogs.callbacks.WaypointDescriptionListener;

/**
 * Done sends the type text to the target fragment, cast to WaypointDescriptionListener.
 */
class WaypointTypeOkListener implements DialogInterface.OnClickListener {
	final WaypointTypeDialog dialog;

	WaypointTypeOkListener(WaypointTypeDialog df) { dialog = df; }

	@Override
    public void onClick(DialogInterface dialogInc, int which) {
		((WaypointDescriptionListener) dialog.getTargetFragment()).a(dialog.typeEditText.getText().toString());
    }
};
