/*
 * Opens a PointHostFragment dialog when a waypoint row is long-pressed, passing the row id under
 * "POINT_ID_KEY" and targeting the list fragment with request code 19.
 */
package com.velmetra.fishloggerlite.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.AdapterView;

import com.velmetra.fishloggerlite.ui.dialogs.PointHostFragment;

class WaypointItemLongClickListener implements AdapterView.OnItemLongClickListener
{
    final ViewEventsWaypointFragment mFragment;

    WaypointItemLongClickListener(ViewEventsWaypointFragment fragment)
    {
        this.mFragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id)
    {
        DialogFragment newFragment = new PointHostFragment();
        newFragment.setTargetFragment(mFragment, 19);

        Bundle args = new Bundle();
        // The value passed is the adapter's row id for the pressed item, not its list position.
        args.putLong("POINT_ID_KEY", id);
        newFragment.setArguments(args);

        newFragment.show(mFragment.getActivity().getSupportFragmentManager(), "ViewEventsContextDialogFragment");

        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
