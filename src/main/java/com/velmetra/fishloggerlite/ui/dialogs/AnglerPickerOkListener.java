/*
 * Handles Done: destroys loader 3, then passes selectedAnglerId to the target fragment cast to
 * AnglerPickerTarget; if no row was clicked the id is still its initial -1, even when a row was
 * pre-checked from FISHERMAN_ID_KEY.
 */
package com.velmetra.fishloggerlite.ui.dialogs;

import android.content.DialogInterface;

import com.velmetra.fishloggerlite.ui.dialogs.callbacks.AnglerPickerTarget;

class AnglerPickerOkListener implements DialogInterface.OnClickListener {
	final AnglerPickerDialog dialog;

	AnglerPickerOkListener(AnglerPickerDialog f) { dialog = f; }

	@Override
    public void onClick(DialogInterface dialogInterface, int which) {
		dialog.getLoaderManager().destroyLoader(3);
		
		((AnglerPickerTarget) dialog.getTargetFragment()).onAnglerSelected(dialog.selectedAnglerId);
    }
};
