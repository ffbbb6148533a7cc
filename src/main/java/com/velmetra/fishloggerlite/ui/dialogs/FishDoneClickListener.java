/*
 * Done button for FishSelectDialog; sends the dialog's fishId to the target fragment as
 * FishSelectListener, and that id is -1 unless a row has been tapped.
 */
package com.velmetra.fishloggerlite.ui.dialogs;

import android.content.DialogInterface;

import com.velmetra.fishloggerlite.ui.dialogs.callbacks.FishSelectListener;

class FishDoneClickListener implements DialogInterface.OnClickListener {
	final FishSelectDialog owner;

	FishDoneClickListener(FishSelectDialog owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int id) {
		FishSelectListener listener = (FishSelectListener) owner.getTargetFragment();
		listener.onFishSelected(owner.fishId);
	}
}
