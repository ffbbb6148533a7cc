package com.velmetra.fishloggerlite.fragment;

import android.view.View;

/**
 * Forwards a click to the waypoint type dialog of LogPointFragment.
 */
class WaypointTypeClickListener implements View.OnClickListener{
	
	final LogPointFragment fragment;
	
	WaypointTypeClickListener(LogPointFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.showWaypointTypeDialog(v);
	}
}
