package com.velmetra.fishloggerlite.location;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.velmetra.fishloggerlite.dialog.Utilities;

/**
 * Listener kept by the mark tasks while they poll; fields are written on the main thread and read
 * from the worker thread, so they are volatile.
 */
public class LocationTracker implements LocationListener {
	
	private volatile int latitude = 0;
	private volatile int longitude = 0;
	
	/**
	 * Starts high so that no reading passes the accuracy check until a fix with accuracy has
	 * arrived.
	 */
	private volatile double accuracy = 99999;

	@Override
	public void onProviderDisabled(String provider) {
		//ignored
	}

	@Override
	public void onProviderEnabled(String provider) {
		//ignored
	}

	@Override
	public void onLocationChanged(Location loc) {						
		this.latitude = Utilities.toMicrodegrees(loc.getLatitude());
		this.longitude = Utilities.toMicrodegrees(loc.getLongitude());
		
		// A fix without accuracy keeps the previous value, so new coordinates may be paired with
		// an older accuracy.
		if (loc.hasAccuracy()) accuracy = loc.getAccuracy();
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		//ignored
	}
	
	public Integer getLatitude() {
		return this.latitude;
	}
	
	public Integer getLongitude() {
		return this.longitude;
	}
	
	public double getAccuracy() {
		return this.accuracy;
	}
}
