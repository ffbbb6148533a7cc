package com.velmetra.fishloggerlite.fragment;

import android.view.View;

/**
 * Forwards a layout click to the location provider dialog of LogWaypointFragment.
 */
class LocationProviderLayoutListener implements View.OnClickListener{
	
	final LogWaypointFragment fragment;
	
	LocationProviderLayoutListener(LogWaypointFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.showLocationProviderDialog(v);
	}
}
