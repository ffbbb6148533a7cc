/*
 * Handles the No Thanks button of the rating dialog by calling onRateDeclined on the host
 * activity, which must implement RateCallback.
 */
package com.velmetra.fishloggerlite.ui.dialogs;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.velmetra.fishloggerlite.ui.dialogs.callbacks.RateCallback;

class RateNoThanksListener implements OnClickListener
{
	final RateApplicationDialog fragment;
	
	RateNoThanksListener(RateApplicationDialog fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		((RateCallback)fragment.getActivity()).onRateDeclined();
	}
}
