package com.velmetra.fishloggerlite.ui.dialogs.callbacks;

/**
 * Receives the angler picked in AnglerPickerDialog; -1 when no row was clicked.
 */
public interface AnglerPickerTarget {
	void onAnglerSelected(long fishermanId);

	void onAnglerSelectCancelled();
}
