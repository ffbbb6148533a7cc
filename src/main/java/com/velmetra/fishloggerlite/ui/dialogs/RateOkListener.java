/*
 * Handles the OK button of the rating dialog by asking the host activity, through RateCallback, to
 * open the market link.
 */
package com.velmetra.fishloggerlite.ui.dialogs;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.velmetra.fishloggerlite.ui.dialogs.callbacks.RateCallback;

class RateOkListener implements OnClickListener
{
	final RateApplicationDialog fragment;

	RateOkListener(RateApplicationDialog fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		((RateCallback)fragment.getActivity()).openMarketLink();
	}
}
