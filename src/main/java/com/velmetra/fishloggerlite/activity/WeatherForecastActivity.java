/*
 * Shows current weather and a forecast grid for the device's location. onCreate fills lookup
 * tables that turn condition code strings into icon resources and localized descriptions, caches
 * the view references and finds the grid. onResume then starts a WeatherForecastTask, handing it
 * this activity, but only when the network location provider is available. The views, maps,
 * weather and location fields are package-private, so other classes in this package can reach
 * them. Nothing in this class assigns the weather, location, listener or adapter fields itself.
 */
package com.velmetra.fishloggerlite.activity;

import android.content.Context;
import android.location.LocationManager;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.velmetra.fishloggerlite.R;
import com.velmetra.fishloggerlite.adapter.ForecastAdapter;
import com.velmetra.fishloggerlite.service.weather.model.WorldWeather;

import java.util.HashMap;
import java.util.Map;

public class WeatherForecastActivity extends BaseSherlockFragmentActivity {

	static final Integer RESULT_SUCCESS = 1;
	static final Integer RESULT_FAILURE = 0;

	/**
	 * Static, so every instance refills the same shared map on creation. Putting the same keys
	 * again just replaces them with equal values.
	 */
	public static Map<String, Integer> weatherIconMap = new HashMap<String, Integer>();
	final private Integer cacheMinutes = 15;
	/**
	 * Sunday-first abbreviations, index 0 to 6, filled in populateWeatherMaps.
	 */
	String dayAbbreviations[];

	LocationManager locationManager;
	/**
	 * Per-instance map from the same condition codes to localized text, keyed exactly like
	 * weatherIconMap.
	 */
	Map<String, String> weatherDescriptions = new HashMap<String, String>();
	WorldWeather weatherData;

	Context context;
	TextView weatherText;
	TextView locationText;
	TextView obsTimeText;
	TextView temperatureText;
	TextView windText;
	TextView pressureText;
	TextView humidityText;
	TextView visibilityText;
	TextView sunriseText;
	TextView sunsetText;
	ImageView weatherImage;

	/**
	 * Position and accuracy fields start at 0 and are not set anywhere in this class; the
	 * location listener writes them while the task's worker thread waits for them.
	 */
	volatile double latitude;
	volatile double longitude;
	float accuracy;

	GridView forecastGrid;
	ForecastAdapter forecastAdapter;

	WeatherLocationListener locationListener;

