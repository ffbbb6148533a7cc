/*
 * Click handler that forwards the clicked view to the fragment's notes select handler.
 */
package com.velmetra.fishloggerlite.fragment;

import android.view.View;

class NotesClickListener implements View.OnClickListener{
	
	final LogPointFragment fragment;
	
	NotesClickListener(LogPointFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.handleNotesSelectLauncherClick(v);
	}
}
