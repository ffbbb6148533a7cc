/*
 * Spinner selection listener for TripModifyActivity. Both callbacks are empty, so picking an item
 * or losing the selection changes no state here.
 */
package com.velmetra.fishloggerlite.activity;

import android.view.View;
import android.widget.AdapterView;

class TripModifySpinnerListener implements AdapterView.OnItemSelectedListener {
	final TripModifyActivity activity;
	
	TripModifySpinnerListener(TripModifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
