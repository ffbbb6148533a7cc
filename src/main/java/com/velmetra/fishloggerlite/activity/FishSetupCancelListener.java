/*
 * Dialog button handler that only cancels its dialog; the stored fish setup activity is not used
 * by the click.
 */
package com.velmetra.fishloggerlite.activity;

import android.content.DialogInterface;

class FishSetupCancelListener implements
        DialogInterface.OnClickListener {
    
    final FishSetupActivity activity;
    
    FishSetupCancelListener(FishSetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }

}
