/*
 * Tells the target fragment, which must implement NotesCallback, that note editing was cancelled;
 * the edited text is neither read nor sent.
 */
package com.velmetra.fishloggerlite.ui.dialogs;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.velmetra.fishloggerlite.ui.dialogs.callbacks.NotesCallback;

class NotesNegativeListener implements OnClickListener
{
	final NotesDialog fragment;

	NotesNegativeListener(NotesDialog fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		((NotesCallback)fragment.getTargetFragment()).onNotesSelectCancelled();
	}
}
