package com.velmetra.fishloggerlite.fragment;

import android.view.View;

/**
 * Forwards a click on the time row to the time picker of LogPointFragment.
 */
class WaterwayClickListener implements View.OnClickListener{
	
	final LogPointFragment fragment;
	
	WaterwayClickListener(LogPointFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.showTimeDialog(v);
	}
}
