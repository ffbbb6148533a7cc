/*
 * On Done, reads the current hour and minute from the dialog's TimePicker and passes them to the
 * target fragment through TimePickerCallback.
 */
package com.velmetra.fishloggerlite.ui.dialogs;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.velmetra.fishloggerlite.ui.dialogs.callbacks.TimePickerCallback;

class TimePickerPositiveListener implements OnClickListener
{
	final TimePickerDialog fragment;

	TimePickerPositiveListener(TimePickerDialog fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		 ((TimePickerCallback)fragment.getTargetFragment()).onTimeSelected(fragment.timePicker.getCurrentHour(), fragment.timePicker.getCurrentMinute());
	}
}
