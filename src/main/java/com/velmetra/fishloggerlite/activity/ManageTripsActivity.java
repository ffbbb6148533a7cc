/*
 * Lists the trips of one selected waterway and lets the user add, activate or delete them.
 * onCreate picks the starting waterway (the active trip's, or the one saved in the instance
 * state), then starts loader 6, whose cursor flows through onCreateLoader, onLoadFinished and
 * swapTripCursor into the list adapter. Choosing another waterway in the picker dialog calls
 * selectWaterway, which restarts the loader with a new trip_waterway_id filter. Adding a trip
 * launches TripModifyActivity with request code 8 and onActivityResult reports the outcome;
 * activating a trip clears the active flag on every trip before setting it on one.
 */
package com.velmetra.fishloggerlite.activity;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.velmetra.fishloggerlite.R;
import com.velmetra.fishloggerlite.adapter.TripCursorAdapter;
import com.velmetra.fishloggerlite.contentprovider.TripContentProvider;
import com.velmetra.fishloggerlite.contentprovider.WaterwayContentProvider;
import com.velmetra.fishloggerlite.database.WaterwayTable;
import com.velmetra.fishloggerlite.model.Waterway;
import com.velmetra.fishloggerlite.ui.dialogs.DoNotShowAgainHostFragment;
import com.velmetra.fishloggerlite.ui.dialogs.WaterwayPickerDialog;
import com.velmetra.fishloggerlite.ui.dialogs.callbacks.DoNotShowAgainCallback;
import com.velmetra.fishloggerlite.ui.dialogs.callbacks.WaterwayPickerTarget;

/**
 * Allow user to add, activate or delete trips.
 */
