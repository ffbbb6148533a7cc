package com.velmetra.fishloggerlite.ui.dialogs;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.velmetra.fishloggerlite.activity.BaseViewEventsFilterActivity;

/**
 * On cancel the host activity's trip filter is left at its previous value.
 */
class TripSelectNegativeListener implements OnClickListener
{
	final TripSelectDialog fragment;

	TripSelectNegativeListener(TripSelectDialog fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		((BaseViewEventsFilterActivity)fragment.getActivity()).onTripFilterChanged();
	}
}
