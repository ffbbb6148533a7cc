/*
 * Cancel button for BaitSelectDialog: drops loader 2 from the activity's loader manager, then
 * tells the hosting activity, cast to BaitSelectListener, that no bait was picked.
 */
package com.velmetra.fishloggerlite.ui.dialogs;

import android.content.DialogInterface;

import com.velmetra.fishloggerlite.ui.dialogs.callbacks.BaitSelectListener;

class BaitCancelClickListener implements DialogInterface.OnClickListener {
	final BaitSelectDialog owner;

	BaitCancelClickListener(BaitSelectDialog owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int id) {
		owner.getActivity().getSupportLoaderManager()
				.destroyLoader(2);
		BaitSelectListener listener = (BaitSelectListener) owner
				.getActivity();
		listener.onBaitSelectCancelled();
	}
}
