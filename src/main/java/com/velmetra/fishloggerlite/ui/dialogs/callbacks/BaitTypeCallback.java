package com.velmetra.fishloggerlite.ui.dialogs.callbacks;

import java.util.List;

/**
 * Receives the bait types ticked in BaitTypeDialog.
 */
public interface BaitTypeCallback {
	void onTypesSelected(List<String> baitTypesSelected);

	void onTypeDialogDismissed();
}
