package com.velmetra.fishloggerlite.ui.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import com.actionbarsherlock.app.SherlockDialogFragment;
import com.velmetra.fishloggerlite.R;

/**
 * Offers edit (0) and delete (1) for the catch or waypoint whose id is in the POINT_ID_KEY
 * argument; the choice goes to the target PointActionFragment.
 */
public class PointHostFragment extends SherlockDialogFragment
{
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		String[] actions = new String[] {getActivity().getString(R.string.edit), getActivity().getString(R.string.delete)};

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setItems(actions, new PointClickListener(this));
		return builder.create();
	}
}
