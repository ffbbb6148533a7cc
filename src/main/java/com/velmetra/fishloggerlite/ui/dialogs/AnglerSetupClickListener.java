/*
 * Forwards the tapped item index and the FISHERMAN_ID_KEY argument to handleItemAction on the
 * host; the host must be an AnglerSetupActivity or the cast throws, and the fragment must have
 * arguments.
 */
package com.velmetra.fishloggerlite.ui.dialogs;

import android.content.DialogInterface;

import com.velmetra.fishloggerlite.activity.AnglerSetupActivity;

class AnglerSetupClickListener implements DialogInterface.OnClickListener {
	final AnglerSetupContextDialog fragment;

	AnglerSetupClickListener(AnglerSetupContextDialog f) { fragment = f; }

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		((AnglerSetupActivity) fragment.getActivity()).handleItemAction(which, fragment.getArguments().getLong("FISHERMAN_ID_KEY"));
	}
}
