/*
 * Dialog button handler that ends the chosen fisherman through FishermanTable, then clears the
 * list's checked items, reloads the activity's list and shows a short confirmation toast.
 */
package com.velmetra.fishloggerlite.activity;

import android.content.DialogInterface;
import android.widget.Toast;

import com.velmetra.fishloggerlite.R;
import com.velmetra.fishloggerlite.database.FishermanTable;

class AnglerDeleteConfirmListener implements
        DialogInterface.OnClickListener {
    
    final AnglerSetupActivity activity;
    
    final long fishermanId;
    
    AnglerDeleteConfirmListener(AnglerSetupActivity activity, long fishermanId) {
        this.activity = activity;
        
        this.fishermanId = fishermanId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        FishermanTable.endFisherman(activity.getApplicationContext(), fishermanId);
        // Checked positions are cleared before the reload so no choice stays on a row index that
        // may now belong to another fisherman.
        activity.listView.clearChoices();
        activity.refreshList();
        Toast.makeText(activity.getApplicationContext(),activity.getString(R.string.fishermanDeletedMessage),Toast.LENGTH_SHORT).show();
    }

}
