/*
 * Forwards a trip action menu choice to ManageTripsActivity as the tapped item index plus the trip
 * id read from the hosting dialog's arguments under TRIP_ID_KEY.
 */
package com.velmetra.fishloggerlite.ui.dialogs;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.velmetra.fishloggerlite.activity.ManageTripsActivity;

class ManageTripsClickListener implements OnClickListener
{
	final ManageTripsHostFragment fragment;

	ManageTripsClickListener(ManageTripsHostFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		((ManageTripsActivity)fragment.getActivity()).onTripItemAction(which, fragment.getArguments().getLong("TRIP_ID_KEY"));

	}
}
