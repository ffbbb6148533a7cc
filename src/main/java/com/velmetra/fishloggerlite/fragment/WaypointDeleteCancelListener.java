/*
 * Handles the Cancel button of the waypoint delete dialog by cancelling the dialog, so nothing is
 * deleted and the list stays as it is.
 */
package com.velmetra.fishloggerlite.fragment;

import android.content.DialogInterface;

class WaypointDeleteCancelListener implements DialogInterface.OnClickListener
{
    final ViewEventsWaypointFragment mFragment;

    WaypointDeleteCancelListener(ViewEventsWaypointFragment fragment)
    {
        this.mFragment = fragment;
    }

    public void onClick(DialogInterface dialogInterface, int i)
    {
        dialogInterface.cancel();
    }
}
