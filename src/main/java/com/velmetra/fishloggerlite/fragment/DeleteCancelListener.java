/*
 * Negative button of the point delete confirmation; it only cancels the dialog and leaves the
 * point and the list as they were.
 */
package com.velmetra.fishloggerlite.fragment;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener{

	final ViewEventsCatchFragment fragment;
	
	DeleteCancelListener(ViewEventsCatchFragment fragment){
		this.fragment=fragment;		
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
