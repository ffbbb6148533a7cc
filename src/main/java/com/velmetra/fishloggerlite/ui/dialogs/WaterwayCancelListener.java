/*
 * Cancel in the waterway filter dialog sends no selection and only calls onWaterwayFilterChanged
 * on the host, which must be a BaseViewEventsFilterActivity or the cast throws.
 */
package com.velmetra.fishloggerlite.ui.dialogs;

import android.content.DialogInterface;

import com.velmetra.fishloggerlite.activity.BaseViewEventsFilterActivity;

class WaterwayCancelListener implements DialogInterface.OnClickListener {
	final WaterwayFilterDialog dialog;

	WaterwayCancelListener(WaterwayFilterDialog f) { dialog = f; }

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		((BaseViewEventsFilterActivity) dialog.getActivity()).onWaterwayFilterChanged();
	}
};
