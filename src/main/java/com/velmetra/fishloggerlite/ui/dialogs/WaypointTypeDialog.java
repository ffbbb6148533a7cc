/*
 * Builds a one-field text dialog for editing a waypoint type. The box starts with the
 * WAYPOINT_TYPE_KEY argument, and Done and Cancel go to separate listeners that call back the
 * target fragment. The edit box is a package-visible field so WaypointTypeOkListener can read the
 * typed text when Done is pressed.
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

/**
 * Edits a waypoint type; the target fragment must implement WaypointTypeTarget.
 */
public class WaypointTypeDialog extends SherlockDialogFragment {
	EditText typeEditText;
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Get the layout inflater
		LayoutInflater inflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		View dialogView = inflater.inflate(R.layout.waypoint_type_select_dialog, null);
		typeEditText = (EditText) dialogView.findViewById(R.id.waypointTypeEditText);
    	// Sentence capitalisation plus the multi-line flag lets the typed text span several lines.
    	typeEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_MULTI_LINE);

		// Use the Builder class for convenient dialog construction
	    AlertDialog.Builder builder = new AlertDialog.Builder(getSherlockActivity());
		builder.setView(dialogView);
		builder.setTitle(getActivity().getString(R.string.waypointType));

		// Arguments must be set before the dialog is shown; a null getArguments() throws here.
		String waypointType = getArguments().getString("WAYPOINT_TYPE_KEY");
    	typeEditText.setText(waypointType);
		
		builder.setPositiveButton(getActivity().getString(R.string.done), new WaypointTypeOkListener(this));
		builder.setNegativeButton(R.string.cancel, new WaypointTypeCancelListener(this));
		
		// Create the AlertDialog object and return it
		return builder.create();
	}
}
