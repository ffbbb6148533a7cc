/*
 * Records the id of the clicked angler on the picker dialog, where the Done listener later reads
 * it.
 */
package com.velmetra.fishloggerlite.ui.dialogs;

import android.view.View;
import android.widget.AdapterView;

import com.velmetra.fishloggerlite.model.Fisherman;

class AnglerPickerItemClickListener implements AdapterView.OnItemClickListener {
	final AnglerPickerDialog fragment;

	AnglerPickerItemClickListener(AnglerPickerDialog f) { fragment = f; }

	@Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		
		// Remember the id of the angler at the clicked position
        Fisherman angler = fragment.anglers.get(position);
        // Position indexes the dialog's anglers list, which is the same list the dialog's adapter
        // wraps, so the row clicked and the entry read line up.
        fragment.selectedAnglerId = angler.getId();
    }

};
