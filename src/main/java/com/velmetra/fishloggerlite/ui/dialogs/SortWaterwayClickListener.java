/*
 * Passes the label and clause at the tapped index to the target ViewEventsWaypointFragment's
 * setFilterValues; index 0 gives waterway_name ASC and index 1 gives waterway_name DESC.
 */
package com.velmetra.fishloggerlite.ui.dialogs;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.velmetra.fishloggerlite.fragment.ViewEventsWaypointFragment;

class SortWaterwayClickListener implements OnClickListener
{
	final SortWaterwayDialog fragment;

	SortWaterwayClickListener(SortWaterwayDialog sortWaterwayDialog)
	{
		this.fragment = sortWaterwayDialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		((ViewEventsWaypointFragment)fragment.getTargetFragment()).setFilterValues(fragment.sortLabels[which], fragment.sortClauses[which]);
	}
}
