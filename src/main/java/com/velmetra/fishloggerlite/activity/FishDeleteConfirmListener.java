/*
 * Dialog button handler that ends the chosen fish through FishTable, clears the list's checked
 * items, restarts the fish loader so the list reloads, and shows a short toast.
 */
package com.velmetra.fishloggerlite.activity;

import android.content.DialogInterface;
import android.widget.Toast;

import com.velmetra.fishloggerlite.R;
import com.velmetra.fishloggerlite.database.FishTable;

class FishDeleteConfirmListener implements
        DialogInterface.OnClickListener {
    
    final FishSetupActivity activity;
    
    final long fishId;
    
    FishDeleteConfirmListener(FishSetupActivity activity, long fishId) {
        this.activity = activity;
        
        this.fishId = fishId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        FishTable.endFish(activity.getApplicationContext(), fishId);
        // Choices are cleared before the reload so no check stays on a row index that may now hold
        // a different fish.
        activity.fishListView.clearChoices();
        activity.restartFishLoader();
        Toast.makeText(activity.getApplicationContext(),activity.getString(R.string.fishDeletedMessage),Toast.LENGTH_SHORT).show();
    }

}
