/*
 * Records the clicked waterway's id on the picker dialog, for WaterwayPickerOkListener to send
 * when Done is pressed.
 */
package com.velmetra.fishloggerlite.ui.dialogs;

import android.view.View;
import android.widget.AdapterView;

import com.velmetra.fishloggerlite.model.Waterway;

class WaterwayPickerItemClickListener implements AdapterView.OnItemClickListener {
	final WaterwayPickerDialog dialog;

	WaterwayPickerItemClickListener(WaterwayPickerDialog f) { dialog = f; }

	@Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		
		// Remember the id of the waterway at the clicked position
        Waterway waterway = dialog.waterways.get(position);
        // Position maps straight into waterways, the list the dialog's adapter wraps, so the id
        // matches the row the user saw.
        dialog.selectedWaterwayId = waterway.getId();
    }
}
