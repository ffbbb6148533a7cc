/*
 * Builds a two-part report in one table: a Total section listing each fisherman's overall catch
 * count, then one section per trip listing each fisherman's catches in that trip. Both parts come
 * from ReportContentProvider queries read row by row, with every name indented five spaces under a
 * dark header row. A trip header is added whenever the trip name changes from the previous row, so
 * the grouping depends on the provider returning each trip's rows together. The share action opens
 * managed dialog 1.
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

public class ReportCatchesPerFishermanActivity extends BaseSherlockFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.report_catches_per_fisherman);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		populateFishermanReport();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.actionbar_share_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;

		switch (item.getItemId()) {
		case R.id.share:
			handled = true;
			showShareDialog();
			break;
		default:
			handled = super.onOptionsItemSelected(item);
		}

		return handled;
	}

	private void populateFishermanReport() {

		updateActiveTripBar();
		
		// Report layout:
		TableLayout rl = (TableLayout) findViewById(R.id.reportCatchesPerFishermanLayout);
		
		// Header row:
		TableRow trh = new TableRow(this); // tr = table row
		// Header rows use the dark text color as background with background2 text, the inverse of
		// the data rows below.
		trh.setBackgroundColor(getResources().getColor(R.color.dark_blue_text));
		trh.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
		TextView tnh = new TextView(this);
		tnh.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
		tnh.setText("Total");
		tnh.setTextColor(getResources().getColor(R.color.background2));
		trh.addView(tnh);

		// The Total header is added before the first query, so it appears even if that query
		// returns no rows.
		rl.addView(trh, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));

		ContentResolver cr = getContentResolver();

		// Total fish reeled in:
		Cursor resultCursor = cr.query(
			ReportContentProvider.catchesPerFishermanUri, 
			new String[] {
				"fisherman_name",
				"catch_count"
			},
			null, null,
			null
		);

        int rowNum = 1;
		String lastTripName;
        // On an empty cursor isAfterLast is already true, so the Total section holds just its
        // header.
        resultCursor.moveToFirst();
        while(!resultCursor.isAfterLast()) {
        	    // getColumnIndexOrThrow throws IllegalArgumentException if the provider omits a
        	    // requested column, rather than returning -1.
        	    String fishermanName = resultCursor.getString(resultCursor.getColumnIndexOrThrow("fisherman_name"));
        	    int catchCount = resultCursor.getInt(resultCursor.getColumnIndexOrThrow("catch_count"));
                
        	    // Truncate fisherman name:
        	    fishermanName = Utilities.truncateString(fishermanName, 35);
        	    
                TableRow tr = new TableRow(this); // tr = table row
                tr.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

                // Add fisherman name:
                TextView tv = new TextView(this);
                tv.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                tv.setText(("     ") + fishermanName); // Label indents 5 spaces to match per-trip fisherman totals
                tv.setTextColor(getResources().getColor(R.color.dark_blue_text));
	    		tr.addView(tv);
	    
	    		// Add catch count:
	    		TextView countView = new TextView(this);
	    		countView.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
	    		countView.setText(Integer.valueOf(catchCount).toString());
	    		countView.setTextColor(getResources().getColor(R.color.dark_blue_text));
	    		countView.setGravity(Gravity.RIGHT);
	    		tr.addView(countView);
	    
	    		// Add row to table:
	    		rl.addView(tr, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
	    		
                rowNum++;
                
		        resultCursor.moveToNext();
        	}
        
        resultCursor.close();
        
    	    // Fisherman and catches per fisherman per trip:
    		Cursor tripCursor = cr.query(
    			ReportContentProvider.catchesPerFishermanByTripUri, 
    			new String[] {
    				"trip_name",
    				"fisherman_name",
    				"catch_count"
                },
    			null, null,
    			null
    		);
    		// rowNum and lastTripName are reset so the first trip row always gets a header.
    		rowNum = 1;
            lastTripName = "";
            tripCursor.moveToFirst();
            while(!tripCursor.isAfterLast()) {
            	    String tripName = tripCursor.getString(tripCursor.getColumnIndexOrThrow("trip_name"));
            		String fishermanName = tripCursor.getString(tripCursor.getColumnIndexOrThrow("fisherman_name"));
            		int catchCount = tripCursor.getInt(tripCursor.getColumnIndexOrThrow("catch_count"));

            		// Truncate fisherman and trip name:
            		String truncatedFishermanName = Utilities.truncateString(fishermanName, 35);
            		// The untruncated tripName is compared while truncatedTripName is what the header
            		// shows, so two trips whose truncated forms match still get separate headers.
            		String truncatedTripName = Utilities.truncateString(tripName, 35);
            		
            		// Add trip name header if changed:
            		if (rowNum == 1 || !tripName.equals(lastTripName)) {
                		// rowNum == 1 forces a header for the first row even if that trip's name
                		// is empty and so equals the initial lastTripName. Rows of the same trip
                		// share one header only when adjacent: trips A, A, B give two headers,
                		// while A, B, A give three.
                		TableRow tripHeaderRow = new TableRow(this);
                		tripHeaderRow.setBackgroundColor(getResources().getColor(R.color.dark_blue_text));
                		tripHeaderRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                		TextView th = new TextView(this);
                		th.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                		th.setText(truncatedTripName);
                		th.setTextColor(getResources().getColor(R.color.background2));
                		tripHeaderRow.addView(th);
                		
                		rl.addView(tripHeaderRow, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
                		
                		// Remembered so the following rows of the same trip add no new header.
                		lastTripName = tripName;
            		}

            		
                	    // One row per fisherman per trip, placed under the most recent trip
                	    // header.
                	    TableRow tableRow = new TableRow(this);
                	    tableRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
    
                	    // Add fisherman name to each row:
                	    TextView nameView = new TextView(this);
                	    nameView.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                	    nameView.setText(("     ") + truncatedFishermanName); // Indent 5 spaces
                        nameView.setTextColor(getResources().getColor(R.color.dark_blue_text));
                	    tableRow.addView(nameView);
                
                	    // Add count of fish caught to each row:
                	    TextView countView = new TextView(this);
                	    countView.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                	    countView.setText(Integer.valueOf(catchCount).toString());
                        countView.setTextColor(getResources().getColor(R.color.dark_blue_text));
                	    countView.setGravity(Gravity.RIGHT);
                	    tableRow.addView(countView);
                
                	    // Add row to table:
                	    rl.addView(tableRow, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
                	    
                        // Only rowNum == 1 is tested, so after the first row the trip-name
                        // comparison alone decides headers.
                        rowNum++;
                        
        		        tripCursor.moveToNext();
            	}

            		
        // Closed after the loop; the first cursor was closed before this query was made.
        tripCursor.close();

        return;
	}
	
	public void showShareDialog() {
		this.showDialog(1);
	}

}
