package com.velmetra.fishloggerlite.ui.dialogs;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.ListView;

/**
 * Reads the clicked row's tick from the list and mirrors the state into owner.selectedTypes,
 * matching by position in owner.types.
 */
class CheckedItemClickListener implements AdapterView.OnItemClickListener {
	final BaitTypeDialog owner;

	CheckedItemClickListener(BaitTypeDialog owner) {
		this.owner = owner;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CheckedTextView itemView = (CheckedTextView) view;
		// The list has just flipped this position's check, so the branch below sees the new state.
		itemView.setChecked(((ListView) parent).isItemChecked(position));
		String item = owner.types.get(position);
		// add the item to the Collection
		if (itemView.isChecked()) {
			owner.selectedTypes.add(item);
		} else {
			owner.selectedTypes.remove(item);
		}
	}

}
