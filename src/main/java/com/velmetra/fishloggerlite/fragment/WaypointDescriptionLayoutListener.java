package com.velmetra.fishloggerlite.fragment;

import android.view.View;

/**
 * Forwards a layout click to the waypoint description dialog of LogPointFragment2.
 */
class WaypointDescriptionLayoutListener implements View.OnClickListener{
	
	final LogPointFragment2 fragment;
	
	WaypointDescriptionLayoutListener(LogPointFragment2 fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.showWaypointDescriptionDialog(v);
	}
}
