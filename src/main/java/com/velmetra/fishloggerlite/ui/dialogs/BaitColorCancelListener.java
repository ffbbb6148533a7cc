/*
 * Reports a Cancel press on the bait color dialog to the host activity through
 * onColorDialogDismissed, without passing on any selection.
 */
package com.velmetra.fishloggerlite.ui.dialogs;

import android.content.DialogInterface;

import com.velmetra.fishloggerlite.ui.dialogs.callbacks.BaitColorCallback;

class BaitColorCancelListener implements DialogInterface.OnClickListener {

    final BaitColorDialog fragment;

    BaitColorCancelListener(BaitColorDialog fragment){
        this.fragment = fragment;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Throws ClassCastException if the hosting activity does not implement BaitColorCallback.
        BaitColorCallback activity = (BaitColorCallback)fragment.getActivity();
        activity.onColorDialogDismissed();
    }
}
