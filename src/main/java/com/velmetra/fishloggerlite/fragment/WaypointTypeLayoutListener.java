package com.velmetra.fishloggerlite.fragment;

import android.view.View;

/**
 * Forwards a layout click to the waypoint type dialog of LogPointFragment2.
 */
class WaypointTypeLayoutListener implements View.OnClickListener{
	
	final LogPointFragment2 fragment;
	
	WaypointTypeLayoutListener(LogPointFragment2 fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.showWaypointTypeDialog(v);
	}
}
