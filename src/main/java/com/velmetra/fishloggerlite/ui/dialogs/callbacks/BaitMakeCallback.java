package com.velmetra.fishloggerlite.ui.dialogs.callbacks;

import java.util.List;

/**
 * Receives the bait makes ticked in BaitMakeDialog.
 */
public interface BaitMakeCallback {
	void onMakesSelected(List<String> baitMakesSelected);

	void onMakeDialogDismissed();
}
