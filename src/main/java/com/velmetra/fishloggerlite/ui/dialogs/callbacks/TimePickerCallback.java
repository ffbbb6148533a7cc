package com.velmetra.fishloggerlite.ui.dialogs.callbacks;

/**
 * Receives the hour (0 to 23) and minute picked in TimePickerDialog.
 */
public interface TimePickerCallback {
	void onTimeSelected(int hour, int minute);

	void onTimeSelectCancelled();
}
