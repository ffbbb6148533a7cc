package com.velmetra.fishloggerlite.ui.dialogs.callbacks;

/**
 * Receives the length and weight entered in FishDetailDialog.
 */
public interface FishDetailListener {
	void onFishDetailsSelected(int length, int weightUnits, int weightSubUnits);

	void onFishDetailsSelectCancelled();
}
