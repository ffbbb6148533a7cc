package com.velmetra.fishloggerlite.fragment;

import android.view.View;

/**
 * Forwards a click to the date picker of LogPointFragment.
 */
class DateClickListener implements View.OnClickListener{
	
	final LogPointFragment fragment;
	
	DateClickListener(LogPointFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.showDateDialog(v);
	}
}
