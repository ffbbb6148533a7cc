/*
 * Lists bait sort options; the item listener reports the chosen label and its column-and-direction
 * string to the hosting activity.
 */
package com.velmetra.fishloggerlite.ui.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import com.actionbarsherlock.app.SherlockDialogFragment;
import com.velmetra.fishloggerlite.R;

public class SortDialog extends SherlockDialogFragment {
	String[] sortNames;
	String[] sortColumns;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// These labels and sortColumns are parallel arrays: index i of one matches index i of the
		// other, so both must keep the same order. Example: row 3 is the sortMakeDesc label and
		// "bait_make DESC".
		sortNames = new String[] { getActivity().getString(R.string.sortTypeAsc),
				getActivity().getString(R.string.sortTypeDesc),
				getActivity().getString(R.string.sortMakeAsc),
				getActivity().getString(R.string.sortMakeDesc),
				getActivity().getString(R.string.sortModelAsc),
				getActivity().getString(R.string.sortModelDesc),
				getActivity().getString(R.string.sortColorAsc),
				getActivity().getString(R.string.sortColorDesc), };

		sortColumns = new String[] { "bait_type ASC",
				"bait_type DESC",
				"bait_make ASC",
				"bait_make DESC",
				"bait_model ASC",
				"bait_model DESC",
				"bait_color ASC",
				"bait_color DESC"
				 };
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		// Use the Builder class for convenient dialog construction
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		// setItems closes the dialog on a tap and passes the row index to SortItemClickListener as
		// which.
		builder.setTitle(getActivity().getString(R.string.sortBy)).setItems(sortNames,
				new SortItemClickListener(this));
		// Create the AlertDialog object and return it
		return builder.create();
	}

}
