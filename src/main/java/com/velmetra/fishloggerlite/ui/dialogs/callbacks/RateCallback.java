package com.velmetra.fishloggerlite.ui.dialogs.callbacks;

/**
 * Receives the choice made in RateApplicationDialog: rate now, later, or no thanks.
 */
public interface RateCallback {
	void openMarketLink();

	void onDialogDismissed();

	void onRateDeclined();
}
