/*
 * Hands the makes ticked in the bait make dialog to the host activity when Done is pressed.
 */
package com.velmetra.fishloggerlite.ui.dialogs;

import android.content.DialogInterface;

import com.velmetra.fishloggerlite.ui.dialogs.callbacks.BaitMakeCallback;

class BaitMakePositiveListener implements DialogInterface.OnClickListener {

    final BaitMakeDialog fragment;

    BaitMakePositiveListener(BaitMakeDialog fragment){
        this.fragment = fragment;
    }

    public void onClick(DialogInterface dialog, int which) {
        BaitMakeCallback activity = (BaitMakeCallback)fragment.getActivity();
        // Passes the fragment's selectedMakes list itself, not a copy; the host must implement
        // BaitMakeCallback.
        activity.onMakesSelected(fragment.selectedMakes);
    }
}
