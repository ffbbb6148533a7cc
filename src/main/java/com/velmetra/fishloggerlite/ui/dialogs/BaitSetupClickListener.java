/*
 * Forwards a click in the bait setup context dialog to BaitSetupActivity, together with the bait
 * id stored in the dialog's arguments.
 */
package com.velmetra.fishloggerlite.ui.dialogs;

import android.content.DialogInterface;
import android.os.Bundle;

import com.velmetra.fishloggerlite.activity.BaitSetupActivity;

class BaitSetupClickListener implements DialogInterface.OnClickListener {

    final BaitSetupContextDialog fragment;

    BaitSetupClickListener(BaitSetupContextDialog fragment){
        this.fragment = fragment;
    }

    public void onClick(DialogInterface dialog, int which) {
        BaitSetupActivity activity = (BaitSetupActivity)fragment.getActivity();
        Bundle bundle = fragment.getArguments();
        // which is passed through unchanged; getArguments must be non-null, and getLong returns 0
        // when BAIT_ID_KEY is absent.
        activity.onSetupItemClicked(which, bundle.getLong("BAIT_ID_KEY"));
    }
}
