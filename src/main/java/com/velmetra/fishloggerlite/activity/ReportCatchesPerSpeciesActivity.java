/*
 * Builds a two-column table with one row per fish species and its catch count, read once in
 * onCreate from the report content provider. populateTable walks the cursor row by row and adds
 * one TableRow per record. It also records each shown name and count in two parallel lists. The
 * action bar offers a share item, which opens managed dialog id 1 through showShareDialog.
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

// Implements the Catches per Species report table
public class ReportCatchesPerSpeciesActivity extends BaseSherlockFragmentActivity {
	
	// Properties
	private ArrayList<String> displayedNames = new ArrayList<String>();
	/**
	 * Kept parallel to displayedNames: index i here is the count shown beside the name at index i
	 * there. Both lists only grow inside populateTable and are never cleared.
	 */
	private ArrayList<Integer> catchCounts = new ArrayList<Integer>();

	///////////////////////////////////////////////////////////////////////
	// Life Cycle Methods								 			  	 //
	///////////////////////////////////////////////////////////////////////
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.report_catches_per_species);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Runs after setContentView because populateTable looks up the table view in the inflated
		// layout.
		populateTable();
	} // onCreate
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	} //  onDestroy
	
	
	///////////////////////////////////////////////////////////////////////
	// Action bar menu                                                   //
	///////////////////////////////////////////////////////////////////////
								
	// Creates the action bar options menu
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    // Inflate the menu; this adds items to the action bar if it is present.
	    getSupportMenuInflater().inflate(R.menu.actionbar_share_menu, menu);
	    return super.onCreateOptionsMenu(menu);
	    
	} // onCreateOptionsMenu
						
			
	// Handles options menu item clicks
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		
        // Only the share item is consumed here. Any other id, such as the up button enabled in
        // onCreate, goes to the superclass, and its answer is returned unchanged.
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
	
	// Populates the table of catch per species
	private void populateTable() {
		updateActiveTripBar();
		
		// Get pointers to UI elements
		TableLayout table = (TableLayout) this.findViewById(R.id.reportCatchesPerSpeciesLayout);
		
		// Get the data
		ContentResolver contentResolver = getContentResolver();
		// With no selection, arguments or sort order, the table shows every row the species report
		// yields, in the provider's own order. Only the name and count columns are requested.
		Cursor cursor = contentResolver.query(ReportContentProvider.catchesPerSpeciesUri, 
				  								 new String[] {
													"fish_name",
													"catch_count"
												 },
												 null,
												 null,
												 null); // sort
		
		// Dump the result to the table
		String fishName; 				// Fish name
		String truncatedName; 			// Truncated fish name 
		int count; 						// Count for the current row
		TableRow row; 					// Table row
		TextView cellView;				 // Current cell view
		
		// The loop ends once moveToNext, at the bottom of the body, carries the cursor past its
		// last row. Each pass adds exactly one table row.
		while (!cursor.isAfterLast()) {
			// Get the row data
			fishName = cursor.getString(cursor.getColumnIndexOrThrow("fish_name"));
			// getColumnIndexOrThrow raises IllegalArgumentException if the provider's result lacks
			// the named column, instead of returning -1.
			count = cursor.getInt(cursor.getColumnIndexOrThrow("catch_count"));
			
			// Truncate the fish name
			truncatedName = Utilities.truncateString(fishName, 35);
			
			// Keep track of the displayed names and counts
			displayedNames.add(truncatedName);
			catchCounts.add(count);
			
			// Create a table row
			row = new TableRow(this);
			// The row fills the table's width and is only as tall as its text cells.
			row.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT, 
					   							 TableRow.LayoutParams.WRAP_CONTENT));
			
			// Fish name
			cellView = new TextView(this);
			cellView.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT, 
													  TableRow.LayoutParams.WRAP_CONTENT));
			cellView.setText(truncatedName);
			// Both cells share the same light blue background, so each row reads as one band.
			cellView.setBackgroundColor(getResources().getColor(R.color.light_blue_background));
			row.addView(cellView);
			
			// Count
			cellView = new TextView(this);
			cellView.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT, 
													  TableRow.LayoutParams.WRAP_CONTENT));
			// The count is shown as plain decimal text, for example 7 becomes "7". The gravity set
			// below right-aligns it so numbers of different widths line up.
			cellView.setText(Integer.valueOf(count).toString());
			cellView.setBackgroundColor(getResources().getColor(R.color.light_blue_background));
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
	
	// Shows the share options dialog
	public void showShareDialog() {
		// Uses the activity's managed-dialog mechanism. The dialog for id 1 is created through
		// onCreateDialog on first use, and the activity caches it afterwards.
		showDialog(1);
		
	} // showShareDialog
	
} // ReportCatchesPerSpeciesActivity
