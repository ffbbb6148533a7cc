/*
 * Click handler that forwards the clicked view to the fragment's location provider dialog.
 */
package com.velmetra.fishloggerlite.fragment;

import android.view.View;

class LocationProviderClickListener implements View.OnClickListener{
	
	final LogPointFragment fragment;
	
	LocationProviderClickListener(LogPointFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.showLocationProviderDialog(v);
	}
}
