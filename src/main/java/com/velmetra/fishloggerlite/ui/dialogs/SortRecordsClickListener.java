/*
 * Applies the tapped sort option by passing the label and clause at the same index to the target
 * ViewEventsCatchFragment; both arrays come from SortRecordsDialog.
 */
package com.velmetra.fishloggerlite.ui.dialogs;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.velmetra.fishloggerlite.fragment.ViewEventsCatchFragment;

class SortRecordsClickListener implements OnClickListener
{
	final SortRecordsDialog fragment;

	SortRecordsClickListener(SortRecordsDialog fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		((ViewEventsCatchFragment)fragment.getTargetFragment()).applySort(fragment.sortLabels[which], fragment.sortClauses[which]);
	}
}
