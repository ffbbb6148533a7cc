/*
 * Lets the user pick a map position and hands it back to the calling activity as an activity
 * result. onCreate reads the marker icon and any starting position from the intent. It loads zoom
 * and map-mode preferences before initMap, which places a marker and centres the camera on the
 * given position, or else on the last network fix. The select button takes the current camera
 * centre as the chosen point. Done returns its latitude and longitude as doubles with RESULT_OK,
 * while Cancel returns RESULT_CANCELED.
 */
package com.velmetra.fishloggerlite.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.velmetra.fishloggerlite.R;
import com.velmetra.fishloggerlite.dialog.Utilities;

// Implements an activity that shows a map of the world where users can choose a location
public class SelectLocationMapActivity extends BaseSherlockFragmentActivity {

	// Properties
	private GoogleMap map;
	/**
	 * The zoom passed with every camera move in moveCameraTo. It comes from the stored preference
	 * and defaults to 12.
	 */
	private int zoomLevel;
	/**
	 * Chooses between the satellite and normal map types in applyMapType.
	 */
	private boolean satelliteMode;
	/**
	 * Drawable resource id, taken from the intent, used for every marker this activity places.
	 */
	private int markerIconResId;
	/**
	 * Stays null until the intent supplies a non-zero position or the user presses select. While
	 * it is null, Done shows a message instead of returning.
	 */
	private LatLng selectedPosition;
	
	
	///////////////////////////////////////////////////////////////////////
	// Life Cycle Methods											 	 //
	///////////////////////////////////////////////////////////////////////
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_position_map_view);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		// Get the resource id for the pin icon passed in
		Bundle extras = getIntent().getExtras(); 
		// Bundle.getInt returns 0 when DRAWABLE_KEY is absent.
		markerIconResId = extras.getInt("DRAWABLE_KEY");
				
		// Load user preferences
		loadMapPreferences();
		
		// Must follow loadMapPreferences, because applyMapType reads satelliteMode and every
		// camera move reads zoomLevel.
		initMap();
		updateActiveTripBar();
	} // onCreate
	
	
	///////////////////////////////////////////////////////////////////////
	// Button Handlers													 //
	///////////////////////////////////////////////////////////////////////
	public void onSelectPositionClick(View view) {
		// Capture the selected position and move the icon to the new spot
		selectedPosition = map.getCameraPosition().target;
		
		// Place a marker at the selected position
		map.clear();
		// The new marker sits at the centre of the visible map and uses the icon passed in by the
		// caller.
		map.addMarker(new MarkerOptions().position(selectedPosition)
				.icon(BitmapDescriptorFactory.fromResource(this.markerIconResId)));
	} // onSelectPositionClick
	
	
	///////////////////////////////////////////////////////////////////////
	// Map Methods														 //
	///////////////////////////////////////////////////////////////////////
	
	private void initMap() {  
		// Get a pointer to the map
		map = ((SupportMapFragment) this.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
		
		map.setMyLocationEnabled(true);
		
		// Apply map modes
		applyMapType();
		
		// Load the icon for the location if there is one
		Bundle extras = getIntent().getExtras(); 
        // Without extras there is no starting position, so the camera goes to the last network
        // location.
        if((extras != null) ){
        	// Get the latitude and longitude
	        Integer latitudeMicrodegrees = extras.getInt("LATITUDE_KEY");
	        Integer longitudeMicrodegrees = extras.getInt("LONGITUDE_KEY");
	        
	        // Bundle.getInt yields 0 for a missing key, so this zero test is how an absent
	        // coordinate is detected. A zero in either coordinate is treated as no position.
	        if (latitudeMicrodegrees != null && 
	        	longitudeMicrodegrees != null && 
	        	latitudeMicrodegrees != 0 &&
	        	longitudeMicrodegrees != 0) {
	        	
	        	// The intent carries integer microdegree values, converted here through
	        	// Utilities.fromMicrodegrees into the double degrees LatLng expects.
	        	double longitude = Utilities.fromMicrodegrees(longitudeMicrodegrees);
	    		double latitude = Utilities.fromMicrodegrees(latitudeMicrodegrees);
	    			    		
	    		// Add the marker and center on the location
	    		LatLng position = new LatLng(latitude, longitude);
	    		map.addMarker(new MarkerOptions().position(position)
	    					 			 .icon(BitmapDescriptorFactory.fromResource(this.markerIconResId)));
	    		// Setting selectedPosition as well means Done succeeds even if the user never
	    		// presses select.
	    		moveCameraTo(position);
	    				
	    		// Keep track of the new location
	    		selectedPosition = position;
	        } 
	        else {
	        	// Center on the network location
	    		centerOnNetworkLocation();
	        } 
        }
        else {
        	// Center on the network location
    		centerOnNetworkLocation();
        }
	} // initMap
	
	
	private void centerOnNetworkLocation() {
		// Get a pointer to the location manager
		Location lastLocation = null;
		LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// Only the network provider is consulted. If its check fails, the camera keeps its initial
		// position.
		if (checkLocationProvider(locationManager, LocationManager.NETWORK_PROVIDER)) {
			lastLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		
			// Center on that location if one is known
			if (lastLocation != null) {
				double latitude = lastLocation.getLatitude();
				double longitude = lastLocation.getLongitude();
				moveCameraTo(new LatLng(latitude, longitude));
			}
		} // if location provider enabled
	} // centerOnNetworkLocation
	
	

	@Override
	public void onStart() {
		super.onStart();
		// Re-reads the preferences each time the activity starts, so zoomLevel and satelliteMode
		// match the stored settings.
		loadMapPreferences();
	} // onStart
	
	private void loadMapPreferences() {
		// Load user preferences
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		
		// Both preferences are stored as strings, defaulting to "12" for zoom and "0" for map
		// mode, and are parsed with Integer.valueOf.
		String zoomLevelPreference = preferences.getString("initialZoomLevel", "12");
		String mapModeIndex = preferences.getString("initialMapMode", "0");
		
		zoomLevel = Integer.valueOf(zoomLevelPreference);
		// Only index 0 means the normal map; any other index, such as "1" or "2", turns satellite
		// mode on.
		if (Integer.valueOf(mapModeIndex) == 0) {
			satelliteMode = false;
		}
		else {
			satelliteMode = true;
		}
	} // loadMapPreferences
	
	private void moveCameraTo(LatLng position) {
	    CameraUpdate cameraUpdate;

        // Combines the target with the preferred zoom, for example the default zoom level 12
        // around the given point.
        cameraUpdate = CameraUpdateFactory.newLatLngZoom(position, zoomLevel);
	    map.moveCamera(cameraUpdate);
	} // moveCameraTo
	
	private void applyMapType() {
		if (satelliteMode) {
			map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
		}
		else {
			map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
		}
	} // applyMapType
				

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    getSupportMenuInflater().inflate(R.menu.actionbar_cancel_done_menu, menu);
	    
	    return super.onCreateOptionsMenu(menu);
	} // onCreateOptionsMenu
						
			
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Done and Cancel are consumed here and the method returns true. Other ids return whatever
        // the superclass reports.
        switch (item.getItemId()) {
            case R.id.done:
                saveSelectedPosition();
                break;
                
            case R.id.cancel:
            	cancelSelection();
            	break;
            
            default:
                return super.onOptionsItemSelected(item);
        } // switch
        
		return true;
    } // onOptionsItemSelected
	
	
	///////////////////////////////////////////////////////////////////////
	// Public Methods													 //
	///////////////////////////////////////////////////////////////////////
	
	// Saves the selected location
	public void saveSelectedPosition() {
		// Save the selected location and exit the activity
		Intent resultIntent = new Intent();
		// Without a position the activity stays open and only a long toast asks the user to select
		// one.
		if (selectedPosition != null) {
			Bundle resultBundle = new Bundle();
			// The result uses the same key names as the incoming extras, but holds double degrees
			// taken from LatLng rather than integer microdegrees.
			resultBundle.putDouble("LATITUDE_KEY", selectedPosition.latitude);
			resultBundle.putDouble("LONGITUDE_KEY", selectedPosition.longitude);
			resultIntent.putExtras(resultBundle);
			setResult(Activity.RESULT_OK, resultIntent);
			finish();
		}
		else { 
			// Tell the user to select a position
			Toast toast = Toast.makeText(getApplicationContext(), 
                    					 R.string.selectPositionMessage, 
                    					 Toast.LENGTH_LONG);
			toast.show();
		}
	} // saveSelectedPosition
	
	
	// Cancels the selection
	public void cancelSelection() {
		// Return without saving the selected position coordinates
		Intent resultIntent = new Intent();
		// The canceled result carries an empty intent with no coordinates.
		setResult(Activity.RESULT_CANCELED, resultIntent);
		finish();
	} // cancelSelection
	
} // SelectLocationMapActivity
