package com.velmetra.fishloggerlite.ui.dialogs;

import android.content.DialogInterface;

import com.velmetra.fishloggerlite.ui.dialogs.callbacks.WaterwayPickerTarget;

/**
 * Cancel drops loader 5 and tells the host activity, which must be a WaterwayPickerTarget.
 */
class WaterwayPickerCancelListener implements DialogInterface.OnClickListener {
	final WaterwayPickerDialog dialog;

	WaterwayPickerCancelListener(WaterwayPickerDialog f) { dialog = f; }

	@Override
    public void onClick(DialogInterface dialogInterface, int which) {
		// The same dialog manager is used here as in the Done listener.
		dialog.getLoaderManager().destroyLoader(5);
		((WaterwayPickerTarget) dialog.getActivity()).onWaterwayDialogCancelled();
    }
};
