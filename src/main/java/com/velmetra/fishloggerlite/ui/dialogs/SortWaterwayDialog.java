/*
 * Offers ascending or descending waterway sorting as a two-item list; labels and clauses share
 * indexes, and the click listener reads both by the tapped index.
 */
package com.velmetra.fishloggerlite.ui.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import com.actionbarsherlock.app.SherlockDialogFragment;
import com.velmetra.fishloggerlite.R;

public class SortWaterwayDialog extends SherlockDialogFragment
{
	String[] sortLabels;
	String[] sortClauses;

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);

		// Filled here, after attach, because the labels need getActivity; onCreateDialog runs
		// later and uses sortLabels.
		sortLabels = new String[] {getActivity().getString(R.string.sortWaterwayAsc),getActivity().getString(R.string.sortWaterwayDesc)};
		sortClauses = new String[] {"waterway_name ASC", "waterway_name DESC"};
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		// Use the Builder class for convenient dialog construction
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(getActivity().getString(R.string.sortBy))
			.setItems(sortLabels, new SortWaterwayClickListener(this));
		
		return builder.create();
	}
}
