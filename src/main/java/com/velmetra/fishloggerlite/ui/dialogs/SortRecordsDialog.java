/*
 * Offers a fixed list of sort options for catch records; each displayed label is paired by index
 * with an ordering clause, and the tapped index selects both.
 */
package com.velmetra.fishloggerlite.ui.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import com.actionbarsherlock.app.SherlockDialogFragment;
import com.velmetra.fishloggerlite.R;

public class SortRecordsDialog extends SherlockDialogFragment
{
	/**
	 * Parallel to sortClauses: the same index must describe the same ordering, and both arrays
	 * hold eight entries.
	 */
	String[] sortLabels;
	String[] sortClauses;

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);

		// Built in onAttach because getActivity is needed for the strings; the fragment lifecycle
		// runs onAttach before onCreateDialog, so the arrays exist when the items are set.
		sortLabels = new String[] {
				getActivity().getString(R.string.sortAnglerAsc),
				getActivity().getString(R.string.sortAnglerDesc),
				getActivity().getString(R.string.sortFishAsc),
				getActivity().getString(R.string.sortFishDesc),
				getActivity().getString(R.string.sortDateAsc),
				getActivity().getString(R.string.sortDateDesc),
				getActivity().getString(R.string.sortWaterwayAsc),
				getActivity().getString(R.string.sortWaterwayDesc)
		};

		sortClauses = new String[] {
				"fisherman_name ASC",
				"fisherman_name DESC",
				"fish_name ASC",
				"fish_name DESC",
				"point_title ASC",
				"point_title DESC",
				"waterway_name ASC",
				"waterway_name DESC"
		};
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		// Use the Builder class for convenient dialog construction
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(getActivity().getString(R.string.sortBy))
		.setItems(sortLabels, new SortRecordsClickListener(this));
		// Create the AlertDialog object and return it
		return builder.create();
	}
}
