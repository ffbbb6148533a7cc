/*
 * Long-press handler for the fisherman list that opens AnglerSetupContextDialog for the pressed
 * row, passing the row id under FISHERMAN_ID_KEY so the dialog knows which record to act on.
 */
package com.velmetra.fishloggerlite.activity;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.AdapterView;

import com.velmetra.fishloggerlite.ui.dialogs.AnglerSetupContextDialog;

class AnglerSetupLongClickListener implements
        AdapterView.OnItemLongClickListener {
    
    final AnglerSetupActivity activity;
    
    AnglerSetupLongClickListener(AnglerSetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
            long id) {
        
        DialogFragment contextDialog = new AnglerSetupContextDialog();
        
        Bundle args = new Bundle();
        args.putLong("FISHERMAN_ID_KEY", id);
        contextDialog.setArguments(args);               
        contextDialog.show(activity.getSupportFragmentManager(), "AnglerSetupContextDialogFragment");
        
        // Returning true consumes the long press, so it is not also handled as an ordinary item
        // click.
        return true;
    }

}
