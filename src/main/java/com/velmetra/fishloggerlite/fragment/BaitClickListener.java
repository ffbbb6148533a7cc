/*
 * Click handler that forwards the clicked view to the fragment's bait select handler.
 */
package com.velmetra.fishloggerlite.fragment;

import android.view.View;

class BaitClickListener implements View.OnClickListener{
	
	final LogPointFragment fragment;
	
	BaitClickListener(LogPointFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.handleBaitSelectLauncherClick(v);
	}
}
