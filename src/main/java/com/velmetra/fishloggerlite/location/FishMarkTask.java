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

import com.velmetra.fishloggerlite.R;
import com.velmetra.fishloggerlite.database.PointTable;
import com.velmetra.fishloggerlite.database.WeatherTable;
import com.velmetra.fishloggerlite.dialog.Utilities;
import com.velmetra.fishloggerlite.model.CatchPoint;
import com.velmetra.fishloggerlite.model.WeatherSnapshot;
import com.velmetra.fishloggerlite.service.weather.WorldWeatherClient;
import com.velmetra.fishloggerlite.service.weather.model.WorldWeather;

/**
 * Marks a catch: waits for a GPS fix, fetches weather, then saves and broadcasts. The result code
 * is 0 for no location, 1 for accurate with weather, 2 for last known with weather, 3 for accurate
 * without weather, 4 for last known without weather.
 */
public class FishMarkTask extends AsyncTask<CatchPoint, Object, Integer> {
	
	private int waitTime;
	private double minAccuracy;
	
	private CatchPoint point;
	private WeatherSnapshot weatherSnapshot;
	private Context context;
	
	private LocationManager locationManager;
	private LocationTracker locationListener = new LocationTracker();
	
	@Override
	protected Integer doInBackground(CatchPoint... points) {
		return acquireFix(points);
	}
	
	@Override 
    protected void onPostExecute(Integer result) { 
		showResult(result);           
    } 
	
	private FishMarkTask() {
		// intentional
	}
	
	public FishMarkTask(Context context) {
		this.context = context;
		locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
		
		loadPreferences();
	}
	
	private void loadPreferences() {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);

		//Get options for fish logging from preferences
		this.waitTime  = Integer.valueOf(settings.getString("accurateGPSWaitTime", "5"));
		this.minAccuracy = Double.valueOf(settings.getString("minimumGPSAccuracy", "100.0"));
	}
	
	private void broadcastPoint(CatchPoint point, WeatherSnapshot weatherSnapshot) {
		
		// The weather row is inserted first because the point row stores its id.
		long weatherId = WeatherTable.insertWeather(context, weatherSnapshot);
		point.setWeatherId(weatherId);
		
		long pointId = PointTable.insertPoint(context, point);
		point.setId(pointId);
		
		/*
		 * Send a broadcast out with the marked point to which the user can subscribe
		 */
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("POINT_KEY", point);
		intent.putExtras(bundle);
		intent.setAction("com.velmetra.fishloggerpro.broadcast.pointmarked");
		// Restricting the broadcast to this package keeps it from going to other apps.
		intent.setPackage(context.getPackageName());
		context.sendBroadcast(intent);
		
	}
	
	/**
	 * Only the first element is used; an empty array throws.
	 */
	protected Integer acquireFix(CatchPoint points[]) {
		CatchPoint point = points[0];
		boolean gotGPSFix = true;
		this.point = point;
		
		// Cleared so that a failed run leaves no weather snapshot from earlier behind.
		weatherSnapshot = null;

		/*
		 * Set the current location. If we didn't get a location from the notification, then do the normal location fix
		 */
		if (point.getLatitudeE6() == 0 && point.getLongitudeE6() == 0) {			
			// The wait time is in minutes and the loop ticks once per second, so the default of 5
			// gives 300 checks.
			int i = waitTime * 60;
			while (i > 0) {
				
				int latitude = locationListener.getLatitude();
				int longitude = locationListener.getLongitude();
				double accuracy  = locationListener.getAccuracy();
				
				//We need an accurate fix and valid coordinates
				if (latitude != 0 && longitude != 0 && accuracy < minAccuracy) {
					//Set the catch point
					point.setLatitudeE6(locationListener.getLatitude());
					point.setLongitudeE6(locationListener.getLongitude());
					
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

			
			// The counter reaches 0 only when the wait ran out; a break leaves it above 0.
			if (i == 0) {
				//We have not acuired an accurate enough location fix in our specified time.. use the last known 
				Location loc = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
				// Returning here skips the weather request, so nothing is saved.
				if (loc == null) {
					//No location information at all
					return 0;
				}
				
				point.setLatitudeE6(Utilities.toMicrodegrees(loc.getLatitude()));
				point.setLongitudeE6(Utilities.toMicrodegrees(loc.getLongitude()));
				
				gotGPSFix = false;
			}
			
		} 
		
		/*
		 * Now get the weather conditions
		 */
		
		boolean gotWeatherInfo = true;
		
		//Query the Weather Service from World Weather
		WorldWeatherClient client = new WorldWeatherClient(context);
		
		// The weather client is called here on the worker thread; a null response still produces
		// an empty snapshot.
		WorldWeather weather = client.fetchCurrentConditions(Double.parseDouble(point.getLatitudeString()), Double.parseDouble(point.getLongitudeString()), true);
		if (weather != null) {
			weatherSnapshot = new WeatherSnapshot(weather);
		} else {
			weatherSnapshot = new WeatherSnapshot();
			gotWeatherInfo = false;
		}
		
		if (gotGPSFix) {
			if (gotWeatherInfo) {
				return 1;
			} else {
				return 3;
			}
			
		} else {
			if (gotWeatherInfo) {
				return 2;
			} else {
				return 4;
			}			
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		
		// Updates must start on the main thread before the worker begins polling the listener.
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
	}

	protected void showResult(Integer result) {
		super.onPostExecute(result);
		
		// Updates are removed first on every result, so GPS stops even when nothing is saved.
		locationManager.removeUpdates(locationListener);
		
		if (result == 1) {
			//All is good, we have an accurate location and weather information
			
			broadcastPoint(point, weatherSnapshot);
			
			Toast.makeText(context, context.getString(R.string.fishMarkedMessage), Toast.LENGTH_SHORT).show();
		} else if (result == 0) {
			//We have no location information at all, don't save!
			Toast.makeText(context, context.getString(R.string.errorMarkingFish), Toast.LENGTH_SHORT).show();	
		} else if (result == 2) {
			//We have saved a possibly inaccurate location with weather
			broadcastPoint(point, weatherSnapshot);
			
			Toast.makeText(context, context.getString(R.string.fishLoggedInaccurate), Toast.LENGTH_SHORT).show();
		} else if (result == 3) {
			//We have saved a location with no weather
			broadcastPoint(point, weatherSnapshot);
			
			Toast.makeText(context, context.getString(R.string.fishLoggedWithoutWeather), Toast.LENGTH_SHORT).show();
		} else if (result == 4) {
			broadcastPoint(point, weatherSnapshot);
			
			Toast.makeText(context, context.getString(R.string.fishLoggedInaccurateWithoutWeather), Toast.LENGTH_SHORT).show();
		}
	}
}
