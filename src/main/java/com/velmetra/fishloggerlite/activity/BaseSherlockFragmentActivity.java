/*
 * Base activity shared by the fragment screens. It inflates the common action-bar menu, sends its
 * items (up, settings, help, about, contact) to Utilities, and builds managed dialogs through
 * Utilities.createDialog. It also offers helpers that subclasses call on demand. Two of them query
 * the trips URI with /active_trip appended: updateActiveTripBar caches the first row's id,
 * waterway id and name in protected fields and shows the name in the bottom bar, while
 * requireActiveTrip sends the user to ManageTripsActivity and finishes when no row comes back. The
 * others detach drawables on teardown, report whether a location provider is enabled, and empty
 * the LOG_POINT_PREFERENCES store.
 */
package com.velmetra.fishloggerlite.activity;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.location.LocationManager;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.velmetra.fishloggerlite.R;
import com.velmetra.fishloggerlite.contentprovider.TripContentProvider;
import com.velmetra.fishloggerlite.dialog.Utilities;

public class BaseSherlockFragmentActivity extends SherlockFragmentActivity {
	
	/**
	 * -1 means no active trip has been loaded; these fields change only when updateActiveTripBar
	 * finds a row, and they are not reset when a later query returns none.
	 */
	protected long activeTripId = -1;
	protected long activeTripWaterwayId = -1;
	protected String activeTripName;
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {	    
		getSupportMenuInflater().inflate(R.menu.actionbar_settings, menu);
	    return super.onCreateOptionsMenu(menu);    
	}
	
    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Starts true so every matched case reports the item as consumed; only unmatched ids take
		// the superclass result.
		boolean handled = true;

		switch (item.getItemId()) {
	    	case android.R.id.home:
	    		finish();
	    		break;
			case R.id.settings:
				Utilities.openPreferences(this);
				break;
			case R.id.help:
				Utilities.openHelpUrl(this);
				break;
			case R.id.about:
				Utilities.showInfoDialog(this);
				break;
			case R.id.contactUs:
				Utilities.showContactDialog(this);
				break;
			default:
				handled = super.onOptionsItemSelected(item);
				break;
		}

		return handled;
	}
	
	/**
	 * Every id passed to showDialog is delegated to Utilities.createDialog, so subclasses get the
	 * same dialog numbering without overriding this.
	 */
	protected Dialog onCreateDialog(int id) {
		return Utilities.createDialog(this, id);
	}
	
	/**
	 * Hands the fragments declared in layouts to the support fragment manager rather than the
	 * platform's.
	 */
	@Override
	public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
		if ("fragment".equals(name)) {
			return onCreateView(name, context, attrs);
		}
		return super.onCreateView(parent, name, context, attrs);
	}
	
	public void updateActiveTripBar() {
		ContentResolver contentResolver;
		contentResolver = getContentResolver();		
		// Only the first row of the active_trip query is read.
		Cursor tripsCursor = contentResolver.query(Uri.parse(TripContentProvider.tripsUri + "/active_trip"), null, null, null, null);
		if (tripsCursor != null) {tripsCursor.moveToFirst();}
		
		// An empty result shows the none string but leaves the cached trip fields holding whatever
		// an earlier call stored.
		if (tripsCursor.getCount() > 0) {
			activeTripId = tripsCursor.getLong(tripsCursor.getColumnIndex("_id"));
			activeTripWaterwayId = tripsCursor.getLong(tripsCursor.getColumnIndex("trip_waterway_id")); 
			activeTripName = tripsCursor.getString(tripsCursor.getColumnIndex("trip_name"));
			// The subclass layout must contain bottomBarActiveTripText, so call this only after
			// setContentView.
			TextView tv = (TextView) findViewById(R.id.bottomBarActiveTripText);
			tv.setText(this.activeTripName);
		}
		else {
			TextView tv = (TextView) findViewById(R.id.bottomBarActiveTripText);
			tv.setText(R.string.none);
		}
		tripsCursor.close();
	}
	
	protected void requireActiveTrip() {
		ContentResolver contentResolver;
		contentResolver = getContentResolver();
		
		Cursor tripCursor = contentResolver.query(Uri.parse(TripContentProvider.tripsUri + "/active_trip"), null, null, null, null);
		if (tripCursor != null) {tripCursor.moveToFirst();}
		
		long tripId;
		
		if (tripCursor.getCount() > 0) {
			tripId = tripCursor.getLong(tripCursor.getColumnIndex("_id"));
		} else {
			tripId = -1;
		}
		tripCursor.close();
		
		// An empty result maps to -1, the same sentinel the fields use; finish() does not stop the
		// caller, so code running after requireActiveTrip still executes once this branch is
		// taken.
		if (tripId == -1) {
			// end activity, requires active trip
			Toast.makeText(getApplicationContext(), getString(R.string.activateTripBeforeMarking), Toast.LENGTH_LONG).show();
			startActivity(new Intent(this, ManageTripsActivity.class));
			finish();
		}		
	}
	
	/**
	 * Walks the tree depth-first, clearing each background drawable's callback so it no longer
	 * refers to its view, then empties each ViewGroup after its children are done; groups such as
	 * AdapterView subclasses throw UnsupportedOperationException from removeAllViews and are left
	 * as they are.
	 */
	protected void unbindDrawables(View view) {
	    if (view != null) {
		    if (view.getBackground()!=null) {
		      view.getBackground().setCallback(null);
		    }
		    if (view instanceof ViewGroup) {
		      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
		        unbindDrawables(((ViewGroup) view).getChildAt(i));
		      }
		      try {
		    	  ((ViewGroup) view).removeAllViews();
		      } catch (UnsupportedOperationException e) {
		    	  // do nothing, just don't try to remove the views
		      }
		    }
	    }
	    else {Log.e("BaseSherlockFragment", "unbindDrawables View is NULL!");}
	  }
	
	/**
	 * Returns whether the provider is enabled and shows the matching disabled dialog first when it
	 * is not; names compare case-insensitively, so "GPS" selects dialog 5.
	 */
	public boolean checkLocationProvider(LocationManager locationManager, String provider) {
		boolean returnVal = false;
    	int dialogId = 0;
    	
    	// dialog ids: 9 = network location disabled, 5 = gps location disabled
    	if (provider != null && provider.equalsIgnoreCase(LocationManager.NETWORK_PROVIDER)) {
    		dialogId = 9;
    	}
    	else if (provider != null && provider.equalsIgnoreCase(LocationManager.GPS_PROVIDER)) {
    		dialogId = 5;
    	}

    	if (!locationManager.isProviderEnabled(provider))				
			Utilities.createDialog(this, dialogId).show();
			
		// return true if this location provider is enabled, false if not
        if (locationManager.isProviderEnabled(provider))
        	returnVal = true;
        
        return returnVal;		
	}
	
	/**
	 * Clears every key in the LOG_POINT_PREFERENCES file; commit writes synchronously, and its
	 * boolean result is ignored.
	 */
	protected void clearLogPointPreferences() {
		SharedPreferences prefs = this.getSharedPreferences("LOG_POINT_PREFERENCES", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.clear();
		editor.commit();
	}
}