public class ManageTripsActivity extends BaseSherlockFragmentActivity
	implements
		// Used when content provider loads data:
		LoaderManager.LoaderCallbacks,

		// Long press tip dialog:
		DoNotShowAgainCallback,

		// Waterway select:
		WaterwayPickerTarget {

	/**
	 * Passed to the loader manager as the callbacks object, so loader events arrive at
	 * onCreateLoader, onLoadFinished and onLoaderReset of this activity.
	 */
	private ManageTripsActivity loaderCallbacks = this;
	/**
	 * Null until selectWaterway succeeds; onAddTripClicked treats null as no waterway chosen.
	 */
	String waterwayName;

	ListView listView;
	
    /**
     * Assigned in setupList; the loader callbacks swap cursors into it.
     */
    private SimpleCursorAdapter tripAdapter;

    /**
     * -1 means no waterway: selectWaterway ignores it and loadTrips then filters on -1. Saved
     * across recreation under WATERWAY_ID_KEY.
     */
    long waterwayId = -1;
    private TextView selectWaterwayView;
    private TextView waterwayNameView;

	@Override
    public void onLoadFinished(Loader loader, Object data) {
		swapTripCursor(loader, (Cursor) data);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trip_setup);
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		listView = (ListView) findViewById(android.R.id.list);

		// New waterway pickup:
		selectWaterwayView = (TextView) findViewById(R.id.selectWaterwayTextView);
		waterwayNameView = (TextView) findViewById(R.id.waterwayTextView);

		updateActiveTripBar();

		// A positive activeTripWaterwayId, read after updateActiveTripBar, makes the active trip's
		// waterway the initial selection.
		if (activeTripWaterwayId > 0) {
			waterwayId = activeTripWaterwayId;
			selectWaterway(waterwayId);
		}

		// Will be null if screen is being created, rather than destroyed and recreated:
		if (savedInstanceState == null) {
			// The long-press tip is offered only on a fresh start; on recreation the saved id
			// replaces the active-trip choice instead.
			showLongPressTipIfNeeded();
		} else  {
			// Restore the selected waterway:
			waterwayId = savedInstanceState.getLong("WATERWAY_ID_KEY");
			selectWaterway(waterwayId);
		}
		
		// selectWaterway above may already have called restartLoader for id 6; initLoader then
		// keeps that loader and its filter rather than building a new one.
		loadTrips();
		
		// Runs after the loaders are started; the adapter begins with no cursor and receives one
		// through swapTripCursor.
		setupList();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		outState.putLong("WATERWAY_ID_KEY", waterwayId);
	}
	
   private void showLongPressTipIfNeeded() {
	   // Reads the flag that onTipDismissed writes to this activity's private preferences;
	   // an absent flag means the tip is shown.
	   boolean hideDialog = getPreferences(Context.MODE_PRIVATE).getBoolean("HIDE_MANAGE_TRIPS_LONG_PRESS_DIALOG", false);
	   if (!hideDialog) {
		   DialogFragment tipDialog = new DoNotShowAgainHostFragment();
		   tipDialog.show(getSupportFragmentManager(), "LongPressTipDialogFragment");
	   }
	}

	@Override
	public void onTipDismissed(boolean hidden) {
		// commit writes synchronously, so the next showLongPressTipIfNeeded sees the value.
		getPreferences(Context.MODE_PRIVATE).edit().putBoolean("HIDE_MANAGE_TRIPS_LONG_PRESS_DIALOG", hidden).commit();			
	}
	
	@Override
	protected void onResume() {
		super.onResume();

		// Refreshes the active-trip bar each time the screen returns to the foreground.
		updateActiveTripBar();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.actionbar_add_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean handled = false;

		switch (item.getItemId()) {
		case R.id.add:
			handled = true;
			onAddTripClicked();
			break;
		default:
			handled = super.onOptionsItemSelected(item);
		}

		return handled;
	}
	
	final void setupList() {
		tripAdapter = new TripCursorAdapter(
                getApplicationContext(),
                R.layout.manage_trips_list_item,
                null,
                SimpleCursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER
        );
				
		listView.setAdapter(tripAdapter);

		// Single choice mode keeps at most one row checked; clearChoices in selectWaterway and
		// onActivityResult resets it.
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listView.setOnItemClickListener(new TripClickListener(this));
		
		listView.setOnItemLongClickListener(new TripLongClickListener(this));

	}
	
	/**
	 * Passes no selection, so the update targets every trip row in tripsUri.
	 */
	private void deactivateAllTrips() {

		ContentValues updateValues = new ContentValues();
		
		// Active:
		updateValues.put("trip_active", 0);

		getContentResolver().update(
				TripContentProvider.tripsUri, updateValues, null, null);
	}
	
	private void activateTrip(long tripId) {
		
		// Deactivate all trips first:
		deactivateAllTrips();

		ContentValues updateValues = new ContentValues();
		
		// Active:
		updateValues.put("trip_active", 1);

		// Runs after deactivateAllTrips so this trip is the only one the two updates leave with
		// trip_active = 1; e.g. tripId 5 gives the selection _id=5.
		getContentResolver().update(
				TripContentProvider.tripsUri, updateValues, "_id=" + Long.valueOf(tripId).toString(), null);

		clearLogPointPreferences();
		
		updateActiveTripBar();
	}

	/**
	 * Dispatches on actionId: 0 activates the trip, 1 asks for confirmation in an AlertDialog
	 * whose OK button runs TripDeleteClickListener for tripId, 2 calls showDeleteTripDialog; other
	 * values do nothing.
	 */
	public void onTripItemAction(int actionId, long tripId) {
		if (actionId == 0) {
			activateTrip(tripId);
		}
		
        if (actionId == 1) {
    		// Confirm delete:
    		AlertDialog.Builder builder = new AlertDialog.Builder(this);
    		// Not cancelable, so only the OK or Cancel button dismisses it.
    		builder.setMessage(getString(R.string.tripDeleteWarning))
    		       .setCancelable(false)
    		       .setPositiveButton(getString(R.string.okButton), new TripDeleteClickListener(this, tripId))
		    	   .setNegativeButton(getString(R.string.cancelButton), new TripDialogCancelListener(this))
	           ;
	    	AlertDialog deleteDialog = builder.create();
	    	deleteDialog.show();
        }
        else if (actionId == 2) {
        		showDeleteTripDialog(tripId);
        }

	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 8 is the request code onAddTripClicked passes to startActivityForResult; other codes are
        // ignored.
        switch (requestCode) {
        		// Result of adding a trip:
            case 8:
            		// Any result other than RESULT_OK, including the user backing out, shows the
            		// not-added message.
            		if (resultCode == RESULT_OK) {
            			listView.clearChoices();

            			Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.addedTripMessage), Toast.LENGTH_SHORT);
                    toast.show();
            		}
            		else {
            			Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.tripNotAddedMessage), Toast.LENGTH_SHORT);
                    toast.show();
            		}
            			
	            break;
            
            default:
            	;
        }
        	
    }
  
	public void onAddTripClicked() {
		ContentResolver cr = getContentResolver();
		String projection[] = {BaseColumns._ID};
		
		// Counts all trips, not just those of the selected waterway; e.g. with three trips stored,
		// dialog 0 is shown instead of the add screen.
		Cursor tripsCursor = cr.query(TripContentProvider.tripsUri, projection, null, null, null);
		
		// Don't let user add more than three trips:
		if (tripsCursor.getCount() >= 3) {
			showDialog(0);
		}
		else {
			// If a waterway is selected, launch add trip view:
	        if (waterwayName != null) {
			    // TripModifyActivity receives the selected waterway's id and name in the extras.
			    Bundle b = new Bundle();
			    b.putLong("WATERWAY_ID_KEY", waterwayId);
			    b.putString("WATERWAY_NAME_KEY", waterwayName);
			
			    Intent tripAddIntent = new Intent(this, TripModifyActivity.class);
			
			    tripAddIntent.putExtras(b);
	
			    startActivityForResult(tripAddIntent, 8);
	        }
	        else {
	            // We need to handle this differently if user has or has not setup waterways:
	        		if (WaterwayTable.loadAll(getApplicationContext()).size() > 0) {
	        			Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.selectWaterwayBeforeTripAddMesssage),
	                		Toast.LENGTH_LONG);
	    				toast.show();
	        		}
	        		else {
	        			Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.setupDataBeforeMarking), Toast.LENGTH_LONG);
	    				toast.show();
	    				
	    				// Send user to set-up screen:
	    				Intent startActivityIntent = new Intent(this, DashboardActivity.class);
	    				
	    			    Bundle b = new Bundle();
	    			    b.putInt("CONTENT_VIEW_KEY", R.layout.setup_dashboard);
	    				
	    				startActivityIntent.putExtras(b);

	    				startActivity(startActivityIntent);
	        		}
	        }
		}
	}
	
    public void showDeleteTripDialog(long tripId) {
        this.showDialog(1);
    }
	
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		String loaderSelection = null;
		String[] loaderSelectionArgs = null;
		
		// Null args or missing keys leave the selection null, which queries without a filter.
		if (args != null) {
			// Apply selection to trip query:
			if (args.getString("SELECTION_KEY") != null)
				loaderSelection = args.getString("SELECTION_KEY");
			
			if (args.getStringArray("SELECTION_ARGS_KEY") != null)
				loaderSelectionArgs = args.getStringArray("SELECTION_ARGS_KEY");
		}
		
		CursorLoader cl;
		
		// Only id 6 gets a trip query; any other id yields a CursorLoader with no URI.
		switch (id) {
			case 6:
				String tripsProjection[] = {"_id", "trip_waterway_id", "trip_name",
						"trip_trip_date", "trip_active", "trip_water_clarity_id", 
						"trip_water_temperature_f", "trip_notes"};
				cl = new CursorLoader(this, TripContentProvider.tripsUri, 
						tripsProjection, loaderSelection, loaderSelectionArgs, null);
				break;
			default:
				cl = new CursorLoader(this);
				break;
		}
		
		return cl;
	}
		
		
	public void swapTripCursor(Loader<Cursor> loader, Cursor tripCursor) {
		// Null cursors are ignored, and only loader 6 feeds the adapter.
		if (tripCursor != null) {
			switch (loader.getId()) {
				case 6:
					tripAdapter.swapCursor(tripCursor);
					break;
			}
		}
	}
	@Override
	public void onLoaderReset(Loader loader) {
        // Releases the adapter's cursor so it holds no reference to data the loader is about to
        // close.
        tripAdapter.swapCursor(null);
	}
	
	/**
	 * Builds the filter from waterwayId, e.g. 42 gives selection (trip_waterway_id = ?) with
	 * argument "42"; initLoader reuses loader 6 if it already exists.
	 */
	private void loadTrips() {
		String queryString = "(trip_waterway_id = ?)";
		
		// Limit to trips for selected waterway:
		String wId = Long.valueOf(waterwayId).toString();
		String[] queryArgs = {wId};

		Bundle args = new Bundle();
		args.putString("SELECTION_KEY", queryString);
		args.putStringArray("SELECTION_ARGS_KEY", queryArgs);

		getSupportLoaderManager().initLoader(
			6, 
			args, 
			loaderCallbacks
		);
	}
	
	/**
	 * Same filter as loadTrips, but restartLoader discards any existing loader 6 and queries
	 * again, which is what lets a new waterway choice change the list.
	 */
	private void restartTripLoader() {
		String queryString = "(trip_waterway_id = ?)";
		
		// Limit to trips for selected waterway:
		String wId = Long.valueOf(waterwayId).toString();
		String[] queryArgs = {wId};

		Bundle args = new Bundle();
		args.putString("SELECTION_KEY", queryString);
		args.putStringArray("SELECTION_ARGS_KEY", queryArgs);

		getSupportLoaderManager().restartLoader(
			6, 
			args, 
			loaderCallbacks
		);
	}
	
	/**
	 * A waterway has been selected - hides the select-waterway hint,
	 * shows the waterway name and filters the trips list for it
	 */
	@Override
	public void selectWaterway(long id) {
		// Ids of -1 or below are ignored; 0 and up are looked up through WaterwayContentProvider.
		if (id > -1) {
			// Look up title:
			Waterway waterway = WaterwayContentProvider.loadWaterway(this, id); 
			
			selectWaterwayView.setVisibility(View.GONE);
			waterwayNameView.setVisibility(View.VISIBLE);
			
			waterwayName = waterway.getName();
			
			// Save id:
			this.waterwayId = id;
			
			// Set message view:
			waterwayNameView.setText(waterwayName);

			// Clears the checked row before the list is refilled, since the new trips are
			// different rows.
			listView.clearChoices();
			// Filter trips for waterway: 
			restartTripLoader();
		}
	}
	
	/**
	 * Cancelling the picker keeps the current waterway and list.
	 */
	@Override
	public void onWaterwayDialogCancelled() {
	}

    public void handleWaterwaySelectLauncherClick(View view) {
    	   // Create and show the dialog.
      DialogFragment newFragment = new WaterwayPickerDialog();

      // Supply current waterway id as an argument.
	  Bundle args = new Bundle();
	  // Passes the current waterwayId, -1 when none is chosen, to the picker dialog.
	  args.putLong("WATERWAY_ID_KEY", this.waterwayId);
      newFragment.setArguments(args);

      newFragment.show(getSupportFragmentManager(), "WaterwaySelectDialogFragment");
    }
}
