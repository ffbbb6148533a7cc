/*
 * Long-press handler for the bait picker that takes no action; returning true consumes the press
 * so it is not also treated as a tap that would pick the bait.
 */
package com.velmetra.fishloggerlite.activity;

import android.view.View;
import android.widget.AdapterView;

//do nothing
class BaitSelectLongClickListener implements
        AdapterView.OnItemLongClickListener {
    
    final BaitSelectActivity activity;
    
    BaitSelectLongClickListener(BaitSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
            long id) {
        // do nothing
        return true;
    }

}
