/*
 * Shows a time picker with Done and Cancel buttons; the listeners report the picked hour and
 * minute, or a cancel, to the target fragment.
 */
package com.velmetra.fishloggerlite.ui.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TimePicker;

import com.actionbarsherlock.app.SherlockDialogFragment;
import com.velmetra.fishloggerlite.R;

public class TimePickerDialog extends SherlockDialogFragment
{
	/**
	 * Package-private so TimePickerPositiveListener can read the hour and minute when Done is
	 * pressed.
	 */
	TimePicker timePicker;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View v = inflater.inflate(R.layout.time_select_dialog, null);

		// No initial time is set here, so the picker starts at the widget's own default.
		timePicker = (TimePicker)v.findViewById(R.id.timePicker1);

		AlertDialog.Builder builder = new AlertDialog.Builder(getSherlockActivity());
		builder.setView(v);
		builder.setTitle(getActivity().getString(R.string.time));

		builder.setPositiveButton(getActivity().getString(R.string.done), new TimePickerPositiveListener(this));

		builder.setNegativeButton(R.string.cancel, new TimePickerNegativeListener(this));
    
		return builder.create();
	}

}
