package com.velmetra.fishloggerlite.ui.dialogs.callbacks;

import java.util.List;

/**
 * Receives the bait colours ticked in BaitColorDialog.
 */
public interface BaitColorCallback {
	void onColorsSelected(List<String> baitColorsSelected);

	void onColorDialogDismissed();
}
