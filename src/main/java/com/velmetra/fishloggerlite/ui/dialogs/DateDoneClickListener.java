/*
 * Done button for DateSelectDialog; passes the picker's year, month and day to the target fragment
 * as DateSelectListener. DatePicker months are zero-based, so picking March sends 2.
 */
package com.velmetra.fishloggerlite.ui.dialogs;

import android.content.DialogInterface;

import com.velmetra.fishloggerlite.ui.dialogs.callbacks.DateSelectListener;

class DateDoneClickListener implements DialogInterface.OnClickListener {
	final DateSelectDialog owner;

	DateDoneClickListener(DateSelectDialog owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int id) {
		DateSelectListener listener = (DateSelectListener) owner.getTargetFragment();
		listener.onDateSelected(owner.datePicker.getYear(), owner.datePicker.getMonth(), owner.datePicker.getDayOfMonth());
	}
}
