/*
 * Shows an editable notes field prefilled from the NOTES_KEY argument; the Done and Cancel
 * listeners read the field and report to the target fragment.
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

public class NotesDialog extends SherlockDialogFragment
{
	/**
	 * Package-private so NotesPositiveListener can read the edited text when Done is pressed.
	 */
	EditText notesEditText;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View v = inflater.inflate(R.layout.notes_select_dialog, null);

		notesEditText = (EditText)v.findViewById(R.id.notesEditText);
		// Set in code, these flags make the field multi-line plain text with sentence
		// capitalisation.
		notesEditText.setInputType(InputType.TYPE_CLASS_TEXT 
				| InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
				| InputType.TYPE_TEXT_FLAG_MULTI_LINE);

		AlertDialog.Builder builder = new AlertDialog.Builder(getSherlockActivity());
		builder.setView(v);
		builder.setTitle(getActivity().getString(R.string.notes));

		// The prefill comes from the arguments bundle each time the dialog is created.
		notesEditText.setText(getArguments().getString("NOTES_KEY"));

		builder.setPositiveButton(getActivity().getString(R.string.done), new NotesPositiveListener(this));

		builder.setNegativeButton(R.string.cancel, new NotesNegativeListener(this));

		return builder.create();
	}
}
