/*
 * Forwards a tap on a waterway list row to WaterwaySetupActivity.editWaterway with the adapter's
 * row id, not the list position.
 */
package com.velmetra.fishloggerlite.activity;

import android.view.View;
import android.widget.AdapterView;

class WaterwayItemClickListener implements AdapterView.OnItemClickListener {
	final WaterwaySetupActivity activity;
	
	WaterwayItemClickListener(WaterwaySetupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.editWaterway(id);
	}
}
