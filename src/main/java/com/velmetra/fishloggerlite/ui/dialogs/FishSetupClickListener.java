/*
 * Turns a choice in the fish context menu into a call on FishSetupActivity, passing the chosen
 * item index and the fish id stored in the dialog's arguments.
 */
package com.velmetra.fishloggerlite.ui.dialogs;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.velmetra.fishloggerlite.activity.FishSetupActivity;

class FishSetupClickListener implements OnClickListener
{
	final FishSetupContextDialog fragment;

	FishSetupClickListener(FishSetupContextDialog fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		((FishSetupActivity)fragment.getActivity()).onFishItemLongClick(which, fragment.getArguments().getLong("FISH_ID_KEY"));

	}
}
