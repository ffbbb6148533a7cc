/*
 * Dialog button handler that deletes one waterway by id, then refreshes WaterwaySetupActivity. It
 * rebuilds the list and clears the stored last-log-point preferences before showing a confirmation
 * toast.
 */
package com.velmetra.fishloggerlite.activity;

import android.content.DialogInterface;
import android.widget.Toast;

import com.velmetra.fishloggerlite.R;
import com.velmetra.fishloggerlite.database.WaterwayTable;

class WaterwayDeleteClickListener implements DialogInterface.OnClickListener {
	final WaterwaySetupActivity activity;
    final long waterwayId;
	
	WaterwayDeleteClickListener(WaterwaySetupActivity activity, long waterwayId) {
		this.activity = activity;
		this.waterwayId = waterwayId;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int id) {
		// delete the waterway
		WaterwayTable.deleteWaterway(activity.getApplicationContext(), waterwayId);   	    	    

		// update list view
		activity.setupList();
				
		// clear last selected log point preference in case from the waterway
		// just deleted
    	activity.clearLogPointPreferences();
		
		// Uses the application context, so the toast is not tied to the activity's window.
		Toast.makeText(activity.getApplicationContext(),
				activity.getString(R.string.waterwayDeletedMessage),
				Toast.LENGTH_SHORT).show();
	}
}
