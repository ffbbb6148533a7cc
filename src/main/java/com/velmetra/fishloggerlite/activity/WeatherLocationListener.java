/*
 * Location listener for the weather screen: it requests network-provider updates for the activity
 * and copies each fix's latitude, longitude and accuracy into activity fields, which
 * WeatherForecastTask polls.
 */
package com.velmetra.fishloggerlite.activity;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

class WeatherLocationListener implements LocationListener {

    final WeatherForecastActivity activity;

    WeatherLocationListener(WeatherForecastActivity activity) {
        this.activity = activity;
    }

    public void startListening() {
        // Registers activity.locationListener, not this, so that field must already hold this
        // object; updates are asked for about every 5000 ms with no minimum distance.
        activity.locationManager.requestLocationUpdates("network", 5000, 0, activity.locationListener);
    }

    public void stopListening() {
        activity.locationManager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(Location loc) {
        activity.latitude = loc.getLatitude();
        activity.longitude = loc.getLongitude();
        activity.accuracy = loc.getAccuracy();
    }

    @Override
    public void onProviderDisabled(String provider) {}

    @Override
    public void onProviderEnabled(String provider) {}

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {}
}
