/*
 * Dialog button handler that deletes one trip by id, then refreshes the owning
 * ManageTripsActivity. It rebuilds the list, clears checked rows, drops the stored last-log-point
 * preferences and shows a confirmation toast.
 */
package com.velmetra.fishloggerlite.activity;

import android.content.DialogInterface;
import android.widget.Toast;

import com.velmetra.fishloggerlite.R;
import com.velmetra.fishloggerlite.database.TripTable;

class TripDeleteClickListener implements DialogInterface.OnClickListener {
	final ManageTripsActivity activity;
    final long tripId;
	
	TripDeleteClickListener(ManageTripsActivity activity, long tripId) {
		this.activity = activity;
		this.tripId =tripId;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int id) {
		// delete the trip
		TripTable.deleteTrip(activity.getApplicationContext(), tripId);
		    	    	    
	    // update list view if deleting a trip
		activity.setupList();
		// Clearing choices after setupList stops a checked position from pointing at a row that
		// moved or vanished.
		activity.listView.clearChoices();
				
		// clear last selected log point preference in case from the trip just
		// deleted
    	activity.clearLogPointPreferences();
				
		Toast.makeText(activity.getApplicationContext(),
				activity.getString(R.string.tripDeletedMessage),
				Toast.LENGTH_SHORT).show();
	}
}
