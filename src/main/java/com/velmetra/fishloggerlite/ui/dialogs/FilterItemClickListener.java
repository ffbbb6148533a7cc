/*
 * Toggles a fisherman row in a multi-choice filter dialog and keeps the dialog's selectedNames in
 * step with whether that row ends up checked.
 */
package com.velmetra.fishloggerlite.ui.dialogs;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckedTextView;

import com.velmetra.fishloggerlite.model.Fisherman;

class FilterItemClickListener implements AdapterView.OnItemClickListener {
	final FishermanSelectDialog dialog;

	FilterItemClickListener(FishermanSelectDialog f) { dialog = f; }

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		
		CheckedTextView item = (CheckedTextView) v;
        // The check is flipped here by hand, so each click shows the opposite of the row's prior
        // state.
        item.setChecked(!item.isChecked());

        // Track the name of the clicked fisherman in the selection
        Fisherman fisherman = dialog.fishermen.get(position);
        String fishermanName = fisherman.getName();

        // Selection is kept by name, not id: a row that is now checked adds its name, and an
        // unchecked row removes it.
        if (item.isChecked()) {
        	dialog.selectedNames.add(fishermanName);
        }
        else {
        	dialog.selectedNames.remove(fishermanName);
        }
	}
}
