/*
 * Dialog button handler that only cancels its dialog; the stored bait setup activity is not used
 * by the click.
 */
package com.velmetra.fishloggerlite.activity;

import android.content.DialogInterface;

class BaitSetupCancelListener implements
        DialogInterface.OnClickListener {
    
    final BaitSetupActivity activity;
    
    BaitSetupCancelListener(BaitSetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }

}
