package com.velmetra.fishloggerlite.fragment;

import android.view.View;

/**
 * Forwards a layout click to the waypoint description dialog of LogWaypointFragment.
 */
class WaypointDescriptionLayoutListener implements View.OnClickListener{
	
	final LogWaypointFragment fragment;
	
	WaypointDescriptionLayoutListener(LogWaypointFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.showWaypointDescriptionDialog(v);
	}
}
