/*
 * Item-click handler for the bait setup list that passes the tapped row's adapter id to the
 * activity's openBait.
 */
package com.velmetra.fishloggerlite.activity;

import android.view.View;
import android.widget.AdapterView;

class BaitSetupItemClickListener implements
        AdapterView.OnItemClickListener {
    
    final BaitSetupActivity activity;
    
    BaitSetupItemClickListener(BaitSetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        activity.openBait(id);
    }

}
