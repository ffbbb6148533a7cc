/*
 * Row click listener that does nothing; reloadList attaches it to the list, and row actions come
 * through the long-press listener instead.
 */
package com.velmetra.fishloggerlite.fragment;

import android.view.View;
import android.widget.AdapterView;

class WaypointItemClickListener implements AdapterView.OnItemClickListener
{
    final ViewEventsWaypointFragment mFragment;

    WaypointItemClickListener(ViewEventsWaypointFragment fragment)
    {
        this.mFragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
    {
        // a single click has no action
    }


}
