/*
 * Dialog for editing a catch's length and a two-part weight, whole units plus sub-units.
 * onCreateDialog seeds the three int fields from its arguments, shows each positive value in its
 * edit field, and labels the fields with metric or imperial units from the stored unit setting.
 * FishDetailDoneClickListener later parses the fields back through parseOrZero and writes them
 * into the same int fields before reporting to the target fragment.
 */
package com.velmetra.fishloggerlite.ui.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockDialogFragment;
import com.velmetra.fishloggerlite.R;
import com.velmetra.fishloggerlite.dialog.Utilities;

public class FishDetailDialog extends SherlockDialogFragment {
	// Detail Fields
	EditText weightSubUnitsEdit;
	EditText weightUnitsEdit;
	EditText lengthEdit;
	private TextView lengthLabel;
	private TextView weightLabel;
	
	// Additional state
	int length = 0;
	int weightUnits = 0;
	int weightSubUnits = 0;
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Get saved values
		length = getArguments().getInt("LENGTH_KEY");
		weightUnits = getArguments().getInt("WEIGHT_UNITS_KEY");
		weightSubUnits = getArguments().getInt("WEIGHT_SUB_UNITS_KEY");

		// Get the layout inflater
		LayoutInflater inflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View view = inflater.inflate(R.layout.fish_detail_select_dialog, null);
		
		// Get labels
		lengthLabel = (TextView)view.findViewById(R.id.lengthLabelTextView);
		weightLabel = (TextView)view.findViewById(R.id.weightLabelTextView);
		
		// Get fields and restore state 
		lengthEdit = (EditText) view.findViewById(R.id.lengthEditText);
		weightUnitsEdit = (EditText) view.findViewById(R.id.weightUnitsEditText);
		weightSubUnitsEdit = (EditText) view.findViewById(R.id.weightSubUnitsEditText);
		
		// Zero is left blank rather than shown as 0; a missing argument also reads as 0 from
		// getInt, so both open as an empty field, and Done turns an empty field back into 0.
		if (length > 0){
			lengthEdit.setText(Integer.toString(length));
		}
		if (weightUnits > 0){
			weightUnitsEdit.setText(Integer.toString(weightUnits));
		}
		if (weightSubUnits > 0){
			weightSubUnitsEdit.setText(Integer.toString(weightSubUnits));
		}
		
		// Set units
		if (Utilities.getUnitsOfMeasure(getActivity())
				.equals("1")) {
				// A unit setting of "1" labels length in centimetres and weight as kilograms and
				// grams.
				lengthLabel.setText(getString(R.string.lengthLabel) + " (" + getString(R.string.unitCentemeters) + ")");
				weightLabel.setText(getString(R.string.weightLabel) + " (" + getString(R.string.unitKilograms) + " - " +getString(R.string.unitGrams) + ")");
		} else {
				// Any other setting value gives inches, and pounds with ounces.
				lengthLabel.setText(getString(R.string.lengthLabel) + " (" + getString(R.string.unitInches) + ")");
				weightLabel.setText(getString(R.string.weightLabel) + " (" +getString(R.string.unitPounds) + " - " + getString(R.string.unitOunces) + ")");
			}

		// Inflate and set the layout for the dialog
		// Pass null as the parent view because its going in the dialog layout
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
				getSherlockActivity());
		builder.setView(view);
		// Set title
		builder.setTitle(getActivity().getString(R.string.fishDetails));

		// Add action buttons
		builder.setPositiveButton(getActivity().getString(R.string.done),
				new FishDetailDoneClickListener(this));
		builder.setNegativeButton(R.string.cancel, new FishDetailCancelClickListener(this));

		return builder.create();
	}
	
	/**
	 * Turns edit-field text into an int: null or empty text gives 0, otherwise Integer.parseInt
	 * decides, so "12" gives 12 and text that is not a plain int throws NumberFormatException.
	 */
	final int parseOrZero(String intString){
		Integer newValue = 0;
		if (!TextUtils.isEmpty(intString)) {
			newValue = Integer.parseInt(intString);
		}
		return newValue;
	}

}
