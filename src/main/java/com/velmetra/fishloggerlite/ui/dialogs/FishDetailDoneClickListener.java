/*
 * Done button for FishDetailDialog: parses the three edit fields with parseOrZero, stores the
 * results in the dialog's length and weight fields, and passes them to the target fragment as
 * FishDetailListener. Example: blank length with weight 2 and 8 sends 0, 2, 8.
 */
package com.velmetra.fishloggerlite.ui.dialogs;

import android.content.DialogInterface;

import com.velmetra.fishloggerlite.ui.dialogs.callbacks.FishDetailListener;

class FishDetailDoneClickListener implements DialogInterface.OnClickListener {
	final FishDetailDialog owner;

	FishDetailDoneClickListener(FishDetailDialog owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int id) {
		owner.length = owner.parseOrZero(owner.lengthEdit.getText().toString());
		owner.weightUnits = owner.parseOrZero(owner.weightUnitsEdit.getText().toString());
		owner.weightSubUnits = owner.parseOrZero(owner.weightSubUnitsEdit.getText().toString());
		FishDetailListener listener = (FishDetailListener) owner.getTargetFragment();
		listener.onFishDetailsSelected(owner.length, owner.weightUnits, owner.weightSubUnits);
	}
}
