/*
 * Long-press handler for the bait setup list that opens BaitSetupContextDialog for the pressed
 * row, passing its id under BAIT_ID_KEY so the dialog knows which bait to act on.
 */
package com.velmetra.fishloggerlite.activity;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.AdapterView;

import com.velmetra.fishloggerlite.ui.dialogs.BaitSetupContextDialog;

class BaitSetupLongClickListener implements
        AdapterView.OnItemLongClickListener {
    
    final BaitSetupActivity activity;
    
    BaitSetupLongClickListener(BaitSetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
            long id) {
        
        DialogFragment contextDialog = new BaitSetupContextDialog();
        
        Bundle args = new Bundle();
        args.putLong("BAIT_ID_KEY", id);
        contextDialog.setArguments(args);               
        contextDialog.show(activity.getSupportFragmentManager(), "BaitSetupContextDialogFragment");
        
        // Returning true consumes the long press, so no ordinary item click follows it.
        return true;
    }

}
