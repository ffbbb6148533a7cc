/*
 * Hands the models ticked in the bait model dialog to the host activity when Done is pressed.
 */
package com.velmetra.fishloggerlite.ui.dialogs;

import android.content.DialogInterface;

import com.velmetra.fishloggerlite.ui.dialogs.callbacks.BaitModelCallback;

class BaitModelPositiveListener implements DialogInterface.OnClickListener {

    final BaitModelDialog fragment;

    BaitModelPositiveListener(BaitModelDialog fragment){
        this.fragment = fragment;
    }

    public void onClick(DialogInterface dialog, int which) {
        BaitModelCallback activity = (BaitModelCallback)fragment.getActivity();
        // Passes the fragment's selectedModels list itself, not a copy; the host must implement
        // BaitModelCallback.
        activity.onModelsSelected(fragment.selectedModels);
    }
}
