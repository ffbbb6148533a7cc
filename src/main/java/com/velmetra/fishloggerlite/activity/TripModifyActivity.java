/*
 * Adds a new trip for a waterway or edits an existing one, and writes it through content
 * providers. onCreate reads the waterway from the intent and takes the trip URI from saved state
 * or the intent. It fills the form through loadTrip and starts loader 7 to fill the water clarity
 * spinner. Changes are written only by persistTrip, from onPause and onSaveInstanceState, and only
 * once Done has set activityResult to RESULT_OK. A first write inserts the trip and keeps its URI,
 * so later writes update that row. Angler membership is held in parallel lists built by
 * loadFishermen. On each save it is replaced wholesale in the fisherman-trip table.
 */
package com.velmetra.fishloggerlite.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.velmetra.fishloggerlite.R;
import com.velmetra.fishloggerlite.adapter.NameListAdapter;
import com.velmetra.fishloggerlite.contentprovider.FishermanContentProvider;
import com.velmetra.fishloggerlite.contentprovider.FishermanTripContentProvider;
import com.velmetra.fishloggerlite.contentprovider.TripContentProvider;
import com.velmetra.fishloggerlite.contentprovider.WaterClarityContentProvider;
import com.velmetra.fishloggerlite.dialog.Utilities;
import com.velmetra.fishloggerlite.model.WaterClarity;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Implements the trip manage activity
 */
public class TripModifyActivity extends BaseSherlockFragmentActivity implements LoaderCallbacks<Cursor> {

	// Properties
	String waterwayName;
	/**
	 * year, month and day hold the form's date. month is Calendar-style and zero-based, and
	 * updateDateDisplay adds one when showing it.
	 */
	int year;
	int month;
	int day;
	/**
	 * Index-aligned with fishermanIds and fishermanNames. It stays null until loadFishermen runs,
	 * and persistTrip refuses to save while it is null or holds no true.
	 */
	ArrayList<Boolean> fishermanSelected;
	TextView nameView;
	
	private CheckBox activeCheckBox;
	private NameListAdapter clarityAdapter;
	private EditText waterTempEdit;
	private EditText notesEdit;
	private EditText dateEdit;
	private Spinner claritySpinner;
	/**
	 * Written into every saved trip as trip_waterway_id.
	 */
	private long waterwayId;
	/**
	 * The clarity id read from an existing trip. It keeps its default 0 in add mode and is used to
	 * preselect the spinner once clarities load.
	 */
	private int waterClarityId;
	/**
	 * Keeps its default 0 until loadTrip parses it from the URI. loadFishermen sends it as the
	 * query argument.
	 */
	private long tripId;
	private String[] fishermanNames;
	private ArrayList<Long> fishermanIds;
	/**
	 * Null means add mode. persistTrip replaces it with the URI returned by the first insert.
	 */
	private Uri tripUri;
	/**
	 * Passed to initLoader so this activity receives the loader callbacks.
	 */
	private TripModifyActivity loaderCallbacks = this;
	private DatePickerDialog.OnDateSetListener dateSetListener = new TripModifyDateSetListener(this);
	private TextView waterTempLabel;
	/**
	 * The same list object is handed to clarityAdapter, so fillWaterClarities refreshes the
	 * spinner by changing this list and notifying the adapter.
	 */
	private List<WaterClarity> waterClarities = new ArrayList<WaterClarity>();
	/**
	 * Stays RESULT_CANCELED unless saveTrip runs. persistTrip does nothing while it has that
	 * value.
	 */
	private int activityResult = Activity.RESULT_CANCELED;
    
	
	///////////////////////////////////////////////////////////////////////
	// Life Cycle Methods								 			  	 //
	///////////////////////////////////////////////////////////////////////
	
	
	/**
	 * Initialize the form
	 * @param savedInstanceState Saved instanced state
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trip_modify);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		Bundle extras = this.getIntent().getExtras();
		waterwayId = extras.getLong("WATERWAY_ID_KEY");
		waterwayName = extras.getString("WATERWAY_NAME_KEY");
		// Restores the URI of a trip inserted before the activity was recreated, so the next save
		// updates that row instead of inserting a second one.
		tripUri = (savedInstanceState == null) ? null : (Uri) savedInstanceState.getParcelable("vnd.android.cursor.item/fish");
		
		// Populate fields
		activeCheckBox = (CheckBox) findViewById(R.id.tripActive);
        waterTempEdit = (EditText) findViewById(R.id.tripWaterTemp);
        notesEdit = (EditText) findViewById(R.id.tripNotes);
        nameView = (TextView) findViewById(R.id.tripName);
        dateEdit = (EditText) findViewById(R.id.tripDate);
		notesEdit = (EditText) findViewById(R.id.tripNotes);
		waterTempLabel = (TextView) findViewById(R.id.tripWaterTempLabel);
		claritySpinner = (Spinner) findViewById(R.id.waterClaritySpinner);
		
		
		/*
		 *  Set the Input modes for the following:
		 *  - NOTES: Must be multi-line and cap first letter of sentences
		 *  - DATE: Must not accept keyboard input
		 */
		notesEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
		// The unit label is appended in parentheses after the water temperature caption.
		waterTempLabel.setText(getString(R.string.waterTemp) + "(" + Utilities.getTemperatureUnitLabel(this) + "):");
		// TYPE_NULL keeps the soft keyboard from editing the date. The date changes only through
		// the click listener and the date picker.
		dateEdit.setInputType(InputType.TYPE_NULL);
		dateEdit.setOnClickListener(new TripModifyAddClickListener(this));

