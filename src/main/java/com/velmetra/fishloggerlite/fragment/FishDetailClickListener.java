/*
 * Click handler that forwards the clicked view to the fragment's fish detail select handler.
 */
package com.velmetra.fishloggerlite.fragment;

import android.view.View;

class FishDetailClickListener implements View.OnClickListener{
	
	final LogPointFragment fragment;
	
	FishDetailClickListener(LogPointFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.handleFishDetailSelectLauncherClick(v);
	}
}
