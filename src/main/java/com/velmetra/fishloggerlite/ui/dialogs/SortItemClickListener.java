/*
 * Turns a tapped row index into its label and column-and-direction string from SortDialog's
 * parallel arrays and passes both to the activity, cast to SortListener.
 */
package com.velmetra.fishloggerlite.ui.dialogs;

import android.content.DialogInterface;

import com.velmetra.fishloggerlite.ui.dialogs.callbacks.SortListener;

class SortItemClickListener implements DialogInterface.OnClickListener {
	final SortDialog owner;

	SortItemClickListener(SortDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		SortListener listener = (SortListener) owner.getActivity();
		listener.onSortSelected(owner.sortNames[which], owner.sortColumns[which]);
	}
}
