package com.velmetra.fishloggerlite.ui.dialogs.callbacks;

/**
 * Receives the bait type picked in BaitSelectDialog; null when no row was clicked.
 */
public interface BaitSelectListener {
	void onBaitSelected(String baitType);

	void onBaitSelectCancelled();
}
