package com.velmetra.fishloggerlite.ui.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import com.actionbarsherlock.app.SherlockDialogFragment;
import com.velmetra.fishloggerlite.R;

/**
 * Photo source list: take a photo (0) or import one (1). The choice goes to the target fragment,
 * which must implement ListItemCallback.
 */
public class PhotoSelectDialog extends SherlockDialogFragment {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		String[] sources = { getActivity().getString(R.string.takePhoto),
				getActivity().getString(R.string.importPhoto) };

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(getActivity().getString(R.string.photo)).setItems(sources,
				new ListItemClickListener(this));
		return builder.create();
	}
}
