/*
 * Forwards the index of the tapped photo source item to the target fragment, which must implement
 * ListItemCallback; the index is the position in the dialog's item list.
 */
package com.velmetra.fishloggerlite.ui.dialogs;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.velmetra.fishloggerlite.ui.dialogs.callbacks.ListItemCallback;

class ListItemClickListener implements OnClickListener
{
	final PhotoSelectDialog fragment;

	ListItemClickListener(PhotoSelectDialog fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		((ListItemCallback)fragment.getTargetFragment()).onPhotoSourceSelected(which);
	}
}
