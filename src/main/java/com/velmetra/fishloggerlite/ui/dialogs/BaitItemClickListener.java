/*
 * Records the tapped row's bait type in BaitSelectDialog.selectedBait; position indexes
 * owner.baits, which bindCursor fills in the same order the adapter shows.
 */
package com.velmetra.fishloggerlite.ui.dialogs;

import android.view.View;
import android.widget.AdapterView;

class BaitItemClickListener implements AdapterView.OnItemClickListener {
	final BaitSelectDialog owner;

	BaitItemClickListener(BaitSelectDialog owner) {
		this.owner = owner;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		owner.selectedBait = owner.baits.get(position);
	}

}
