package com.velmetra.fishloggerlite.ui.dialogs;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.velmetra.fishloggerlite.ui.dialogs.callbacks.FishSelectListener;

/**
 * Forwards the cancel button to the target fragment, which must implement FishSelectListener or
 * the cast throws ClassCastException.
 */
class FishSelectCancelListener implements OnClickListener
{
	final FishSelectDialog fragment;

	FishSelectCancelListener(FishSelectDialog fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		((FishSelectListener)fragment.getTargetFragment()).onFishSelectCancelled();
	}
}
