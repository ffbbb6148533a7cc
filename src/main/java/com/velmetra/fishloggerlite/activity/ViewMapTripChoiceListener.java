/*
 * Tracks trip checkboxes in ViewMapActivity's selection dialog. It keeps tripSelections,
 * tripChecked and selectedTripCount in step and allows at most 12 checked trips.
 */
package com.velmetra.fishloggerlite.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.Toast;

import com.velmetra.fishloggerlite.R;

class ViewMapTripChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
	final ViewMapActivity activity;
	
	ViewMapTripChoiceListener(ViewMapActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog,
			int which, boolean isChecked) {
		// toggle check mark
		if (isChecked) {
			// check for max number of trips selected
			if (activity.selectedTripCount < 12) {
				activity.tripSelections.set(which, true);
				activity.selectedTripCount++;
			} else {
				// max number of trips selected, display message and reset
				// check 
				Toast.makeText(activity.getApplicationContext(),
						activity.getString(R.string.maxNumTripsSelected),
						Toast.LENGTH_SHORT).show();
				
				// get list view so checkbox can be cleared
				ListView listView = ((AlertDialog)dialog).getListView();
				
				// remove overflow selection
				activity.tripSelections.set(which, false);
				activity.tripChecked[which] = false;
				listView.setItemChecked(which, false);
			}
		} else {
			// Unchecking always decrements, which relies on the count having been raised when that
			// row was checked.
			activity.tripSelections.set(which, false);
			activity.selectedTripCount--;
		}
	}	
}
