package com.velmetra.fishloggerlite.ui.dialogs;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckedTextView;

/**
 * Toggles the clicked row by hand and mirrors the state into owner.selectedTypes, matching by
 * position in owner.types.
 */
class CheckedItemClickListener implements AdapterView.OnItemClickListener {
	final BaitTypeDialog owner;

	CheckedItemClickListener(BaitTypeDialog owner) {
		this.owner = owner;
	}

	public void onItemClick(AdapterView<?> a, View v, int position, long id) {
		CheckedTextView t = (CheckedTextView) v;
		// The check is flipped before being read, so the branch below sees the new state.
		t.setChecked(!t.isChecked());
		String item = owner.types.get(position);
		// add the item to the Collection
		if (t.isChecked()) {
			owner.selectedTypes.add(item);
		} else {
			owner.selectedTypes.remove(item);
		}
	}

}
