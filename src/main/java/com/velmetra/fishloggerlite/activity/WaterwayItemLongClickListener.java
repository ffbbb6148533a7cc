/*
 * On a long press of a waterway row, opens a WaterwaySetupFragment dialog that carries that row's
 * id under WATERWAY_ID_KEY.
 */
package com.velmetra.fishloggerlite.activity;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.AdapterView;

import com.velmetra.fishloggerlite.ui.dialogs.WaterwaySetupFragment;

class WaterwayItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final WaterwaySetupActivity activity;
	
	WaterwayItemLongClickListener(WaterwaySetupActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// create and show the waterway context dialog
		DialogFragment contextDialogFragment = new WaterwaySetupFragment();
		Bundle args = new Bundle();
		args.putLong("WATERWAY_ID_KEY", id);
		contextDialogFragment.setArguments(args);
		contextDialogFragment.show(activity.getSupportFragmentManager(), "WaterwaySetupContextDialogFragment");
		// Returning true consumes the long press, so no ordinary item click is delivered for the
		// same touch.
		return true;
	}
}
