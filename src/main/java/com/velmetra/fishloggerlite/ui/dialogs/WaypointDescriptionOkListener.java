/*
 * Done reads the current text of the dialog's edit box and passes it as a string to
 * setWaypointDescription on the target fragment, which must implement WaypointDescriptionTarget.
 */
package com.velmetra.fishloggerlite.ui.dialogs;

import android.content.DialogInterface;

import com.velmetra.fishloggerlite.ui.dialogs.callbacks.WaypointDescriptionTarget;

class WaypointDescriptionOkListener implements DialogInterface.OnClickListener {
	final WaypointDescriptionDialog dialog;

	WaypointDescriptionOkListener(WaypointDescriptionDialog df) { dialog = df; }

	@Override
    public void onClick(DialogInterface dialogInterface, int which) {
		((WaypointDescriptionTarget) dialog.getTargetFragment()).setWaypointDescription(dialog.descriptionEditText.getText().toString());
    }
};
