package com.velmetra.fishloggerlite.ui.dialogs.callbacks;

/**
 * Receives the location provider chosen in LocationProviderDialog: 0 automatic GPS, 1 manual selection.
 */
public interface LocationProviderCallback {
	void onLocationProviderSelected(int locationProvider);

	void onLocationProviderSelectCancelled();
}
