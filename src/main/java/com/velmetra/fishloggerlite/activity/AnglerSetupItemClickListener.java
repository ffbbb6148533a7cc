/*
 * Forwards a tap on an angler list row to AnglerSetupActivity.editAngler, passing the adapter's
 * row id rather than the list position.
 */
package com.velmetra.fishloggerlite.activity;

import android.view.View;
import android.widget.AdapterView;

class AnglerSetupItemClickListener implements AdapterView.OnItemClickListener {
	final AnglerSetupActivity activity;
	
	AnglerSetupItemClickListener(AnglerSetupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.editAngler(id);
	}
}
