package com.velmetra.fishloggerlite.ui.dialogs.callbacks;

/**
 * Receives the index of the photo source picked in PhotoSelectDialog: 0 take a photo, 1 import one.
 */
public interface ListItemCallback {
	void onPhotoSourceSelected(int which);
}
