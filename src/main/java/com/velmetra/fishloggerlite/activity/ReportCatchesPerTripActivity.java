/*
 * Shows a two-column table of trip names and catch counts, loaded once when the activity is
 * created. populateTable queries the catches-per-trip report and shortens each trip name to 35
 * characters. It turns every cursor row into a TableRow with the name on the left and a
 * right-aligned count, and keeps the shown values in two parallel lists. A share item in the
 * action bar calls showShareDialog, which asks for managed dialog id 1.
 */
package com.velmetra.fishloggerlite.activity;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.velmetra.fishloggerlite.R;
import com.velmetra.fishloggerlite.contentprovider.ReportContentProvider;
import com.velmetra.fishloggerlite.dialog.Utilities;

import java.util.ArrayList;

/**
 * Implements the Catches per Trip report table
 */
public class ReportCatchesPerTripActivity extends BaseSherlockFragmentActivity {
	
	// Properties
	private ArrayList<String> displayedNames = new ArrayList<String>();
	/**
	 * Parallel to displayedNames: the entry at a given index is the count displayed next to the
	 * trip name at the same index. Entries are appended in cursor order and never removed.
	 */
	private ArrayList<Integer> catchCounts = new ArrayList<Integer>();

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
		setContentView(R.layout.report_catches_per_trip);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// The table is filled after the layout is set, since populateTable must find
		// reportCatchesPerTripLayout among the inflated views.
		populateTable();
	} // onCreate
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	} //  onDestroy
	
	
	///////////////////////////////////////////////////////////////////////
	// Action bar menu                                                   //
	///////////////////////////////////////////////////////////////////////
								
	/**
	 * Creates the action bar options menu
	 * @param menu Option menu
	 * @return Result of the superclass
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    // Inflate the menu; this adds items to the action bar if it is present.
	    getSupportMenuInflater().inflate(R.menu.actionbar_share_menu, menu);
	    return super.onCreateOptionsMenu(menu);
	    
	} // onCreateOptionsMenu
						
			
	/**
	 * Handles options menu item clicks
	 * @param item Menu item
	 * @return True if the item was handled
	 */
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		
        // The share id is handled locally and reported as consumed. Every other id, the up button
        // included, is left to the superclass, whose answer becomes the return value.
        switch (item.getItemId()) {
            case R.id.share:
            	// Show the share popup
            	showShareDialog();
            	result = true;
            	break;
            
            default:
                result = super.onOptionsItemSelected(item);
        } // switch
        
		return result;
    } // onOptionsItemSelected
	
	
	///////////////////////////////////////////////////////////////////////
	// Private Methods								 			  	 	 //
	///////////////////////////////////////////////////////////////////////
	
	/**
	 * Populates the table of catch per trip
	 */
	private void populateTable() {
		updateActiveTripBar();
		
		// Get pointers to UI elements
		TableLayout table = (TableLayout) this.findViewById(R.id.reportCatchesPerTripLayout);
		
		// Get the data
		ContentResolver contentResolver = getContentResolver();
		// No selection, arguments or sort order are given, so the rows and their order are
		// whatever the provider's trip report returns. Only the trip name and count columns are
		// asked for.
		Cursor cursor = contentResolver.query(ReportContentProvider.catchesPerTripUri, 
				  								 new String[] {
													"trip_name",
													"catch_count"
												 },
												 null,  // selection
												 null,  // selection args
												 null); // sort
		
		// Dump the result to the table
		String tripName; 				// Trip name
		String truncatedName; 			// Truncated trip name 
		int count; 						// Count for the current row
		TableRow row; 					// Table row
		TextView cellView;				 // Current cell view
		
		// Each pass turns the current row into one table row and then calls moveToNext. The loop
		// stops once the cursor is past the last row.
		while (!cursor.isAfterLast()) {
			// Get the row data
			tripName = cursor.getString(cursor.getColumnIndexOrThrow("trip_name"));
			// getColumnIndexOrThrow throws IllegalArgumentException, rather than returning -1, if
			// the result has no column with this name.
			count = cursor.getInt(cursor.getColumnIndexOrThrow("catch_count"));
			
			// Truncate the trip name
			truncatedName = Utilities.truncateString(tripName, 35);
			
			// Keep track of the displayed names and counts
			displayedNames.add(truncatedName);
			catchCounts.add(count);
			
			// Create a table row
			row = new TableRow(this);
			// Rows span the table's full width and wrap their height to the text.
			row.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT, 
					   							 TableRow.LayoutParams.WRAP_CONTENT));
			
			// Trip name
			cellView = new TextView(this);
			cellView.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT, 
													  TableRow.LayoutParams.WRAP_CONTENT));
			cellView.setText(truncatedName);
			// In this report rows are set apart by a dark blue text colour rather than by a
			// background colour.
			cellView.setTextColor(getResources().getColor(R.color.dark_blue_text));
			row.addView(cellView);
			
			// Count
			cellView = new TextView(this);
			cellView.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT, 
													  TableRow.LayoutParams.WRAP_CONTENT));
			// The integer count is turned into its decimal string, for example 12 becomes "12".
			// The gravity set two lines below right-aligns it in its cell.
			cellView.setText(Integer.valueOf(count).toString());
			cellView.setTextColor(getResources().getColor(R.color.dark_blue_text));
			cellView.setGravity(Gravity.RIGHT);
			row.addView(cellView);
			
			// Add the row to the table
			table.addView(row, new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT, 
													        TableLayout.LayoutParams.WRAP_CONTENT));
			
			// Move to the next row
			cursor.moveToNext();
			
		} // while not at end of cursor
		
		// Close the cursor
		cursor.close();
	} // populateTable
	
	
	///////////////////////////////////////////////////////////////////////
	// Private Event Handlers											 //
	///////////////////////////////////////////////////////////////////////
	
	/**
	 * Shows the share options dialog
	 */
	public void showShareDialog() {
		// The managed-dialog call creates the dialog for id 1 through onCreateDialog the first
		// time it is requested, and the activity keeps it for later calls.
		showDialog(1);
		
	} // showShareDialog
	
} // ReportCatchesPerTripActivity
