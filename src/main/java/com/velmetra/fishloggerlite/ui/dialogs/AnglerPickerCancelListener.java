/*
 * Handles the Cancel button of the angler picker: it first destroys loader 3, which
 * AnglerPickerDialog starts on this same fragment loader manager, then tells the target fragment,
 * whose cast to AnglerPickerTarget throws if it does not implement it.
 */
package com.velmetra.fishloggerlite.ui.dialogs;

import android.content.DialogInterface;

import com.velmetra.fishloggerlite.ui.dialogs.callbacks.AnglerPickerTarget;

class AnglerPickerCancelListener implements DialogInterface.OnClickListener {
	final AnglerPickerDialog dialog;

	AnglerPickerCancelListener(AnglerPickerDialog f) { dialog = f; }

	@Override
    public void onClick(DialogInterface dialogInterface, int which) {
		dialog.getLoaderManager().destroyLoader(3);
		
		((AnglerPickerTarget) dialog.getTargetFragment()).onAnglerSelectCancelled();
    }
};
