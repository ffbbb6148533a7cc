/*
 * Button handler for BaitTypeDialog that ignores which button was pressed and calls
 * onTypeDialogDismissed on the hosting activity, cast to BaitTypeCallback.
 */
package com.velmetra.fishloggerlite.ui.dialogs;

import android.content.DialogInterface;

import com.velmetra.fishloggerlite.ui.dialogs.callbacks.BaitTypeCallback;

class DismissClickListener implements DialogInterface.OnClickListener {
	final BaitTypeDialog owner;

	DismissClickListener(BaitTypeDialog owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int id) {
		BaitTypeCallback listener = (BaitTypeCallback) owner
				.getActivity();
		listener.onTypeDialogDismissed();
	}
}
