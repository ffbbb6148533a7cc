/*
 * Builds a table of catch counts per bait from the provider's catchesPerBait report in onCreate.
 * Each cursor row becomes a label made of the bait's type, make, model and color plus its count,
 * added both as a TableRow and to two parallel lists. The share action in the action bar opens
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

import java.util.ArrayList;

public class ReportCatchesPerBaitActivity extends BaseSherlockFragmentActivity {

	// ---------
	// Bait labels and catch counts from the report:
	private ArrayList<String> baitLabels = new ArrayList<String>();
	/**
	 * Kept in step with baitLabels: index i in one list matches index i in the other, since each
	 * loop pass adds to both.
	 */
	private ArrayList<Integer> catchCounts = new ArrayList<Integer>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.report_catches_per_bait);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		populateBaitReport();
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

	private void populateBaitReport() {
		updateActiveTripBar();
		
		TableLayout rl = (TableLayout) findViewById(R.id.reportCatchesPerBaitLayout);
			
		ContentResolver cr = getContentResolver();

		// An empty projection is passed; the loop then reads bait_type, bait_make, bait_model,
		// bait_color and catch_count by name from whatever columns the provider returns.
		Cursor resultCursor = cr.query(
			ReportContentProvider.catchesPerBaitUri, 
			new String[0], 
			null, null,
			null
		);
			
        // On an empty cursor isAfterLast is already true, so no rows are added.
        resultCursor.moveToFirst();
        while (!resultCursor.isAfterLast()) {

        		String type = resultCursor.getString(
        			resultCursor.getColumnIndex("bait_type")
        		); 
        		String make = resultCursor.getString(
        			resultCursor.getColumnIndex("bait_make")
        		);
        		String model = resultCursor.getString(
        			resultCursor.getColumnIndex("bait_model")
        		);
        		String color = resultCursor.getString(
        			resultCursor.getColumnIndex("bait_color")
        		);
        		int catchCount = resultCursor.getInt(
        			resultCursor.getColumnIndex("catch_count")
        		);
        		
        		// Type is always followed by a slash, make and model only when non-empty, and
        		// color without a slash; e.g. type Spinner, empty make, model X1 and empty color
        		// give Spinner/X1/.
        		StringBuilder sb = new StringBuilder();
        		
        		// Type:
        		sb.append(type).append("/");

        		// Make:
        		if (make.length() > 0) {
        			sb.append(make).append("/");
        		}
        		
        		// Model:
        		if (model.length() > 0) {
        			sb.append(model).append("/");
        		}
        		
        		// Color:
        		if (color.length() > 0) {
        			sb.append(color);
        		}

        		//  Truncate bait details:
        		String baitTitle = Utilities.truncateString(sb.toString(), 35);

        		// Store report values:
        		this.baitLabels.add(baitTitle);
        		this.catchCounts.add(catchCount);
        		
        		// Add row to table:
	    		TableRow dr = new TableRow(this); 
	    		// Each row holds the label cell and a right-aligned count cell, both on the light
	    		// blue background.
	    		dr.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

	    		// Bait:
	    		TextView th = new TextView(this);
	    		th.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
	    		th.setText(baitTitle);
	    		th.setBackgroundColor(getResources().getColor(R.color.light_blue_background));
	    		dr.addView(th);
	    		
	    		// Totals:
	    		TextView tt = new TextView(this);
	    		tt.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
	    		tt.setText(Integer.valueOf(catchCount).toString());
	    		tt.setBackgroundColor(getResources().getColor(R.color.light_blue_background));
	    		tt.setGravity(Gravity.RIGHT);

	    		dr.addView(tt);
	    		rl.addView(dr, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));

	    		resultCursor.moveToNext();
        }
        
        // The cursor is closed once every row has been turned into a view.
        resultCursor.close();
        
        return;
	}
	
	public void showShareDialog() {
		this.showDialog(1);
	}

}
