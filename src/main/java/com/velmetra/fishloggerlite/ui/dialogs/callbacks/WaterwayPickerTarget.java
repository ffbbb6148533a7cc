package com.velmetra.fishloggerlite.ui.dialogs.callbacks;

/**
 * Receives the waterway picked in WaterwayPickerDialog; -1 when no row was clicked.
 */
public interface WaterwayPickerTarget {
	void selectWaterway(long id);

	void onWaterwayDialogCancelled();
}
