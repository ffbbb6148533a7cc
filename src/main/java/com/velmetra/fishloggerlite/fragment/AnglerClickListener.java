/*
 * Click handler that forwards the clicked view to the fragment's angler select launcher handler.
 */
package com.velmetra.fishloggerlite.fragment;

import android.view.View;

class AnglerClickListener implements View.OnClickListener{
	
	final LogPointFragment fragment;
	
	AnglerClickListener(LogPointFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.handleAnglerSelectLauncherClick(v);
	}
}
