/*
 * Reports a Cancel press on the bait make dialog to the host activity through
 * onMakeDialogDismissed, without passing on any selection.
 */
package com.velmetra.fishloggerlite.ui.dialogs;

import android.content.DialogInterface;

import com.velmetra.fishloggerlite.ui.dialogs.callbacks.BaitMakeCallback;

class BaitMakeCancelListener implements DialogInterface.OnClickListener {

    final BaitMakeDialog fragment;

    BaitMakeCancelListener(BaitMakeDialog fragment){
        this.fragment = fragment;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Throws ClassCastException if the hosting activity does not implement BaitMakeCallback.
        BaitMakeCallback activity = (BaitMakeCallback)fragment.getActivity();
        activity.onMakeDialogDismissed();
    }
}
