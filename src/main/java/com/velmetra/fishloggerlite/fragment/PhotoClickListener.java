package com.velmetra.fishloggerlite.fragment;

import android.view.View;

/**
 * Forwards a click to the photo source dialog of LogPointFragment.
 */
class PhotoClickListener implements View.OnClickListener{
	
	final LogPointFragment fragment;
	
	PhotoClickListener(LogPointFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.showPhotoDialog(v);
	}
}
