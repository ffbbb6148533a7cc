package com.velmetra.fishloggerlite.fragment;

import android.view.View;

/**
 * Forwards a click to the waypoint description dialog of LogPointFragment.
 */
class WaypointDescriptionClickListener implements View.OnClickListener{
	
	final LogPointFragment fragment;
	
	WaypointDescriptionClickListener(LogPointFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.showWaypointDescriptionDialog(v);
	}
}
