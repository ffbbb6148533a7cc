package com.velmetra.fishloggerlite.ui.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import com.actionbarsherlock.app.SherlockDialogFragment;
import com.velmetra.fishloggerlite.R;

/**
 * Long-press list for the waterway in WATERWAY_ID_KEY: edit or delete. The index of the chosen
 * row goes to WaterwaySetupActivity through WaterwaySetupClickListener.
 */
public class WaterwaySetupFragment extends SherlockDialogFragment {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// The order gives the action ids the activity expects: 0 edit, 1 delete.
		String[] actions = { getActivity().getString(R.string.edit),
				getActivity().getString(R.string.delete) };

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(getActivity().getString(R.string.waterway)).setItems(actions,
				new WaterwaySetupClickListener(this));
		return builder.create();
	}
}
