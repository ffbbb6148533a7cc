package com.velmetra.fishloggerlite.fragment;

import android.view.View;

/**
 * Forwards a layout click to the location provider dialog of LogPointFragment2.
 */
class LocationProviderLayoutListener implements View.OnClickListener{
	
	final LogPointFragment2 fragment;
	
	LocationProviderLayoutListener(LogPointFragment2 fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.showLocationProviderDialog(v);
	}
}
