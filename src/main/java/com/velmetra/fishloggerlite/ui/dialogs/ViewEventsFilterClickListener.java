/*
 * Sends FishermanSelectDialog's selectedNames to the host BaseViewEventsFilterActivity through
 * addAnglerNames when the button this listener is attached to is pressed.
 */
package com.velmetra.fishloggerlite.ui.dialogs;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.velmetra.fishloggerlite.activity.BaseViewEventsFilterActivity;

class ViewEventsFilterClickListener implements OnClickListener
{
	final FishermanSelectDialog fragment;

	ViewEventsFilterClickListener(FishermanSelectDialog fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		((BaseViewEventsFilterActivity)fragment.getActivity()).addAnglerNames(fragment.selectedNames);
	}
}
