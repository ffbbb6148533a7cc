/*
 * Sends the current text of the dialog's notes field, converted to a String, to the target
 * fragment through NotesCallback when Done is pressed.
 */
package com.velmetra.fishloggerlite.ui.dialogs;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.velmetra.fishloggerlite.ui.dialogs.callbacks.NotesCallback;

class NotesPositiveListener implements OnClickListener
{
	final NotesDialog fragment;

	NotesPositiveListener(NotesDialog fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		((NotesCallback)fragment.getTargetFragment()).onNotesSelected(fragment.notesEditText.getText().toString());
	}
}