		// Determine what we're doing - add or edit an existing trip
		if (extras != null) { 
			// A trip URI in the intent takes precedence over any URI restored from saved state.
			if	(extras.getParcelable("vnd.android.cursor.item/trip") != null){
				tripUri = (Uri) extras.getParcelable("vnd.android.cursor.item/trip");
		    } // if edit
		} // if has bundle
		
		// Complete the load based on the data items
		loadTrip(tripUri);
		  
		// Initialize the loader for water clarities
		initWaterClarityLoader();
	} // onCreate
	
	
	/**
	 * Updates the active trip display
	 */
	@Override
	protected void onResume(){
		super.onResume();
		
		updateActiveTripBar();
	} // onResume
	
	
	///////////////////////////////////////////////////////////////////////
	// Action bar menu                                                   //
	///////////////////////////////////////////////////////////////////////
								
	/**
	 * Creates the main menu
	 * @param menu Main menu
	 * @return Boolean
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    getSupportMenuInflater().inflate(R.menu.actionbar_cancel_done_menu, menu);
	    return super.onCreateOptionsMenu(menu);
	    
	} // onCreateOptionsMenu
						
	/**
	 * Handles main menu clicks
	 * @param item Menu item
	 * @return Boolean 
	 */
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		
        switch (item.getItemId()) {
            case R.id.cancel:
            	// Cancel out of the activity
            	cancelEdit();
            	result = true;
            	break;
            case R.id.done:
                // Both Cancel and Done finish the activity. Only Done leads to data being written.
                saveTrip();
                result = true;
                break;
            
            default:
                result = super.onOptionsItemSelected(item);
        }
        
		return result;
    } // onOptionsItemSelected
	
	
	/**
	 * Save the form onto the bundle
	 * @param outState Bound bundle
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	    super.onSaveInstanceState(outState);
	    // persistTrip runs first so that a trip inserted during this call has its new URI saved in
	    // the bundle.
	    persistTrip();
	    outState.putParcelable("vnd.android.cursor.item/fish", tripUri);
	} // onSaveInstanceState
	
	
	/**
	 * Persist the form
	 */
	@Override
	protected void onPause() {
		super.onPause();
		
		// After Done, finish leads to onPause, which is where the trip is actually written. After
		// Cancel this call does nothing.
		persistTrip();
	} // onPause
	
	
	///////////////////////////////////////////////////////////////////////
	// Public Methods								 			  	 	 //
	///////////////////////////////////////////////////////////////////////
	
	
	/**
	 * Trip form button click handlers
	 */
	public void saveTrip() {
		// Exit the activity
		Intent resultIntent = new Intent();
            
		// The flag is set before finish so the onPause that follows passes the RESULT_OK check in
		// persistTrip.
		activityResult = Activity.RESULT_OK;
		setResult(Activity.RESULT_OK, resultIntent);
            
		finish();
            
    } // saveTrip
	
	
	/**
	 * Cancel form and exit activity
	 */
	public void cancelEdit() {
		Intent resultIntent = new Intent();
		// activityResult is left at RESULT_CANCELED, so the onPause caused by finish writes
		// nothing.
		setResult(Activity.RESULT_CANCELED, resultIntent);
        finish();
    } // cancelEdit
	
	/**
	 * Populates the form from the trip contained in the URI
	 * @param tripUri - the URI of the trip to load
	 */
	private void loadTrip(Uri tripUri) {
		// Setup the controls with their default values
		initForm();
		if (tripUri != null) {
			// Setup the controls from the database for the existing trip
			this.tripId = ContentUris.parseId(this.tripUri);
			populateFromTrip(tripUri);
		} // if edit
	} // loadTrip
	
	
	/**
	 * Initializes the form in Add mode
	 */
	private void initForm() {
		// Set the title
		getSupportActionBar().setTitle(getString(R.string.addTrip));
		
		// Fill in the initial values
		final Calendar c = Calendar.getInstance();
        // The add-mode default is today's date taken from the device calendar. populateFromTrip
        // later overwrites it for an existing trip.
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
        updateDateDisplay();
        
        // The adapter wraps waterClarities while the list is still empty; the loader fills it
        // later.
        this.clarityAdapter = new NameListAdapter(this, R.layout.custom_simple_spinner_item, R.layout.custom_simple_spinner_dropdown_item, this.waterClarities);
        claritySpinner.setAdapter(this.clarityAdapter);
        claritySpinner.setOnItemSelectedListener(new TripModifySpinnerListener(this));
	} // initForm
	
	/**
	 * Populates the form from the trip contained in the URI
	 * @param tripUri Uri of the trip
	 */
	private void populateFromTrip(Uri tripUri) {
		// Set the title
		getSupportActionBar().setTitle(getString(R.string.editTrip));
		
		// Set the data binding for the controls
		String[] projection = {
					"trip_active",
					"trip_water_clarity_id",
					"trip_water_temperature_f",
					"trip_notes",
					"trip_trip_date"
	    	   };
		
		// Query and bind the data
		Cursor cursor = getContentResolver().query(tripUri, projection, null, null, null);
		
		if (cursor != null) { 
	        // Reads the first row only, since a single-trip URI is expected to match one record.
	        cursor.moveToFirst(); 
	        int active = cursor.getInt(cursor.getColumnIndex("trip_active"));
            this.waterClarityId = cursor.getInt(cursor.getColumnIndex("trip_water_clarity_id"));
            Double waterTemperature = cursor.getDouble(cursor.getColumnIndex("trip_water_temperature_f"));
            String notes = cursor.getString(cursor.getColumnIndex("trip_notes"));
            // Only the stored value 1 checks the box; 0 or any other value leaves it unchecked.
            if (active == 1) {
            	activeCheckBox.setChecked(true);
            }
            else {
            	activeCheckBox.setChecked(false);
            }
            
            // Setup the date fields
            long timeInMillis = cursor.getLong(cursor.getColumnIndex("trip_trip_date"));            
            // The stored date is epoch milliseconds, split into Calendar fields for the form and
            // the date picker.
            Date date = new Date(timeInMillis);            
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);           
  
            // Set the class properties so the date picker can use them
            year = cal.get(Calendar.YEAR);
            month = cal.get(Calendar.MONTH);
            day = cal.get(Calendar.DAY_OF_MONTH);
    
            waterTempEdit.setText(waterTemperature.toString());
            notesEdit.setText(notes);
    		
            // Attach the angler list
    		loadFishermen();
    		cursor.close();
 
        }// if have cursor
		
		// Put the date into the fields
        updateDateDisplay();
	} // populateFromTrip
	
	/**
	 * Stores the form into the content resolver
	 */
	private void persistTrip() {
		// Don't do anything if the action was cancelled
		if (this.activityResult != Activity.RESULT_CANCELED) {
			// Save the data
			// Get the date if it is valid:
			Date date = new Date();
			// The text is parsed with the US short date format. If parsing fails, date keeps the
			// current time from new Date().
			try {
				DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.SHORT, Locale.US);
				date = dateFormat.parse(dateEdit.getText().toString());
			}
			catch (ParseException e) {
			    // Keep the current date
			}
			
			// Generate a trip name
			String tripName = dateEdit.getText().toString() + "-" + waterwayName;
			
            // Handle null value
            Double waterTempF = 0.0D;
            // An empty field is stored as 0.0.
            if (waterTempEdit.getText().toString().length() > 0) {
            	waterTempF = Double.valueOf(waterTempEdit.getText().toString());
            }
                
			// Set the default value of Active
			int active = 0;
			if (activeCheckBox.isChecked()) {
				active = 1;
			}
			
			// Get the notes
			String notes = notesEdit.getText().toString();
			
			// There must be at least one angler in order to save
			boolean keepGoing = false;
			// Null when the angler list was never loaded, as with a new trip whose angler dialog
			// was never opened. The user is told and nothing is saved.
			if (this.fishermanSelected == null) {
				Toast.makeText(getApplicationContext(), getString(R.string.validationTripFisherman), Toast.LENGTH_SHORT).show();
			}
			else if (this.fishermanSelected.contains(true)) {
				keepGoing = true;
			}
			else {
				Toast.makeText(getApplicationContext(), getString(R.string.validationTripFisherman), Toast.LENGTH_SHORT).show();
			}
			
			if (keepGoing) {
				// Remove any 'active' flags on other trips
				if (active == 1) {
					deactivateOtherTrips();
				}
				// Save form data
				ContentValues values = new ContentValues();
				values.put("trip_active", active);
                values.put("trip_name", tripName);
                values.put("trip_notes", notes);
                values.put("trip_trip_date", date.getTime());
                values.put("trip_water_clarity_id", claritySpinner.getSelectedItemId());
                values.put("trip_water_temperature_f", waterTempF);
                values.put("trip_waterway_id", waterwayId);
				
				// The URI from the first insert is kept, so a later onPause or onSaveInstanceState
				// updates the same row.
				if (tripUri == null) {
					// Insert the record
			        tripUri = getContentResolver().insert(TripContentProvider.tripsUri, values);
			    } 
			    else {
			    	// Update existing
			        getContentResolver().update(tripUri, values, null, null);
			    }
				
				// Get the Trip ID
		        long tripId = ContentUris.parseId(tripUri);
			    
		        // Remove all existing angler/trip mappings and then add the new ones back
		        deleteFishermanTrips(tripId);
		        
		        // Insert the fisherman trip rows
			    if (this.fishermanNames != null) {
			    	// Create and save the assignment record
					for (int fIndex = 0; fIndex < this.fishermanNames.length; fIndex++) {
						// To be a member, the boolean must be set
						if (fishermanSelected.get(fIndex)) {
							// The same index selects the fisherman id and the selected flag,
							// because loadFishermen built both lists in one pass over the cursor.
							values = new ContentValues();
					    	values.put("fisherman_trip_fisherman_id", fishermanIds.get(fIndex));
					    	values.put("fisherman_trip_trip_id", tripId);
					    	getContentResolver().insert(FishermanTripContentProvider.fishermanTripsUri, values);
						} // if true
					} // for each fisherman name
			    } //if got the fishermen
			} // if saveOK
		} // if not cancelled
	} // persistTrip
	
	// Handles clicks when selecting anglers
	public void onSelectFishermanClick(View view) {
		// Load the current fishing crew, unless it is loaded already and may hold unsaved checks
		if (this.fishermanSelected == null) {
			this.loadFishermen();
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    builder.setTitle(this.getString(R.string.addFisherman ));
	    builder.setCancelable(true);
	    TripModifyChoiceListener choiceListener = new TripModifyChoiceListener(this);
	    // The selected list is converted to the boolean[] that setMultiChoiceItems uses for the
	    // initial check marks.
	    builder.setMultiChoiceItems(fishermanNames, Utilities.toBooleanArray(fishermanSelected), choiceListener);
	    builder.setPositiveButton(this.getString(R.string.doneButton), new TripModifyNoOpClickListener(this));
	    builder.show();
	} // onSelectFishermanClick
	
	/**
	 * Loads the names of all fishermen into an internal list, flagging the ones that are part of the trip
	 */
	private void loadFishermen() {
		// Load all fishermen and then mark as selected those in the given trip
		Cursor cursor = getContentResolver().query(FishermanContentProvider.fishermanMappingByTripUri, 
				   null,
    			   null, 
    			   new String[] {
    				    Long.valueOf(tripId).toString()
    			   }, 
    			   null);
		
		// Parse the cursor
		cursor.moveToFirst();
		
		ArrayList<String> names = new ArrayList<String>();
		String name;
		long tripIdFromFisherman;
		long fishermanId;
		fishermanIds = new ArrayList<Long>();
		fishermanSelected = new ArrayList<Boolean>();
		// One pass fills names, fishermanIds and fishermanSelected together, keeping the three
		// index-aligned.
		while (!cursor.isAfterLast()) {
			name = cursor.getString(cursor.getColumnIndex("fisherman_name"));
			tripIdFromFisherman = cursor.getLong(cursor.getColumnIndex("fisherman_trip_trip_id"));
			// The _id column here is the fisherman's id, which persistTrip stores in the junction
			// row.
			fishermanId = cursor.getLong(cursor.getColumnIndex("_id"));
			names.add(name);
			fishermanIds.add(fishermanId);
			
			// If the trip ID from the junction table is set, the selected flag is set
            if (tripIdFromFisherman > 0) {
            	// A positive trip id in the junction column marks the angler as on the trip. A
            	// missing mapping, read as 0, leaves them unselected.
            	fishermanSelected.add(true);
            }
            else {
            	fishermanSelected.add(false);
            }
			
			cursor.moveToNext();
		} // while
		cursor.close();
		
		// Convert the list to a String array
		fishermanNames = new String[names.size()];
		// Fills the preallocated array, whose length equals names.size().
		names.toArray(fishermanNames);
	} // loadFishermen
	
	/**
	 * Shows the current date in the trip name and date fields
	 */
	final void updateDateDisplay() {
    	// Shows month + 1 because Calendar months start at 0, so month 0 is shown as 1. The trip
    	// name uses the same M/D/Y text followed by "-" and the waterway name.
    	nameView.setText(
    			new StringBuilder()
                        .append(month + 1).append("/")
                        .append(day).append("/")
                        .append(year)
                        .append("-")
                        .append(waterwayName)
                        );
    	dateEdit.setText(
                new StringBuilder()
                        .append(month + 1).append("/")
                        .append(day).append("/")
                        .append(year));
    	
    } // updateDateDisplay 
	
	/**
	 * Handles the creation of the date picker dialog
	 * @param id - dialog ID
	 * @return The dialog, or null for an unknown ID
	 */
	@Override
    protected Dialog onCreateDialog(final int id) {

        DatePickerDialog picker = null;
        
        switch (id) {
        	// Id 3 builds a date picker seeded with the current year, month and day fields. Any
        	// other id returns null.
        	case 3:
        		picker = new DatePickerDialog(this, dateSetListener, year, month, day);
        		break;
        } // switch
        
		return picker;
    } // onCreateDialog
      
	//	Creates the required loader to display the water clarities in the spinner 
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		Loader<Cursor> loader;
		String selection = null;
		String[] selectionArgs = null;
		// Selection and its arguments are optional. initWaterClarityLoader passes null args, so
		// every clarity row is loaded.
		if (args != null) {
			if (args.getString("SELECTION_KEY") != null) {
				selection = args.getString("SELECTION_KEY");
			}
			if (args.getStringArray("SELECTION_ARGS_KEY") != null) {
				selectionArgs = args.getStringArray("SELECTION_ARGS_KEY");
			}
		}
		// Choose loader from id
		switch (id) {
    	   // Id 7 must match the id used in initWaterClarityLoader and checked in
    	   // fillWaterClarities.
    	   case 7:
    		    String wc[] = {"_id",
        					   "water_clarity_text"
        					  };
            	loader = new CursorLoader(this, WaterClarityContentProvider.contentUri, wc, selection, selectionArgs, null);
            	break;
            	
    	   default:
    		    // Unknown ids get a bare CursorLoader with no query set.
    		    loader = new CursorLoader(this);
    		    break;
    	   
		} // switch
		
		return loader;
	} // onCreateLoader

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		this.fillWaterClarities(loader, cursor);
	} // onLoadFinished

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
	} // onLoaderReset
	
	/**
	 * Populate the water clarity list using the cursor
	 * @param loader Loader passed in from the onLoadfinished method
	 * @param cursor Cursor passed in from the onLoadFinished method
	 */
	public void fillWaterClarities(Loader<Cursor>loader, Cursor cursor) {
		if (cursor != null) {
			// Choose loader from id
			switch (loader.getId()) {
		    	// Only loader 7 fills the clarity list; results from other loaders are ignored.
		    	case 7:
		    		// Remove all elements from the list
		    	    this.waterClarities.clear();
		    	    // Ids are numbered from 1 in row order rather than read from the _id column.
		    	    // Three rows, for example, get ids 1, 2 and 3.
		    	    int itemNumber = 1;
		        	cursor.moveToFirst();
		        	while (!cursor.isAfterLast()) {
		        		// Build the new water clarity and add to the list
		        		String clarityText = cursor.getString(cursor.getColumnIndex("water_clarity_text"));
		        		WaterClarity wc = new WaterClarity();
		        		wc.setId(itemNumber);
		        		wc.setName(clarityText);
		        		this.waterClarities.add(wc);
		        		itemNumber++;
		        		
		        		// Move to the next row
		        		cursor.moveToNext();
		        	} // while
		        	this.clarityAdapter.notifyDataSetChanged();
					// Selection happens after the list refill, because findClarityPosition
					// searches the rebuilt list.
					this.claritySpinner.setSelection(this.findClarityPosition(this.waterClarityId));
		        	break;
		    	   
		    	default:
		    		break;		   
			} // switch
		} // if cursor not null
	} // fillWaterClarities
	
	/**
	 * Initialize the required loader to display the water clarities in the spinner
	 */
	private void initWaterClarityLoader() {
 	   // initLoader reuses an existing loader 7 if one exists, and otherwise creates it through
 	   // onCreateLoader.
 	   this.getSupportLoaderManager().initLoader(7, null, loaderCallbacks);
	} // initWaterClarityLoader
	
	// Find the index position of a water clarity
	private int findClarityPosition(int clarityId) {
		boolean keepGoing = true;
		int position = 0;
		for (WaterClarity wc : waterClarities) {
			// Returns the list index of the first matching id. With ids 1, 2, 3 and clarityId 2 it
			// returns 1; with no match, such as 0 in add mode, it returns -1.
			if (wc.getId() == clarityId) {
				keepGoing = false;
				break;
			}
			position++;
		}
		if (!keepGoing) {
			return position;
		}
		else {
			return -1;
		}
	} // findClarityPosition
	
	// Removes the 'active' flag from all trips when this one is the current trip
	private void deactivateOtherTrips() {
		ContentValues values = new ContentValues();
		values.put("trip_active", 0);
		// Null selection and arguments make the update apply to every trip row, including the one
		// about to be saved.
		getContentResolver().update(TripContentProvider.tripsUri, values, null, null);
	} // deactivateOtherTrips
	
	// Removes all fisherman/trip records for the given trip ID
	private void deleteFishermanTrips(long tripId) {
		// Deletes every junction row for this trip id so persistTrip can insert the current
		// selection afresh.
		getContentResolver().delete(FishermanTripContentProvider.fishermanTripsUri, "( fisherman_trip_trip_id = ? )", 
				new String[] { Long.valueOf(tripId).toString()});

	} // deleteFishermanTrips
	
} // TripModifyActivity
