/*
 * Shows the catch filter screen, with a text summary of the waterway, trip and angler filters held
 * in the inherited loggedDataFilter. onCreate fills the summaries once after setting the layout.
 * The base class can call onFilterChanged again to refresh them.
 */
package com.velmetra.fishloggerlite.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.velmetra.fishloggerlite.R;
import com.velmetra.fishloggerlite.dialog.Utilities;

/**
 * Implements a filter window for the View Events window
 */

public class ViewEventsCatchFilterActivity extends BaseViewEventsFilterActivity {
	
	// Properties
	private TextView waterwayFilterView;
	private TextView tripFilterView;
	private TextView anglerFilterView;
	
	
	/**
	 * Initializes the filter form
	 * @param savedInstanceState Saved instanced state
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_events_catch_filter_activity);
		// Enable the Home button
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		// Called after setContentView because onFilterChanged looks up the summary views in the
		// inflated layout.
		onFilterChanged();
	} // onCreate
	
	
	/**
	 * Generate the summary text for the filter items
	 */
	@Override
	protected void onFilterChanged() {
		
		// Get pointers to the summary text views
		this.waterwayFilterView = (TextView) this.findViewById(R.id.waterwayFilter);
		// The views are found again on every call, so the refresh works whenever it is triggered
		// after the layout is set.
		this.tripFilterView = (TextView) this.findViewById(R.id.tripFilter);
		this.anglerFilterView = (TextView) this.findViewById(R.id.anglerFilter);
		
		// Set the summary text for each item
		Utilities.setSummaryText(this, this.loggedDataFilter.getWaterwayNames(), this.waterwayFilterView);
		Utilities.setSummaryText(this, this.loggedDataFilter.getTripNames(), this.tripFilterView);
		Utilities.setSummaryText(this, this.loggedDataFilter.getAnglerNames(), this.anglerFilterView);
	} // onFilterChanged

	
} // ViewEventsCatchFilterActivity
