package com.velmetra.fishloggerlite.ui.dialogs;

import android.content.DialogInterface;

import com.velmetra.fishloggerlite.activity.BaseViewEventsFilterActivity;

/**
 * Handles the Cancel button of the fisherman dialog; the host activity must be a
 * BaseViewEventsFilterActivity or the cast throws.
 */
class FilterResetListener implements DialogInterface.OnClickListener {
	final FishermanSelectDialog fragment;

	FilterResetListener(FishermanSelectDialog f) { fragment = f; }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		((BaseViewEventsFilterActivity) fragment.getActivity()).onAnglerFilterChanged();
	}
}
