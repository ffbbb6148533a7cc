/*
 * Done button for BaitSelectDialog: drops loader 2 from the activity's loader manager, then hands
 * the dialog's selectedBait to the hosting activity, cast to BaitSelectListener; that value is
 * null until a row is tapped.
 */
package com.velmetra.fishloggerlite.ui.dialogs;

import android.content.DialogInterface;

import com.velmetra.fishloggerlite.ui.dialogs.callbacks.BaitSelectListener;

class BaitDoneClickListener implements DialogInterface.OnClickListener {
	final BaitSelectDialog owner;

	BaitDoneClickListener(BaitSelectDialog owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int id) {
		owner.getActivity().getSupportLoaderManager()
				.destroyLoader(2);
		BaitSelectListener listener = (BaitSelectListener) owner
				.getActivity();
		listener.onBaitSelected(owner.selectedBait);
	}
}
