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
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
    {
        // a single click has no action
    }


}
