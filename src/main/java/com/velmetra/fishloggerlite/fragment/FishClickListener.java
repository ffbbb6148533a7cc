/*
 * Click handler that forwards the clicked view to the fragment's fish select handler.
 */
package com.velmetra.fishloggerlite.fragment;

import android.view.View;

class FishClickListener implements View.OnClickListener{
	
	final LogPointFragment fragment;
	
	FishClickListener(LogPointFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.handleFishSelectLauncherClick(v);
	}
}
