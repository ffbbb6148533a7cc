/*
 * Dialog button handler that inserts a fish row in the selected waterway for each name whose
 * copySelections entry is true, then restarts the fish loader to show the additions.
 */
package com.velmetra.fishloggerlite.activity;

import android.content.ContentValues;
import android.content.DialogInterface;

import com.velmetra.fishloggerlite.contentprovider.FishContentProvider;

class FishAddConfirmListener implements
        DialogInterface.OnClickListener {
    
    final FishSetupActivity activity;
    
    final String[] names;
    
    FishAddConfirmListener(FishSetupActivity activity, String[] names) {
        this.activity = activity;
        
        this.names = names;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // add
        for (int i = 0; i < activity.copySelections.size(); i++) {
            // names is read at the same index as copySelections, so it needs at least as many
            // entries; a false entry skips that name.
            if (activity.copySelections.get(i)) {
                String add = names[i];
                // add to db				
                ContentValues fishData = new ContentValues();
                
                fishData.put("fish_name", add);
                fishData.put("fish_waterway_id", activity.selectedWaterwayId);
                
                activity.getContentResolver().insert(FishContentProvider.CONTENT_URI, fishData);
                
            }
        }
        
        // The loader restarts once after all inserts, even when nothing was checked.
        activity.restartFishLoader();
    }

}
