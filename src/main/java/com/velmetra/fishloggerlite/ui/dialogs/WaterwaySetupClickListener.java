/*
 * Passes the chosen item index and the WATERWAY_ID_KEY argument to handleItemAction on the host,
 * which must be a WaterwaySetupActivity; the fragment must have been given arguments.
 */
package com.velmetra.fishloggerlite.ui.dialogs;

import android.content.DialogInterface;

import com.velmetra.fishloggerlite.activity.WaterwaySetupActivity;

class WaterwaySetupClickListener implements DialogInterface.OnClickListener {
	final WaterwaySetupFragment fragment;

	WaterwaySetupClickListener(WaterwaySetupFragment f) { fragment = f; }

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		((WaterwaySetupActivity) fragment.getActivity()).handleItemAction(which, fragment.getArguments().getLong("WATERWAY_ID_KEY"));
	}
}
