/*
 * Robolectric tests check the weather screen against a local HTTP stub that serves sample
 * observations. The stub starts once for the class, and before each test the worldweather.url
 * system property is pointed at its real port. AsyncTask work is diverted into a list, so open can
 * drive the whole flow by hand. It sets up the activity, feeds it a network location fix, idles
 * the main looper, runs the queued tasks on the test thread, then idles again. Expected sunrise
 * and sunset strings come from the same calculator library and 12-hour formatter, so they follow
 * the day and time zone the tests run in.
 */
package com.velmetra.fishloggerlite.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.preference.PreferenceManager;
import android.widget.GridView;
import android.widget.TextView;

import com.luckycatlabs.sunrisesunset.SunriseSunsetCalculator;
import com.sun.net.httpserver.HttpServer;
import com.velmetra.fishloggerlite.R;
import com.velmetra.fishloggerlite.dialog.Utilities;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import worldweather.WeatherServer;

@RunWith(RobolectricTestRunner.class)
public class WeatherForecastActivityTest {
	/**
	 * Shared by every test in the class; started and stopped by the class-level hooks.
	 */
	private static HttpServer server;
	/**
	 * Runnables the activity submits to AsyncTask land here unrun; open runs them, and a test that
	 * opens the screen twice has to clear them in between.
	 */
	private final List<Runnable> background = new ArrayList<Runnable>();
	private Context context;
	private LocationManager locationManager;

	@BeforeClass
	public static void startServer() throws Exception {
		// The stub serves the sample observations file; the port it actually got is read back in
		// serve.
		server = WeatherServer.start("stubs/worldweather/sample-observations.json", 0);
	}

	@AfterClass
	public static void stopServer() {
		// HttpServer.stop with a zero delay closes at once without waiting for open exchanges.
		server.stop(0);
	}

	@Before
	public void setUp() {
		// System properties outlive a single test, so the URL is reset here after
		// noOrBadAnswerShowsError has changed it.
		serve(WeatherServer.PATH);
		// Replacing the executor stops AsyncTask work from running on its own.
		ShadowPausedAsyncTask.overrideExecutor(background::add);
		context = RuntimeEnvironment.getApplication();
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// Network location is on by default; networkLocationOffAsksForIt switches it off again
		// before opening the screen.
		shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
	}

	private void serve(String path) {
		System.setProperty("worldweather.url", "http://127.0.0.1:" + server.getAddress().getPort() + path);
	}

	/** Opens the screen, delivers a network fix and lets the forecast task finish. */
	private WeatherForecastActivity open(double latitude, double longitude) {
		WeatherForecastActivity activity = Robolectric.setupActivity(WeatherForecastActivity.class);
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(latitude);
		fix.setLongitude(longitude);
		fix.setTime(System.currentTimeMillis());
		shadowOf(locationManager).simulateLocation(fix);
		// This idle lets the activity take the fix and queue its forecast task into background.
		shadowOf(getMainLooper()).idle();
		// Runs each queued task on the test thread, which does the request against the stub.
		for (Runnable task : background) {
			task.run();
		}
		// The second idle delivers the task results to the screen and any dialog they raise.
		shadowOf(getMainLooper()).idle();
		return activity;
	}

	private static String text(WeatherForecastActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Uses the same location, the default time zone and today's date, so the expected text changes
	 * with the day the test runs, just like the screen.
	 */
	private String sun(double latitude, double longitude, boolean rise) {
		SunriseSunsetCalculator calculator = new SunriseSunsetCalculator(
				new com.luckycatlabs.sunrisesunset.dto.Location(latitude, longitude), TimeZone.getDefault());
		Calendar today = Calendar.getInstance();
		return Utilities.formatTime12Hour(context, rise ? calculator.getOfficialSunriseForDate(today)
				: calculator.getOfficialSunsetForDate(today));
	}

	private static String latestDialogMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void showsNearestPlaceInImperialThenOffersPro() {
		WeatherForecastActivity activity = open(40.5, -80.1);

		assertEquals("Pittsburgh, Pennsylvania", text(activity, R.id.locationValue));
		assertEquals(context.getString(R.string.weatherPartlySunny), text(activity, R.id.weatherValue));
		// No unitsOfMeasure preference is set, so imperial units are expected.
		assertEquals("64 °F", text(activity, R.id.temperatureValue));
		assertEquals("WSW @ 9.0 mph", text(activity, R.id.windValue));
		assertEquals("30.0 inHg", text(activity, R.id.pressureValue));
		assertEquals("58 %", text(activity, R.id.humidityValue));
		assertEquals("9.94 mi", text(activity, R.id.visibilityValue));
		assertEquals(sun(40.5, -80.1, true), text(activity, R.id.sunriseValue));
		assertEquals(sun(40.5, -80.1, false), text(activity, R.id.sunsetValue));
		GridView grid = (GridView) activity.findViewById(R.id.gridView1);
		assertEquals(5, grid.getAdapter().getCount());

		// Once the forecast is shown, the latest dialog is the offer to buy the paid app.
		assertEquals(context.getString(R.string.purchaseProMessageWeather), latestDialogMessage());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		// Its positive button starts an intent whose data is a market details link.
		assertEquals("market://details?id=com.velmetra.fishloggerpro",
				shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void showsOtherPlaceInMetric() {
		// commit writes synchronously, so the metric setting ("1") is in place before the activity
		// reads it.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString("unitsOfMeasure", "1").commit();
		WeatherForecastActivity activity = open(46.7, -92.0);

		assertEquals("Duluth, Minnesota", text(activity, R.id.locationValue));
		assertEquals(context.getString(R.string.weatherLightRain), text(activity, R.id.weatherValue));
		assertEquals("5 °C", text(activity, R.id.temperatureValue));
		assertEquals("NE @ 24.14 km/h", text(activity, R.id.windValue));
		assertEquals("752.35 mmHg", text(activity, R.id.pressureValue));
		assertEquals("87 %", text(activity, R.id.humidityValue));
		assertEquals("8.0 km", text(activity, R.id.visibilityValue));
		assertEquals(sun(46.7, -92.0, true), text(activity, R.id.sunriseValue));
		GridView grid = (GridView) activity.findViewById(R.id.gridView1);
		assertEquals(5, grid.getAdapter().getCount());
	}

	@Test
	public void noOrBadAnswerShowsError() {
		String error = context.getString(R.string.errorDownloadingWeather);
		// Loopback port 1 is not the stub's port, so the first request fails to connect.
		System.setProperty("worldweather.url", "http://127.0.0.1:1" + WeatherServer.PATH);
		open(40.5, -80.1);
		assertEquals(error, latestDialogMessage());

		// Without clearing, the first task would run again alongside the new one.
		background.clear();
		// A path the stub does not serve gives the second failure, a bad answer rather than no
		// answer.
		serve("/missing");
		open(40.5, -80.1);
		assertEquals(error, latestDialogMessage());
	}

	@Test
	public void networkLocationOffAsksForIt() {
		shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		Robolectric.setupActivity(WeatherForecastActivity.class);
		assertEquals(context.getString(R.string.networkLocationRequired), latestDialogMessage());
		// Nothing was queued, so no download was started while the provider was off.
		assertEquals(0, background.size());
	}
}
