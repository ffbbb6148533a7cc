/*
 * Done hands selectedWaterwayNames, built by WaterwayItemClickListener as rows are checked and
 * unchecked, to addWaterwayNames on the host, which must be a BaseViewEventsFilterActivity.
 */
package com.velmetra.fishloggerlite.ui.dialogs;

import android.content.DialogInterface;

import com.velmetra.fishloggerlite.activity.BaseViewEventsFilterActivity;

class WaterwayOkListener implements DialogInterface.OnClickListener {
	final WaterwayFilterDialog dialog;

	WaterwayOkListener(WaterwayFilterDialog df) { dialog = df; }

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		((BaseViewEventsFilterActivity) dialog.getActivity()).addWaterwayNames(dialog.selectedWaterwayNames);
    }
};
