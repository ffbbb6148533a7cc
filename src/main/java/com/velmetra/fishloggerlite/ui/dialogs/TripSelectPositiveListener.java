/*
 * On Done, passes the dialog's selectedTripNames list to the host BaseViewEventsFilterActivity
 * through addTripNames; the host activity must be that type or the cast fails.
 */
package com.velmetra.fishloggerlite.ui.dialogs;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.velmetra.fishloggerlite.activity.BaseViewEventsFilterActivity;

class TripSelectPositiveListener implements OnClickListener
{
	final TripSelectDialog fragment;

	TripSelectPositiveListener(TripSelectDialog fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		((BaseViewEventsFilterActivity)fragment.getActivity()).addTripNames(fragment.selectedTripNames);
	}
}
