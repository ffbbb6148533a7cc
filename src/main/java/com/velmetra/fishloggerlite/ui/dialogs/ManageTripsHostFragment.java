package com.velmetra.fishloggerlite.ui.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import com.actionbarsherlock.app.SherlockDialogFragment;
import com.velmetra.fishloggerlite.R;

/**
 * Long-press list for the trip in TRIP_ID_KEY: activate, delete, and the Pro entry. The index of
 * the chosen row goes to ManageTripsActivity through ManageTripsClickListener.
 */
public class ManageTripsHostFragment extends SherlockDialogFragment {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// The order gives the action ids onTripItemAction expects: 0 activate, 1 delete, 2 Pro.
		String[] actions = { getActivity().getString(R.string.activateTrip),
				getActivity().getString(R.string.deleteTrip),
				getActivity().getString(R.string.moreTripActions) };

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(getActivity().getString(R.string.trip)).setItems(actions,
				new ManageTripsClickListener(this));
		return builder.create();
	}
}
