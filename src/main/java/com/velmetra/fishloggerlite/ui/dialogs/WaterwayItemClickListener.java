package com.velmetra.fishloggerlite.ui.dialogs;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.ListView;

import com.velmetra.fishloggerlite.model.Waterway;

/**
 * Toggles a row in the multi-choice list and keeps selectedWaterwayNames in step with the check
 * mark.
 */
class WaterwayItemClickListener implements AdapterView.OnItemClickListener {
	final WaterwayFilterDialog dialog;

	WaterwayItemClickListener(WaterwayFilterDialog f) { dialog = f; }

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		
		// The row view is a CheckedTextView only because the adapter uses
		// simple_list_item_multiple_choice.
		CheckedTextView item = (CheckedTextView) v;
        // The list keeps each position's check and has just flipped this one.
        item.setChecked(((ListView) parent).isItemChecked(position));

        // Track the name of the clicked waterway in the selection
        Waterway waterway = dialog.waterways.get(position);
        String waterwayName = waterway.getName();

        if (item.isChecked()) {
        	// The selection is kept by name, so two waterways with the same name share one entry.
        	dialog.selectedWaterwayNames.add(waterwayName);
        }
        else {
        	// List.remove(Object) removes only the first matching name.
        	dialog.selectedWaterwayNames.remove(waterwayName);
        }
	}
}
