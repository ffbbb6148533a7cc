package com.velmetra.fishloggerlite.activity;

import android.content.DialogInterface;

/**
 * Keeps copySelections in step with the dialog's check boxes.
 */
class FishMultiChoiceListener implements
        DialogInterface.OnMultiChoiceClickListener {
    
    final FishSetupActivity activity;
    
    FishMultiChoiceListener(FishSetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        if (isChecked) {
            // copySelections must already contain an entry for each item, since set replaces an
            // existing index and does not grow the list.
            activity.copySelections.set(which, true);
        }
        else {
            activity.copySelections.set(which, false);
        }
    }

}
