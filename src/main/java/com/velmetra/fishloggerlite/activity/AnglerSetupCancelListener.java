/*
 * Dialog button handler that only cancels its dialog; the stored setup activity is not used by the
 * click.
 */
package com.velmetra.fishloggerlite.activity;

import android.content.DialogInterface;

class AnglerSetupCancelListener implements
        DialogInterface.OnClickListener {
    
    final AnglerSetupActivity activity;
    
    AnglerSetupCancelListener(AnglerSetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
    
}
