/*
 * Stores the id of the tapped Fish in FishSelectDialog.fishId; position indexes owner.fish, the
 * list backing the dialog's adapter.
 */
package com.velmetra.fishloggerlite.ui.dialogs;

import android.view.View;
import android.widget.AdapterView;

class FishItemClickListener implements AdapterView.OnItemClickListener {
	final FishSelectDialog owner;

	FishItemClickListener(FishSelectDialog owner) {
		this.owner = owner;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		owner.fishId = owner.fish.get(position).getId();
	}

}
