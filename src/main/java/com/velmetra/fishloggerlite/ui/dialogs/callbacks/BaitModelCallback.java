package com.velmetra.fishloggerlite.ui.dialogs.callbacks;

import java.util.List;

/**
 * Receives the bait models ticked in BaitModelDialog.
 */
public interface BaitModelCallback {
	void onModelsSelected(List<String> baitModelsSelected);

	void onModelDialogDismissed();
}
