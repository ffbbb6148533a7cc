/*
 * Hands the colors ticked in the bait color dialog to the host activity when Done is pressed.
 */
package com.velmetra.fishloggerlite.ui.dialogs;

import android.content.DialogInterface;

import com.velmetra.fishloggerlite.ui.dialogs.callbacks.BaitColorCallback;

class BaitColorPositiveListener implements DialogInterface.OnClickListener {

    final BaitColorDialog fragment;

    BaitColorPositiveListener(BaitColorDialog fragment){
        this.fragment = fragment;
    }

    public void onClick(DialogInterface dialog, int which) {
        BaitColorCallback activity = (BaitColorCallback)fragment.getActivity();
        // Passes the fragment's selectedColors list itself, not a copy; the host must implement
        // BaitColorCallback.
        activity.onColorsSelected(fragment.selectedColors);
    }
}
