/*
 * Reports a Cancel press on the bait model dialog to the host activity through
 * onModelDialogDismissed, without passing on any selection.
 */
package com.velmetra.fishloggerlite.ui.dialogs;

import android.content.DialogInterface;

import com.velmetra.fishloggerlite.ui.dialogs.callbacks.BaitModelCallback;

class BaitModelCancelListener implements DialogInterface.OnClickListener {

    final BaitModelDialog fragment;

    BaitModelCancelListener(BaitModelDialog fragment){
        this.fragment = fragment;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Throws ClassCastException if the hosting activity does not implement BaitModelCallback.
        BaitModelCallback activity = (BaitModelCallback)fragment.getActivity();
        activity.onModelDialogDismissed();
    }
}
