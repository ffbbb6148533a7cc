/*
 * Tells the target fragment, which must implement LocationProviderCallback, that the location
 * provider dialog was cancelled; unlike Done, no choice value is sent.
 */
package com.velmetra.fishloggerlite.ui.dialogs;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.velmetra.fishloggerlite.ui.dialogs.callbacks.LocationProviderCallback;

class LocationProviderNegativeListener implements OnClickListener
{
	final LocationProviderDialog fragment;

	LocationProviderNegativeListener(LocationProviderDialog fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		((LocationProviderCallback)fragment.getTargetFragment()).onLocationProviderSelectCancelled();
	}
}
