/*
 * Item-click handler for the bait picker: it sends the tapped row id under BAIT_ID_KEY, plus the
 * activity's current baitFilter under BAIT_FILTER_KEY, back to the caller as an OK result and
 * closes the picker.
 */
package com.velmetra.fishloggerlite.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class BaitSelectItemClickListener implements
        AdapterView.OnItemClickListener {
    
    final BaitSelectActivity activity;
    
    BaitSelectItemClickListener(BaitSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        Intent resultIntent = new Intent();
        
        Bundle newBaitData = new Bundle();
        
        newBaitData.putLong("BAIT_ID_KEY", id);
        
        newBaitData.putSerializable("BAIT_FILTER_KEY", activity.baitFilter);
        
        resultIntent.putExtras(newBaitData);
        
        // The result has to be set before finish so the caller receives it.
        activity.setResult(Activity.RESULT_OK,resultIntent);
        activity.finish();
    }

}
