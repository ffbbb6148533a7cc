/*
 * Tells the target fragment, which must implement TimePickerCallback, that time selection was
 * cancelled; the picker's value is not read.
 */
package com.velmetra.fishloggerlite.ui.dialogs;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.velmetra.fishloggerlite.ui.dialogs.callbacks.TimePickerCallback;

class TimePickerNegativeListener implements OnClickListener
{
	final TimePickerDialog fragment;

	TimePickerNegativeListener(TimePickerDialog fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		((TimePickerCallback)fragment.getTargetFragment()).onTimeSelectCancelled();
	}
}
