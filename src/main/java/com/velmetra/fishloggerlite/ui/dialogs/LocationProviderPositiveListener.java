/*
 * Converts the dialog's radio state into a numeric choice and sends it to the target fragment
 * through LocationProviderCallback.
 */
package com.velmetra.fishloggerlite.ui.dialogs;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.velmetra.fishloggerlite.ui.dialogs.callbacks.LocationProviderCallback;

class LocationProviderPositiveListener implements OnClickListener
{
	final LocationProviderDialog fragment;

	LocationProviderPositiveListener(LocationProviderDialog fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// Defaults to 1 (manual): unless the automatic radio is checked, manual is reported, even
		// when neither radio is selected.
		int locationChoice = 1;
		if(fragment.automaticGpsRadio.isChecked())
		{
			locationChoice = 0;
		}
		((LocationProviderCallback)fragment.getTargetFragment()).onLocationProviderSelected(locationChoice);
	}
}
