/*
 * Long-press handler for the fish setup list that opens FishSetupContextDialog for the pressed
 * row, passing its id under FISH_ID_KEY so the dialog knows which fish to act on.
 */
package com.velmetra.fishloggerlite.activity;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.AdapterView;

import com.velmetra.fishloggerlite.ui.dialogs.FishSetupContextDialog;

class FishSetupLongClickListener implements
        AdapterView.OnItemLongClickListener {
    
    final FishSetupActivity activity;
    
    FishSetupLongClickListener(FishSetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
            long id) {
        DialogFragment contextDialog = new FishSetupContextDialog();
        
        Bundle args = new Bundle();
        args.putLong("FISH_ID_KEY", id);
        contextDialog.setArguments(args);               
        contextDialog.show(activity.getSupportFragmentManager(), "FishSetupContextDialogFragment");
        
        // Returning true consumes the long press, so no ordinary item click follows it.
        return true;
    }

}
