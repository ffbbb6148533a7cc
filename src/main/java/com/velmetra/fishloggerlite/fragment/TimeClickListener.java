package com.velmetra.fishloggerlite.fragment;

import android.view.View;

/**
 * Forwards a click on the time row to the time picker of LogPointFragment.
 */
class TimeClickListener implements View.OnClickListener{
	
	final LogPointFragment fragment;
	
	TimeClickListener(LogPointFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.showTimeDialog(v);
	}
}