	/**
	 * Calls getString, so it needs the activity's resources; that is why onCreate runs it after
	 * super.onCreate. Keys are strings, not integers, so a lookup must use the same text form, for
	 * example "113" rather than 113. A code that is not listed returns null from either map.
	 */
	public void populateWeatherMaps() {
		// Index 0 is Sunday and 6 is Saturday, so any code that indexes this array must use that
		// Sunday-first numbering.
		dayAbbreviations = new String[7];
		dayAbbreviations[0] = getString(R.string.sundayAbbr);
		dayAbbreviations[1] = getString(R.string.mondayAbbr);
		dayAbbreviations[2] = getString(R.string.tuesdayAbbr);
		dayAbbreviations[3] = getString(R.string.wednesdayAbbr);
		dayAbbreviations[4] = getString(R.string.thursdayAbbr);
		dayAbbreviations[5] = getString(R.string.fridayAbbr);
		dayAbbreviations[6] = getString(R.string.saturdayAbbr);

		// Several codes share one drawable, grouped by the trailing labels. The description table
		// below uses the same keys in the same groups, so for any listed code the icon and the
		// text agree.
		weatherIconMap.put("248", R.drawable.cloudy);
		weatherIconMap.put("122", R.drawable.cloudy); // cloudy
		weatherIconMap.put("119", R.drawable.cloudy);
		weatherIconMap.put("377", R.drawable.hail); // hail
		weatherIconMap.put("374", R.drawable.hail);
		weatherIconMap.put("350", R.drawable.hail);
		weatherIconMap.put("359", R.drawable.heavy_rain); // heavy rain
		weatherIconMap.put("308", R.drawable.heavy_rain);
		weatherIconMap.put("305", R.drawable.heavy_rain);
		weatherIconMap.put("353", R.drawable.light_rain); // light rain
		weatherIconMap.put("296", R.drawable.light_rain);
		weatherIconMap.put("293", R.drawable.light_rain);
		weatherIconMap.put("266", R.drawable.light_rain);
		weatherIconMap.put("263", R.drawable.light_rain);
		weatherIconMap.put("176", R.drawable.light_rain);
		weatherIconMap.put("143", R.drawable.light_rain);
		weatherIconMap.put("356", R.drawable.moderate_rain); // moderate
																// rain
		weatherIconMap.put("302", R.drawable.moderate_rain);
		weatherIconMap.put("299", R.drawable.moderate_rain);
		weatherIconMap.put("116", R.drawable.partly_sunny); // partly
															// sunny
		weatherIconMap.put("395", R.drawable.rain_snow); // rainsnow
		weatherIconMap.put("392", R.drawable.rain_snow);
		weatherIconMap.put("365", R.drawable.rain_snow);
		weatherIconMap.put("362", R.drawable.rain_snow);
		weatherIconMap.put("320", R.drawable.rain_snow);
		weatherIconMap.put("317", R.drawable.rain_snow);
		weatherIconMap.put("314", R.drawable.rain_snow);
		weatherIconMap.put("311", R.drawable.rain_snow);
		weatherIconMap.put("284", R.drawable.rain_snow);
		weatherIconMap.put("281", R.drawable.rain_snow);
		weatherIconMap.put("260", R.drawable.rain_snow);
		weatherIconMap.put("185", R.drawable.rain_snow);
		weatherIconMap.put("182", R.drawable.rain_snow);
		weatherIconMap.put("386", R.drawable.rain_thunder); // rainthunder
		weatherIconMap.put("200", R.drawable.rain_thunder);
		weatherIconMap.put("371", R.drawable.snow); // snow
		weatherIconMap.put("368", R.drawable.snow);
		weatherIconMap.put("338", R.drawable.snow);
		weatherIconMap.put("335", R.drawable.snow);
		weatherIconMap.put("332", R.drawable.snow);
		weatherIconMap.put("329", R.drawable.snow);
		weatherIconMap.put("326", R.drawable.snow);
		weatherIconMap.put("323", R.drawable.snow);
		weatherIconMap.put("230", R.drawable.snow);
		weatherIconMap.put("227", R.drawable.snow);
		weatherIconMap.put("179", R.drawable.snow);
		weatherIconMap.put("389", R.drawable.storms); // thunderstorms
		weatherIconMap.put("113", R.drawable.sunny); // sunny

		// Text comes from string resources, so it follows the device locale at the time this runs.
		// Each entry is resolved once, when the table is filled.
		weatherDescriptions.put("248", this.getString(R.string.weatherCloudy));
		weatherDescriptions.put("122", this.getString(R.string.weatherCloudy)); // cloudy
		weatherDescriptions.put("119", this.getString(R.string.weatherCloudy));
		weatherDescriptions.put("377", this.getString(R.string.weatherHail)); // hail
		weatherDescriptions.put("374", this.getString(R.string.weatherHail));
		weatherDescriptions.put("350", this.getString(R.string.weatherHail));
		weatherDescriptions.put("359", this.getString(R.string.weatherHeavyRain)); // heavy
																					// rain
		weatherDescriptions.put("308", this.getString(R.string.weatherHeavyRain));
		weatherDescriptions.put("305", this.getString(R.string.weatherHeavyRain));
		weatherDescriptions.put("353", this.getString(R.string.weatherLightRain)); // light
																					// rain
		weatherDescriptions.put("296", this.getString(R.string.weatherLightRain));
		weatherDescriptions.put("293", this.getString(R.string.weatherLightRain));
		weatherDescriptions.put("266", this.getString(R.string.weatherLightRain));
		weatherDescriptions.put("263", this.getString(R.string.weatherLightRain));
		weatherDescriptions.put("176", this.getString(R.string.weatherLightRain));
		weatherDescriptions.put("143", this.getString(R.string.weatherLightRain));
		weatherDescriptions.put("356", this.getString(R.string.weatherModerateRain)); // moderate
																						// rain
		weatherDescriptions.put("302", this.getString(R.string.weatherModerateRain));
		weatherDescriptions.put("299", this.getString(R.string.weatherModerateRain));
		weatherDescriptions.put("116", this.getString(R.string.weatherPartlySunny)); // partly
																						// sunny
		weatherDescriptions.put("395", this.getString(R.string.weatherRainSnow)); // rainsnow
		weatherDescriptions.put("392", this.getString(R.string.weatherRainSnow));
		weatherDescriptions.put("365", this.getString(R.string.weatherRainSnow));
		weatherDescriptions.put("362", this.getString(R.string.weatherRainSnow));
		weatherDescriptions.put("320", this.getString(R.string.weatherRainSnow));
		weatherDescriptions.put("317", this.getString(R.string.weatherRainSnow));
		weatherDescriptions.put("314", this.getString(R.string.weatherRainSnow));
		weatherDescriptions.put("311", this.getString(R.string.weatherRainSnow));
		weatherDescriptions.put("284", this.getString(R.string.weatherRainSnow));
		weatherDescriptions.put("281", this.getString(R.string.weatherRainSnow));
		weatherDescriptions.put("260", this.getString(R.string.weatherRainSnow));
		weatherDescriptions.put("185", this.getString(R.string.weatherRainSnow));
		weatherDescriptions.put("182", this.getString(R.string.weatherRainSnow));
		weatherDescriptions.put("386", this.getString(R.string.weatherRainThunder)); // rainthunder
		weatherDescriptions.put("200", this.getString(R.string.weatherRainThunder));
		weatherDescriptions.put("371", this.getString(R.string.weatherSnow)); // snow
		weatherDescriptions.put("368", this.getString(R.string.weatherSnow));
		weatherDescriptions.put("338", this.getString(R.string.weatherSnow));
		weatherDescriptions.put("335", this.getString(R.string.weatherSnow));
		weatherDescriptions.put("332", this.getString(R.string.weatherSnow));
		weatherDescriptions.put("329", this.getString(R.string.weatherSnow));
		weatherDescriptions.put("326", this.getString(R.string.weatherSnow));
		weatherDescriptions.put("323", this.getString(R.string.weatherSnow));
		weatherDescriptions.put("230", this.getString(R.string.weatherSnow));
		weatherDescriptions.put("227", this.getString(R.string.weatherSnow));
		weatherDescriptions.put("179", this.getString(R.string.weatherSnow));
		weatherDescriptions.put("389", this.getString(R.string.weatherThunderstorms)); // thunderstorms
		weatherDescriptions.put("113", this.getString(R.string.weatherSunny)); // sunny
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls below, or they return null.
		setContentView(R.layout.weather_forecast_view);

		// enable up navigation in actionbar
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		this.context = this;
		// Filled here, before onResume can start the task, so both tables exist before any
		// forecast work begins.
		populateWeatherMaps();

		// get location manager
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

		// Cached once per creation. A recreated activity, for example after rotation, looks them
		// up again against its new layout.
		weatherText = (TextView) findViewById(R.id.weatherValue);
		locationText = (TextView) findViewById(R.id.locationValue);
		obsTimeText = (TextView) findViewById(R.id.obsTimeValue);
		temperatureText = (TextView) findViewById(R.id.temperatureValue);
		windText = (TextView) findViewById(R.id.windValue);
		pressureText = (TextView) findViewById(R.id.pressureValue);
		humidityText = (TextView) findViewById(R.id.humidityValue);
		visibilityText = (TextView) findViewById(R.id.visibilityValue);
		sunriseText = (TextView) findViewById(R.id.sunriseValue);
		sunsetText = (TextView) findViewById(R.id.sunsetValue);
		weatherImage = (ImageView) findViewById(R.id.weatherImage);

		// update custom title bar
		updateActiveTripBar();

		// connect to grid view
		forecastGrid = (GridView) findViewById(R.id.gridView1);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// Runs on every return to the foreground, so each resume starts a new task whenever the
		// provider check passes.
		super.onResume();

		// only run the forecast task when the network location provider is available
		if (checkLocationProvider(locationManager, LocationManager.NETWORK_PROVIDER)) {
			
			// The task receives this activity, which gives it access to the views and tables
			// filled in onCreate. If the network provider is off, nothing is started and the
			// screen keeps what it showed before.
			WeatherForecastTask task = new WeatherForecastTask(this);
			task.execute();				
		}
	}
}
