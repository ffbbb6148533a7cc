package com.velmetra.fishloggerlite.activity;

import android.content.DialogInterface;

/**
 * Keeps selectedFish in step with the dialog's check boxes.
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
            // selectedFish must already contain an entry for each item, since set replaces an
            // existing index and does not grow the list.
            activity.selectedFish.set(which, true);
        }
        else {
            activity.selectedFish.set(which, false);
        }
    }

}
