/*
 * Shows a two-option dialog for choosing automatic GPS or manual location selection, preselects
 * the option stored in the arguments, and hands its buttons to listeners that report back to the
 * target fragment.
 */
package com.velmetra.fishloggerlite.ui.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;

import com.actionbarsherlock.app.SherlockDialogFragment;
import com.velmetra.fishloggerlite.R;

public class LocationProviderDialog extends SherlockDialogFragment
{
	/**
	 * Package-private so LocationProviderPositiveListener can read its checked state when Done is
	 * pressed.
	 */
	RadioButton automaticGpsRadio;
	private RadioButton manualSelectionRadio;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View v = inflater.inflate(R.layout.location_provider_select_dialog, null);

		automaticGpsRadio = (RadioButton)v.findViewById(R.id.automaticGPSRadioButton);
		manualSelectionRadio = (RadioButton)v.findViewById(R.id.manualSelectionRadioButton);

		AlertDialog.Builder builder = new AlertDialog.Builder(getSherlockActivity());
		builder.setView(v);
		builder.setTitle(getActivity().getString(R.string.locationProvider));

		// 0 = automatic GPS, 1 = manual selection
		int locationChoice = getArguments().getInt("LOCATION_PROVIDER_KEY");
		// Any value other than 0 or 1 leaves both radios unchecked; Done then reports 1, because
		// only the automatic radio is tested.
		if(locationChoice == 0)
		{
			automaticGpsRadio.setChecked(true);
		} 
		else if(locationChoice == 1)
		{
			manualSelectionRadio.setChecked(true);
		}

		builder.setPositiveButton(getActivity().getString(R.string.done), new LocationProviderPositiveListener(this));

		builder.setNegativeButton(R.string.cancel, new LocationProviderNegativeListener(this));
    
		return builder.create();
	}

}
