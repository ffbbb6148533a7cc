package com.velmetra.fishloggerlite.location;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.velmetra.fishloggerlite.database.WaypointTable;
import com.velmetra.fishloggerlite.model.Waypoint;
import com.velmetra.fishloggerlite.dialog.Utilities;

/**
 * Marks a waypoint without weather. The result code is 0 for no location, 1 for an accurate fix
 * and 2 for the last known location.
 */
public class WaypointMarkTask extends AsyncTask<Waypoint, Object, Integer> {
	
	private int waitTime;
	private double minAccuracy;
	
	private Waypoint waypoint;
	private Context context;
	
	private LocationManager locationManager;
	private LocationTracker locationListener = new LocationTracker();
	
	@Override
	protected Integer doInBackground(Waypoint... waypoints) {
		return acquireFix(waypoints);
	}
	
	@Override 
    protected void onPostExecute(Integer result) { 
		showResult(result);           
    } 
	
	private WaypointMarkTask() {
		// intentional
	}
	
	public WaypointMarkTask(Context context) {
		this.context = context;
		locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
		
		loadPreferences();
	}
	
	private void loadPreferences() {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);

		//Get GPS options from preferences
		this.waitTime  = Integer.valueOf(settings.getString("accurateGPSWaitTime", "5"));
		this.minAccuracy = Double.valueOf(settings.getString("minimumGPSAccuracy", "100.0"));
	}
	
	private void broadcastWaypoint(Waypoint waypoint) {
		
		long waypointId = WaypointTable.insertWaypoint(context, waypoint);
		waypoint.setId(waypointId);
		
		/*
		 * Send a broadcast out with the marked waypoint to which the user can subscribe
		 */
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("WAYPOINT_KEY", waypoint);
		intent.putExtras(bundle);
		intent.setAction("com.velmetra.fishloggerpro.broadcast.waypointmarked");
		// Limiting the broadcast to this package means only this app receives it.
		intent.setPackage(context.getPackageName());
		context.sendBroadcast(intent);
		
	}
	
	/**
	 * Only the first element is used; an empty array throws.
	 */
	protected Integer acquireFix(Waypoint waypoints[]) {
		Waypoint waypoint = waypoints[0];
		boolean gotGPSFix = true;
		this.waypoint = waypoint;

		/*
		 * Set the current location. If we didn't get a location from the notification, then do the normal location fix
		 */
		if (waypoint.getLatitudeE6() == 0 && waypoint.getLongitudeE6() == 0) {			
			// One check per second, so the wait time in minutes times 60 gives the count, for
			// example 5 minutes to 300 checks.
			int i = waitTime * 60;
			while (i > 0) {
				
				int latitude = locationListener.getLatitude();
				int longitude = locationListener.getLongitude();
				double accuracy  = locationListener.getAccuracy();
				
				//We need an accurate fix and valid coordinates
				if (latitude != 0 && longitude != 0 && accuracy < minAccuracy) {
					//Set the waypoint
					waypoint.setLatitudeE6(locationListener.getLatitude());
					waypoint.setLongitudeE6(locationListener.getLongitude());
					
					break;
				} else {
					//Sleep for one second; an interrupted sleep does not count
					try {
						Thread.sleep(1000);
						i--;
					} catch (InterruptedException e) {
						//We really don't care
					}
				}

			}

			
			// The counter is 0 only on timeout; a successful fix breaks with it above 0.
			if (i == 0) {
				//We have not acuired an accurate enough location fix in our specified time.. use the last known 
				Location loc = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
				// No last known GPS location means nothing is saved and the result is 0.
				if (loc == null) {
					//No location information at all
					return 0;
				}
				
				waypoint.setLatitudeE6(Utilities.toMicrodegrees(loc.getLatitude()));
				waypoint.setLongitudeE6(Utilities.toMicrodegrees(loc.getLongitude()));
				
				gotGPSFix = false;
			}
			
		} 	
		
		if (gotGPSFix) {
			return 1;
		} else {
			return 2;
		}			

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		
		// Updates must start before the worker polls; the tracker begins at 0,0, so polling keeps
		// waiting until a reading comes in.
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
	}

	protected void showResult(Integer result) {
		super.onPostExecute(result);
		
		// Updates are removed before any result is handled, so GPS stops on every outcome.
		locationManager.removeUpdates(locationListener);
		
		if (result == 1) {
			//All is good, we have an accurate location
			
			broadcastWaypoint(waypoint);
			
			Toast.makeText(context, "Waypoint Marked", Toast.LENGTH_SHORT).show();
		} else if (result == 0) {
			//We have no location information at all, don't save!
			Toast.makeText(context, "Error Marking Waypoint", Toast.LENGTH_SHORT).show();	
		} else if (result == 2) {
			//We have saved a possibly inaccurate location
			broadcastWaypoint(waypoint);
			
			Toast.makeText(context, "Waypoint Marked Last Location", Toast.LENGTH_SHORT).show();
		}
	}
}
