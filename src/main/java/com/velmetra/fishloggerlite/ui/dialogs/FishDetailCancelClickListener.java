/*
 * Cancel button for FishDetailDialog; tells the target fragment, cast to FishDetailListener, that
 * editing was cancelled, without reading the three edit fields.
 */
package com.velmetra.fishloggerlite.ui.dialogs;

import android.content.DialogInterface;

import com.velmetra.fishloggerlite.ui.dialogs.callbacks.FishDetailListener;

class FishDetailCancelClickListener implements DialogInterface.OnClickListener {
	final FishDetailDialog owner;

	FishDetailCancelClickListener(FishDetailDialog owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int id) {
		FishDetailListener listener = (FishDetailListener) owner.getTargetFragment();
		listener.onFishDetailsSelectCancelled();
	}
}
