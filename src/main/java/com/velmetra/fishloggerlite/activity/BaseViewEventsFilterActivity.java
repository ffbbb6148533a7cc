/*
 * Base screen for editing a SpeciesSelection filter over logged events. The filter arrives in the
 * LOGGED_DATA_FILTER extra and is overridden by any saved-state copy. It changes through the clear
 * action or the public add* methods, and every change calls the subclass's onFilterChanged so it
 * can redraw. Apply returns the filter in the result intent under the launch key and finishes.
 */
package com.velmetra.fishloggerlite.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.velmetra.fishloggerlite.R;
import com.velmetra.fishloggerlite.model.SpeciesSelection;
import com.velmetra.fishloggerlite.ui.dialogs.FishermanSelectDialog;
import com.velmetra.fishloggerlite.ui.dialogs.TripSelectDialog;
import com.velmetra.fishloggerlite.ui.dialogs.WaterwayFilterDialog;

import java.util.List;

abstract public class BaseViewEventsFilterActivity extends BaseSherlockFragmentActivity {

	/**
	 * Starts as a fresh selection for launches without extras; clearFilter replaces the object
	 * rather than emptying it.
	 */
	protected SpeciesSelection loggedDataFilter = new SpeciesSelection();
	
	abstract protected void onFilterChanged(); 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// when this activity is started, get the filter from the incoming intent
		Bundle extras = this.getIntent().getExtras();		
		if (extras != null) {
			loggedDataFilter = (SpeciesSelection) extras.getSerializable("LOGGED_DATA_FILTER");
		}	
		
		// if there is a saved instance of the filter, restore the filter from the bundle
		if (savedInstanceState != null) {
			// Runs after the intent is read, so a recreated activity keeps the user's edits
			// instead of reverting to the filter it was launched with.
			loggedDataFilter = (SpeciesSelection) savedInstanceState.getSerializable("mLoggedDataFilter");	
		}
	} 
	
	// when this activity is saved, be sure to save the filter
	@Override
    public void onSaveInstanceState(Bundle saveInstanceState) {
    	super.onSaveInstanceState(saveInstanceState);
    	// This key differs from the intent extra's key, and only onCreate's saved-state branch
    	// reads it.
    	saveInstanceState.putSerializable("mLoggedDataFilter", loggedDataFilter);
    }
	
	/**
	 * super still inflates actionbar_settings, so the clear/apply items appear alongside the
	 * settings items.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {	    
		getSupportMenuInflater().inflate(R.menu.actionbar_clear_apply_menu, menu);
	    return super.onCreateOptionsMenu(menu);    
	}
    
    /**
     * Unmatched ids fall through to the base class, which handles up, settings, help, about and
     * contact.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;

		switch (item.getItemId()) {
			case R.id.clear:
				clearFilter();
				break;
			case R.id.apply:
				applyFilter();
				break;
			default:
				handled = super.onOptionsItemSelected(item);
				break;
		}

		return handled;
	}
	
	protected void clearFilter() {
		loggedDataFilter = new SpeciesSelection();
		
		onFilterChanged();
	}
	
	
	protected void applyFilter() {
		// bundle up the filter
		Intent result = new Intent();
		
		Bundle extras = new Bundle();
		extras.putSerializable("LOGGED_DATA_FILTER", loggedDataFilter);
		result.putExtras(extras);
		
		// set the result and finish
		setResult(Activity.RESULT_OK, result);
		// setResult must come before finish so the caller's onActivityResult receives RESULT_OK
		// together with the filter.
		finish();
	}
	
	/**
	 * Stores the list through setWaterwayNames; addTripNames uses setTripNames and addAnglerNames uses
	 * setAnglerNames, and each then calls onFilterChanged.
	 */
	public void addWaterwayNames(List<String> waterwayNames) {
		loggedDataFilter.setWaterwayNames(waterwayNames);
		
		onFilterChanged();
	}
	
	public void addTripNames(List<String> tripNames) {
		loggedDataFilter.setTripNames(tripNames);
		
		onFilterChanged();
	}
	
	public void addAnglerNames(List<String> anglerNames) {
		loggedDataFilter.setAnglerNames(anglerNames);
		
		onFilterChanged();
	}
	
	/**
	 * Each handler shows a new dialog fragment under its own tag on the support fragment manager;
	 * the View parameter fits an android:onClick binding.
	 */
	public void handleWaterwayButtonClick(View view) {
		WaterwayFilterDialog dialog =  new WaterwayFilterDialog();
	    dialog.show(getSupportFragmentManager(), "WaterwayNameDialogFragment");
	}
	
	public void handleTripButtonClick(View view) {
		TripSelectDialog dialog =  new TripSelectDialog();
	    dialog.show(getSupportFragmentManager(), "TripNameDialogFragment");
	}
	
	public void handleAnglerButtonClick(View view) {
		FishermanSelectDialog dialog =  new FishermanSelectDialog();
	    dialog.show(getSupportFragmentManager(), "AnglerNameDialogFragment");
	}
	
	/**
	 * Empty hooks that subclasses may override.
	 */
	public void onWaterwayFilterChanged(){};
	public void onTripFilterChanged(){};
	public void onAnglerFilterChanged(){};
}
