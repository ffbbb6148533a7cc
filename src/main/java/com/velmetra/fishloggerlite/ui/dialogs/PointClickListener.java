/*
 * Forwards a point action menu choice to the target PointActionFragment as the item index and the
 * point id stored in the dialog's arguments under POINT_ID_KEY.
 */
package com.velmetra.fishloggerlite.ui.dialogs;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.velmetra.fishloggerlite.fragment.PointActionFragment;

class PointClickListener implements OnClickListener
{
	final PointHostFragment fragment;

	PointClickListener(PointHostFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		((PointActionFragment)fragment.getTargetFragment()).onPointAction(which, fragment.getArguments().getLong("POINT_ID_KEY"));

	}
}
