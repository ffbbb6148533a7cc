/*
 * Lets the user edit one stored waypoint. onCreate calls loadWaypoint, which reads the row named
 * by the WAYPOINT_ID_KEY extra from the waypoint content provider into a Waypoint object and shows
 * its type and description in two text fields. A map screen can be opened to pick a new position,
 * and its result overwrites the coordinates held in that same object. The Done action copies the
 * text fields into the object and writes it back only when the type is not empty, then finishes
 * with RESULT_OK. Cancel finishes with RESULT_CANCELED and writes nothing.
 */
package com.velmetra.fishloggerlite.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.velmetra.fishloggerlite.R;
import com.velmetra.fishloggerlite.contentprovider.WaypointContentProvider;
import com.velmetra.fishloggerlite.database.WaypointTable;
import com.velmetra.fishloggerlite.model.Waypoint;
import com.velmetra.fishloggerlite.dialog.Utilities;

public class WaypointModifyActivity extends BaseSherlockFragmentActivity {
	private Context context = this;
	private ActionBar actionBar;
	/**
	 * Single in-memory copy of the waypoint being edited. loadWaypoint must run first, because
	 * onSelectPositionClick, onActivityResult and saveWaypoint all read it without a null check.
	 */
	private Waypoint waypoint;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {	
        super.onCreate(savedInstanceState);        
        setContentView(R.layout.waypoint_modify);
        
        this.actionBar = getSupportActionBar();
 		actionBar.setDisplayHomeAsUpEnabled(true);
 		
		loadWaypoint();
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        
	    //clean up imageviews to free memory
	    View root = findViewById(R.id.home_root);
	    // Walks the view tree from home_root to release its drawables, then requests a collection
	    // so that memory can be reclaimed sooner.
	    unbindDrawables(root);
	    System.gc();        
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getSupportMenuInflater();
        inflater.inflate(R.menu.actionbar_cancel_done_menu, menu);

        return super.onCreateOptionsMenu(menu);
    }	
	
	
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        
        // Starts true so Cancel and Done report the item as consumed. Any other item, such as the
        // home-as-up arrow, takes the base class result instead.
        boolean menuActionHandled = true;

        switch (item.getItemId()) {
        case R.id.cancel:
        	cancelWaypoint();
            break;
        case R.id.done:
        	saveWaypoint();
        	break;
        default:
            menuActionHandled = super.onOptionsItemSelected(item);
            break;
        }
        return menuActionHandled;
    }    

    
    /**
     * Opens the map picker for a result. Request code 5 must match the case handled in
     * onActivityResult, or the picked position is ignored.
     */
    public void onSelectPositionClick(View v) {
    	Intent intent = new Intent(WaypointModifyActivity.this, SelectLocationMapActivity.class);
		
    	// package up location information to pass in
		Bundle bundle = new Bundle();
		// Sends the pin drawable and the current coordinates as integer E6 values so the map can
		// open on the existing position.
		bundle.putInt("DRAWABLE_KEY", R.drawable.waypoint_pin);
		bundle.putInt("LATITUDE_KEY", this.waypoint.getLatitudeE6());
		bundle.putInt("LONGITUDE_KEY", this.waypoint.getLongitudeE6());
		
		// pass bundle into intent
		intent.putExtras(bundle);
		
		// start the map activity for a result
		startActivityForResult(intent, 5);
    }
    
    
	
	 @Override
	 public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		    // select map location
			case 5:
				if (resultCode == RESULT_OK) {
					// get selected location
					Bundle bundle = data.getExtras();
					// The map returns plain degrees as doubles, unlike the integer E6 values sent
					// to it. A missing key reads as 0.0.
					double latitude = bundle.getDouble("LATITUDE_KEY");
					double longitude = bundle.getDouble("LONGITUDE_KEY");
					
					// A zero in either coordinate counts as no selection, so the old position is
					// kept. For example, latitude 45.5 with longitude 0.0 leaves both stored
					// values unchanged. Accepted values stay in memory only until Done saves them.
					if ((latitude != 0) && (longitude != 0)) {
						// set values in waypoint for to be saved to database
						this.waypoint.setLatitudeE6(Utilities.toMicrodegrees(latitude));
					    this.waypoint.setLongitudeE6(Utilities.toMicrodegrees(longitude));						
					}
				}
				break;
		}
	 }
	 
	private void loadWaypoint() {
		EditText waypointTypeText = (EditText)findViewById(R.id.waypointType);
		// Multi-line text that capitalises the first letter of each sentence. Both fields use the
		// same flags.
		waypointTypeText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
		EditText waypointDescriptionText = (EditText)findViewById(R.id.waypointDescription);
		waypointDescriptionText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
		
		//update custom title bar
		updateActiveTripBar();	

		// The id comes from the launching intent's extras. If the key is absent, getLong returns
		// 0.
		long waypointId = getIntent().getExtras().getLong("WAYPOINT_ID_KEY");
			
        Cursor cursor;
        ContentResolver cr = getContentResolver();
        // Builds a single-row URI by appending the id to the provider's base URI; id 42 gives
        // contentUri + "/42".
        Uri waypointUri = Uri.parse(WaypointContentProvider.contentUri + "/"
        		+ ((Long)waypointId).toString());	        
        String[] projection = WaypointTable.columns;
        
        cursor = cr.query(waypointUri, projection, null, null, null);
        // Moves to the one expected row so Waypoint.fromCursor reads that row's columns.
        cursor.moveToFirst();								

        this.waypoint = Waypoint.fromCursor(cursor);
        cursor.close();
				
		// display waypoint information in text fields
		waypointTypeText.setText(waypoint.getWaypointType());
		waypointDescriptionText.setText(this.waypoint.getDescription());		
	}
	
	 
	 public void saveWaypoint() {

		Cursor cursor;
        long waypointId = getIntent().getExtras().getLong("WAYPOINT_ID_KEY");
		
        ContentResolver cr = getContentResolver();
        Uri waypointUri = Uri.parse(WaypointContentProvider.contentUri + "/"
        		+ ((Long)waypointId).toString());	        
        String[] projection = WaypointTable.columns;
        
        cursor = cr.query(waypointUri, projection, null, null, null);
        cursor.moveToFirst();								
        cursor.close();
        
		EditText waypointTypeText = (EditText)findViewById(R.id.waypointType);
		String waypointTypeValue = waypointTypeText.getText().toString();
		// The edited text is copied into the object before validation, so a rejected save still
		// keeps the new values in memory while the screen stays open.
		waypoint.setWaypointType(waypointTypeValue);
		
		EditText waypointDescriptionText = (EditText)findViewById(R.id.waypointDescription);
		String waypointDescriptionValue = waypointDescriptionText.getText().toString();
		waypoint.setDescription(waypointDescriptionValue);
		
		// validate entries
		if (waypointTypeValue.length() == 0) {
			// An empty type blocks the save. Only a short toast is shown, and the activity stays
			// open for correction.
			Toast.makeText(getApplicationContext(), getString(R.string.validationWaypointType),
					Toast.LENGTH_SHORT).show();
		} else {
			// Writes the whole in-memory object back through WaypointTable, including any
			// coordinates picked on the map.
			WaypointTable.updateWaypoint(context, waypoint);
			
			// set result code
			this.setResult(RESULT_OK, null);
			finish();
		}			
	}
	 
	public void cancelWaypoint() {

		// set result code
		this.setResult(RESULT_CANCELED, new Intent());
		// Finishing with RESULT_CANCELED tells the caller nothing changed; this path makes no
		// database write.
		finish();		
	}
}
