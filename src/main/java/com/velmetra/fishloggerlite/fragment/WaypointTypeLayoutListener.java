package com.velmetra.fishloggerlite.fragment;

import android.view.View;

/**
 * Forwards a layout click to the waypoint type dialog of LogWaypointFragment.
 */
class WaypointTypeLayoutListener implements View.OnClickListener{
	
	final LogWaypointFragment fragment;
	
	WaypointTypeLayoutListener(LogWaypointFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.showWaypointTypeDialog(v);
	}
}
