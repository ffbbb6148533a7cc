/*
 * Item-click handler for the fish setup list that passes the tapped row's adapter id to the
 * activity's openFishModify.
 */
package com.velmetra.fishloggerlite.activity;

import android.view.View;
import android.widget.AdapterView;

class FishSetupItemClickListener implements
        AdapterView.OnItemClickListener {
    
    final FishSetupActivity activity;
    
    FishSetupItemClickListener(FishSetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        activity.openFishModify(id);
    }

}
