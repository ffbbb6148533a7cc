/*
 * Shows the waypoint filter screen, with a text summary of the waterway filter held in the
 * inherited loggedDataFilter.
 */
package com.velmetra.fishloggerlite.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.velmetra.fishloggerlite.R;
import com.velmetra.fishloggerlite.dialog.Utilities;

/**
 * Implements a filter window for the waypoints of the View Events window
 */

public class ViewEventsWaypointFilterActivity extends BaseViewEventsFilterActivity {
	
	/**
	 * Initializes the filter form
	 * @param savedInstanceState Saved instanced state
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_events_waypoint_filter_activity);
		// Enable the Home button
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		onFilterChanged();
	} // onCreate
	
	
	/**
	 * Generate the summary text for the waterway filter
	 */
	@Override
	protected void onFilterChanged() {
		TextView waterwayFilterView = (TextView) this.findViewById(R.id.waterwayFilter);
		Utilities.setSummaryText(this, this.loggedDataFilter.getWaterwayNames(), waterwayFilterView);
	} // onFilterChanged

	
} // ViewEventsWaypointFilterActivity
