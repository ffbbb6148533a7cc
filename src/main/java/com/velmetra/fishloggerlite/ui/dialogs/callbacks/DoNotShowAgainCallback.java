package com.velmetra.fishloggerlite.ui.dialogs.callbacks;

/**
 * Receives the "do not show again" box of DoNotShowAgainHostFragment when its OK is pressed.
 */
public interface DoNotShowAgainCallback {
	void onTipDismissed(boolean doNotShowAgain);
}
