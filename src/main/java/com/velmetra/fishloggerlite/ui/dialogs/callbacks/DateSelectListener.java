package com.velmetra.fishloggerlite.ui.dialogs.callbacks;

/**
 * Receives the date picked in DateSelectDialog; the month is zero-based.
 */
public interface DateSelectListener {
	void onDateSelected(int year, int month, int day);

	void onDateSelectCancelled();
}
