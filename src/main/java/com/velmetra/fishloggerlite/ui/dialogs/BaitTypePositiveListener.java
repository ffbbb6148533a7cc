/*
 * Hands the types ticked in the bait type dialog to the host activity when Done is pressed.
 */
package com.velmetra.fishloggerlite.ui.dialogs;

import android.content.DialogInterface;

import com.velmetra.fishloggerlite.ui.dialogs.callbacks.BaitTypeCallback;

class BaitTypePositiveListener implements DialogInterface.OnClickListener {

    final BaitTypeDialog fragment;

    BaitTypePositiveListener(BaitTypeDialog fragment){
        this.fragment = fragment;
    }

    public void onClick(DialogInterface dialog, int which) {
        BaitTypeCallback activity = (BaitTypeCallback)fragment.getActivity();
        // Passes the fragment's selectedTypes list itself, not a copy; the host must implement
        // BaitTypeCallback.
        activity.onTypesSelected(fragment.selectedTypes);
    }
}
