/*
 * Done destroys loader 5 and sends selectedWaterwayId to the host activity, which must implement
 * WaterwayPickerTarget; the id stays -1 if no row was clicked, even when a row was pre-checked
 * from WATERWAY_ID_KEY.
 */
package com.velmetra.fishloggerlite.ui.dialogs;

import android.content.DialogInterface;

import com.velmetra.fishloggerlite.ui.dialogs.callbacks.WaterwayPickerTarget;

class WaterwayPickerOkListener implements DialogInterface.OnClickListener {
	final WaterwayPickerDialog dialog;

	WaterwayPickerOkListener(WaterwayPickerDialog f) { dialog = f; }

	@Override
    public void onClick(DialogInterface dialogInterface, int which) {
		// Loader 5 lives on the dialog's own manager, where it was started.
		dialog.getLoaderManager().destroyLoader(5);
				
		((WaterwayPickerTarget) dialog.getActivity()).selectWaterway(dialog.selectedWaterwayId);
    }
};
