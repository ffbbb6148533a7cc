package com.velmetra.fishloggerlite.ui.dialogs;

import android.content.DialogInterface;

import com.velmetra.fishloggerlite.ui.dialogs.callbacks.WaterwayPickerTarget;

/**
 * Done drops loader 5 and hands the picked id to the host activity, which must be a
 * WaterwayPickerTarget.
 */
class WaterwayPickerOkListener implements DialogInterface.OnClickListener {
	final WaterwayPickerDialog dialog;

	WaterwayPickerOkListener(WaterwayPickerDialog f) { dialog = f; }

	@Override
    public void onClick(DialogInterface dialog2, int which) {
		// This destroys loader 5 on the activity's manager, while the dialog started it on its
		// own.
		dialog.getActivity().getSupportLoaderManager().destroyLoader(5);
				
		((WaterwayPickerTarget) dialog.getActivity()).selectWaterway(dialog.selectedWaterwayId);
    }
};
