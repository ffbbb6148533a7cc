/*
 * Builds a one-field text dialog for editing a waypoint description. The box starts with the
 * WAYPOINT_DESCRIPTION_KEY argument, and Done and Cancel are handled by separate listeners that
 * report to the target fragment. The box is kept in a package-visible field so the Done listener
 * can read its text after the user edits it.
 */
package com.velmetra.fishloggerlite.ui.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.actionbarsherlock.app.SherlockDialogFragment;
import com.velmetra.fishloggerlite.R;

public class WaypointDescriptionDialog extends SherlockDialogFragment {
	EditText descriptionEditText;
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Get the layout inflater
		LayoutInflater inflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		View dialogView = inflater.inflate(R.layout.waypoint_description_select_dialog, null);
		descriptionEditText = (EditText) dialogView.findViewById(R.id.waypointDescriptionEditText);
    	// Sentence capitalisation plus the multi-line flag lets a description span several lines.
    	descriptionEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_MULTI_LINE);

		// Use the Builder class for convenient dialog construction
	    AlertDialog.Builder builder = new AlertDialog.Builder(getSherlockActivity());
		builder.setView(dialogView);
		builder.setTitle(getActivity().getString(R.string.waypointDescription));

		// Arguments must be set before the dialog is shown; a null getArguments() throws here.
		String waypointDescription = getArguments().getString("WAYPOINT_DESCRIPTION_KEY");
    	descriptionEditText.setText(waypointDescription);
		
		builder.setPositiveButton(getActivity().getString(R.string.done), new WaypointDescriptionOkListener(this));
		builder.setNegativeButton(R.string.cancel, new WaypointDescriptionCancelListener(this));
		
		// Create the AlertDialog object and return it
		return builder.create();
	}
}
