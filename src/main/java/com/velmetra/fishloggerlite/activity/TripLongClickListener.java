/*
 * Handles a long press on a trip row by showing a context dialog fragment through the activity's
 * support fragment manager, with the pressed row's id passed as the TRIP_ID_KEY argument.
 */
package com.velmetra.fishloggerlite.activity;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.AdapterView;

import com.velmetra.fishloggerlite.ui.dialogs.ManageTripsHostFragment;

class TripLongClickListener implements AdapterView.OnItemLongClickListener {
	
	final ManageTripsActivity activity;
	
	TripLongClickListener(ManageTripsActivity aActivity) {
		activity = aActivity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        DialogFragment newFragment = new ManageTripsHostFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("TRIP_ID_KEY", id);
        newFragment.setArguments(bundle);
        newFragment.show(activity.getSupportFragmentManager(), "ManageTripsContextDialogFragment");
        // Returning true consumes the long press, so the ordinary item click is not also delivered
        // for it.
        return true;
	}

}
