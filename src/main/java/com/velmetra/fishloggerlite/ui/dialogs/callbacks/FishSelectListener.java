package com.velmetra.fishloggerlite.ui.dialogs.callbacks;

/**
 * Receives the fish picked in FishSelectDialog; -1 when no row was clicked.
 */
public interface FishSelectListener {
	void onFishSelected(long fishId);

	void onFishSelectCancelled();
}
