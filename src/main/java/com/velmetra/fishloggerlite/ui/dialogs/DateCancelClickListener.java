/*
 * Cancel button for DateSelectDialog; tells the dialog's target fragment, which must implement
 * DateSelectListener or the cast throws ClassCastException, that no date was chosen.
 */
package com.velmetra.fishloggerlite.ui.dialogs;

import android.content.DialogInterface;

import com.velmetra.fishloggerlite.ui.dialogs.callbacks.DateSelectListener;

class DateCancelClickListener implements DialogInterface.OnClickListener {
	final DateSelectDialog owner;

	DateCancelClickListener(DateSelectDialog owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int id) {
		DateSelectListener listener = (DateSelectListener) owner.getTargetFragment();
		listener.onDateSelectCancelled();
	}
}
