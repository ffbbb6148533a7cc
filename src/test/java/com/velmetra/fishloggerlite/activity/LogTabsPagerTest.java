/*
 * Drives the catch and waypoint logging screen end to end under Robolectric, against content
 * providers seeded in setUp and a local weather stub. Background mark tasks the screen starts are
 * captured in the tasks list rather than run. Each test therefore finishes the form, then supplies
 * a GPS fix or a map result, and only then runs the tasks through mark and checks the stored row.
 * Dialog helpers click a launcher row, drain the main looper and hand back the dialog that
 * appeared. Other tests cover the photo sources, the GPS accuracy wait and the redirects when
 * setup data is missing.
 */
package com.velmetra.fishloggerlite.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TimePicker;


import com.actionbarsherlock.internal.view.menu.MenuItemWrapper;
import com.sun.net.httpserver.HttpServer;
import com.velmetra.fishloggerlite.FishLoggerPaths;
import com.velmetra.fishloggerlite.R;
import com.velmetra.fishloggerlite.contentprovider.BaitContentProvider;
import com.velmetra.fishloggerlite.contentprovider.FishContentProvider;
import com.velmetra.fishloggerlite.contentprovider.FishermanContentProvider;
import com.velmetra.fishloggerlite.contentprovider.PointContentProvider;
import com.velmetra.fishloggerlite.contentprovider.TripContentProvider;
import com.velmetra.fishloggerlite.contentprovider.WaterwayContentProvider;
import com.velmetra.fishloggerlite.contentprovider.WaypointContentProvider;
import com.velmetra.fishloggerlite.contentprovider.WeatherContentProvider;
import com.velmetra.fishloggerlite.model.OptionsBundle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import worldweather.WeatherServer;

@RunWith(RobolectricTestRunner.class)
public class LogTabsPagerTest {
	/**
	 * Application context used for every provider insert and query and for the preferences in
	 * these tests.
	 */
	private final Context context = RuntimeEnvironment.getApplication();
	private HttpServer weather;
	/** The mark tasks the screen started, held until the test runs them. */
	private final List<Runnable> tasks = new ArrayList<Runnable>();
	/**
	 * Row ids from setUp; the tests compare them with the foreign keys written to saved catches.
	 */
	private long waterwayId, fishId, baitId, anglerId, tripId;

	/**
	 * Builds one row from alternating column/value arguments, storing every value through
	 * String.valueOf, and returns the id parsed from the inserted row's Uri. An odd argument count
	 * runs past the array's end. For example insert(uri, "fish_name", "Pike", "fish_waterway_id",
	 * 3) puts two columns, both as text.
	 */
	private long insert(Uri uri, Object... pairs) {
		ContentValues values = new ContentValues();
		for (int i = 0; i < pairs.length; i += 2) {
			values.put((String) pairs[i], String.valueOf(pairs[i + 1]));
		}
		return ContentUris.parseId(context.getContentResolver().insert(uri, values));
	}

	@Before
	public void setUp() throws Exception {
		// Async tasks are appended to tasks instead of running, so a test chooses when, and on
		// which thread, the save happens after the screen has finished.
		ShadowPausedAsyncTask.overrideExecutor(tasks::add);
		// Port 0 lets the system choose a free port; the property below carries the port actually
		// bound, plus the stub's path.
		weather = WeatherServer.start("stubs/worldweather/sample-observations.json", 0);
		System.setProperty("worldweather.url", "http://127.0.0.1:" + weather.getAddress().getPort() + WeatherServer.PATH);
		// GPS is on by default; sendsUserAwayWithoutTripOrSetupAndAsksForGps turns it off for its
		// own case.
		shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		// Seeds one of each choice the form needs. The trip is saved active; the last test shows
		// that without an active trip the screen opens trip management instead.
		waterwayId = insert(WaterwayContentProvider.contentUri, "waterway_name", "Lake");
		fishId = insert(FishContentProvider.CONTENT_URI, "fish_waterway_id", waterwayId, "fish_name", "Pike");
		baitId = insert(BaitContentProvider.CONTENT_URI, "bait_type", "Jig", "bait_make", "Acme", "bait_model", "J1", "bait_color", "Red");
		anglerId = insert(FishermanContentProvider.fishermansUri, "fisherman_name", "Ann");
		tripId = insert(TripContentProvider.tripsUri, "trip_waterway_id", waterwayId, "trip_name", "5/1/2013-Lake",
				"trip_trip_date", 1000, "trip_active", 1, "trip_water_clarity_id", 1, "trip_water_temperature_f", 60);
	}

	@After
	public void tearDown() {
		// Zero delay closes the stub at once instead of waiting for exchanges in progress.
		weather.stop(0);
	}

	/** Presets the form through the last selections the log screen remembers. */
	private void lastSelections(int locationProvider) {
		// commit() writes synchronously, so the activity created next reads these values. Going by
		// the tests, 0 leads to the GPS path and 1 to the map picker.
		context.getSharedPreferences("LOG_POINT_PREFERENCES", Context.MODE_PRIVATE).edit()
				.putInt("lastLocationSelection", locationProvider).putLong("lastAnglerSelection", anglerId)
				.putLong("lastFishSelection", fishId).putLong("lastBaitSelection", baitId).commit();
	}

	/**
	 * Runs only what is queued on the main looper; loader queries on worker threads need
	 * Loaders.idle.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Clicks a launcher row and returns the newest dialog; the cast fails if the row opened
	 * something other than an AlertDialog.
	 */
	private static AlertDialog open(View row) {
		row.performClick();
		idle();
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	/**
	 * Presses the positive button and drains the looper so the choice reaches the form.
	 */
	private static void ok(AlertDialog dialog) {
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	/**
	 * Selects the Done action as ActionBarSherlock delivers it: a wrapped menu item carrying the
	 * done id.
	 */
	private static void done(Activity activity) {
		((LogTabsPager) activity).onMenuItemSelected(0, new MenuItemWrapper(new RoboMenuItem(R.id.done)));
		idle();
	}

	/**
	 * Simulates a GPS fix with its accuracy in metres, then drains the looper.
	 */
	private static void fix(double latitude, double longitude, float accuracy) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setAccuracy(accuracy);
		// Both clocks are stamped with now, as a complete Location carries wall time and
		// elapsed-realtime nanos.
		location.setTime(System.currentTimeMillis());
		location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).simulateLocation(location);
		idle();
	}

	/** Runs the mark tasks started so far and their results, then reads the rows. */
	private Cursor mark(Uri uri) {
		// Each captured task runs on the test thread and blocks it until done, in the order the
		// screen started them.
		for (Runnable task : tasks) {
			task.run();
		}
		// Cleared so later calls run only tasks started after this one.
		tasks.clear();
		// Delivers what the tasks posted back to the main looper, such as the confirmation toast.
		idle();
		Cursor c = context.getContentResolver().query(uri, null, null, null, null);
		// Leaves the cursor on the first row; with no rows it stays before it and only getCount is
		// meaningful.
		c.moveToFirst();
		return c;
	}

	/**
	 * Reads a column of the cursor's current row as text; an unknown column name throws.
	 */
	private static String text(Cursor c, String column) {
		return c.getString(c.getColumnIndexOrThrow(column));
	}

	/**
	 * Result extras of the map picker, in degrees.
	 */
	private static Intent position(double latitude, double longitude) {
		return new Intent().putExtra("LATITUDE_KEY", latitude).putExtra("LONGITUDE_KEY", longitude);
	}

	@Test
	public void logsCatchByGpsWithWeather() throws Exception {
		LogTabsPager activity = Robolectric.setupActivity(LogTabsPager.class);
		idle();
		// Tab 0 holds the catch form.
		View form = page(activity, 0).getView();

		// Choose automatic GPS so Done waits for a fix instead of opening the map.
		AlertDialog dialog = open(form.findViewById(R.id.locationProviderSelectLauncherLayout));
		((RadioButton) dialog.findViewById(R.id.automaticGPSRadioButton)).setChecked(true);
		ok(dialog);
		dialog = open(form.findViewById(R.id.anglerSelectLauncherLayout));
		// The angler list is filled by a loader on a worker thread, so item 0 can only be clicked
		// once that query is back; Ann is the only seeded angler.
		Loaders.idle();
		shadowOf((android.widget.ListView) dialog.findViewById(R.id.dialogListView)).performItemClick(0);
		ok(dialog);
		assertEquals("Ann", ((android.widget.TextView) form.findViewById(R.id.anglerNameTextView)).getText().toString());
		dialog = open(form.findViewById(R.id.fishSelectLauncherLayout));
		Loaders.idle();
		shadowOf((android.widget.ListView) dialog.findViewById(R.id.dialogListView)).performItemClick(0);
		ok(dialog);
		// Length 20, then pounds 3 and ounces 4, which the assertion below reads back from the
		// saved columns.
		dialog = open(form.findViewById(R.id.fishDetailsSelectLauncherLayout));
		((EditText) dialog.findViewById(R.id.lengthEditText)).setText("20");
		((EditText) dialog.findViewById(R.id.weightUnitsEditText)).setText("3");
		((EditText) dialog.findViewById(R.id.weightSubUnitsEditText)).setText("4");
		ok(dialog);
		// Bait is chosen on its own screen started for a result, not in a dialog, so the result is
		// fed back by hand.
		form.findViewById(R.id.baitSelectLauncherLayout).performClick();
		Intent baitRequest = shadowOf(activity).getNextStartedActivity();
		assertEquals(BaitSelectActivity.class.getName(), baitRequest.getComponent().getClassName());
		shadowOf(activity).receiveResult(baitRequest, Activity.RESULT_OK,
				new Intent().putExtra("BAIT_ID_KEY", baitId).putExtra("BAIT_FILTER_KEY", new OptionsBundle()));
		assertEquals("Acme", ((android.widget.TextView) form.findViewById(R.id.baitMakeTextView)).getText().toString());
		dialog = open(form.findViewById(R.id.notesSelectLauncherLayout));
		((EditText) dialog.findViewById(R.id.notesEditText)).setText("Near the dock");
		ok(dialog);
		// DatePicker months count from 0, so 4 is May, giving the 05/01/2013 in the title.
		dialog = open(form.findViewById(R.id.dateSelectLauncherLayout));
		((DatePicker) dialog.findViewById(R.id.datePicker1)).updateDate(2013, 4, 1);
		ok(dialog);
		dialog = open(form.findViewById(R.id.timeSelectLauncherLayout));
		((TimePicker) dialog.findViewById(R.id.timePicker1)).setHour(7);
		((TimePicker) dialog.findViewById(R.id.timePicker1)).setMinute(45);
		ok(dialog);

		// Done finishes the screen before any location exists; the save waits in the captured
		// task.
		done(activity);
		assertTrue(activity.isFinishing());
		// Accuracy 10 m is within the 100 m minimum that the preferences test pins as the default.
		fix(40.44, -79.99, 10);
		Cursor point = mark(PointContentProvider.pointsUri);
		assertEquals(1, point.getCount());
		// The title joins the chosen date and the 12-hour time: May 1, 2013 at 7:45.
		assertEquals("05/01/2013 7:45 AM", text(point, "point_title"));
		assertEquals(String.valueOf(anglerId), text(point, "point_fisherman_id"));
		assertEquals(String.valueOf(fishId), text(point, "point_fish_id"));
		assertEquals(String.valueOf(baitId), text(point, "point_bait_id"));
		assertEquals(String.valueOf(tripId), text(point, "point_trip_id"));
		assertEquals("20/3/4/Near the dock", text(point, "point_fish_length") + "/" + text(point, "point_fish_weight_lbs")
				+ "/" + text(point, "point_fish_weight_oz") + "/" + text(point, "point_catch_notes"));
		// Latitude is stored in microdegrees: 40.44 × 1,000,000 = 40440000.
		assertEquals("40440000", text(point, "point_latitude_e6"));
		Cursor weatherRow = context.getContentResolver().query(WeatherContentProvider.contentUri, null, null, null, null);
		assertEquals(1, weatherRow.getCount());
		weatherRow.moveToFirst();
		// The catch points at the only weather row, which came from the stub's sample
		// observations.
		assertEquals(text(weatherRow, "_id"), text(point, "point_weather_id"));
		assertEquals("Partly Cloudy", text(weatherRow, "weather_weather"));
		assertEquals(context.getString(R.string.fishMarkedMessage), ShadowToast.getTextOfLatestToast());
	}

	/** The catch (0) or waypoint (1) tab's fragment. */
	private static Fragment page(LogTabsPager activity, int tab) {
		return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + tab);
	}

	@Test
	public void inaccurateFixWaitsThenFallsBackToLastKnownLocation() throws Exception {
		lastSelections(0);
		LogTabsPager activity = Robolectric.setupActivity(LogTabsPager.class);
		idle();
		done(activity);
		// 500 m is worse than the 100 m minimum accuracy, so this fix must not be taken.
		fix(40.44, -79.99, 500);
		// A fix worse than minimumGPSAccuracy (100 m) is not taken: the task keeps waiting
		Thread worker = new Thread(tasks.remove(0));
		worker.start();
		worker.join(2500);
		// Still alive after 2.5 seconds means the task is still waiting for a better fix.
		assertTrue(worker.isAlive());
		// A 20 m fix meets the minimum; the join's 60 seconds is only an upper bound.
		fix(41.5, -80.5, 20);
		worker.join(60000);
		// 41.5 degrees becomes 41500000; mark runs any other captured tasks first, then reads the
		// row.
		assertEquals("41500000", text(mark(PointContentProvider.pointsUri), "point_latitude_e6"));

		// With no wait time left, the last known location is logged and the user told it may be inaccurate
		context.getContentResolver().delete(PointContentProvider.pointsUri, null, null);
		// An EditTextPreference stores strings, hence "0".
		android.preference.PreferenceManager.getDefaultSharedPreferences(context).edit().putString("accurateGPSWaitTime", "0").commit();
		// No fix is simulated for this screen; the 41.5 fix from above is the last one the
		// location service knew.
		done(Robolectric.setupActivity(LogTabsPager.class));
		assertEquals("41500000", text(mark(PointContentProvider.pointsUri), "point_latitude_e6"));
		assertEquals(context.getString(R.string.fishLoggedInaccurate), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void logsCatchAtMapPosition() throws Exception {
		lastSelections(1);
		LogTabsPager activity = Robolectric.setupActivity(LogTabsPager.class);
		idle();
		// With map selection preset, Done opens the map picker instead of waiting on GPS.
		done(activity);
		Intent request = shadowOf(activity).getNextStartedActivity();
		assertEquals(SelectLocationMapActivity.class.getName(), request.getComponent().getClassName());
		shadowOf(activity).receiveResult(request, Activity.RESULT_OK, position(40.5, -80.25));
		Cursor point = mark(PointContentProvider.pointsUri);
		// Both coordinates go to microdegrees with their sign kept: -80.25 becomes -80250000.
		assertEquals("40500000/-80250000", text(point, "point_latitude_e6") + "/" + text(point, "point_longitude_e6"));
	}

	@Test
	public void logsWaypointByGpsAndByMap() throws Exception {
		LogTabsPager activity = Robolectric.setupActivity(LogTabsPager.class);
		idle();
		// Tab 1 is the waypoint form; the pager must follow the tab host, as the next assertion
		// checks.
		activity.tabHost.setCurrentTab(1);
		idle();
		assertEquals(1, activity.viewPager.getCurrentItem());
		View form = page(activity, 1).getView();
		AlertDialog dialog = open(form.findViewById(R.id.locationProviderSelectLauncherLayout));
		((RadioButton) dialog.findViewById(R.id.automaticGPSRadioButton)).setChecked(true);
		ok(dialog);
		dialog = open(form.findViewById(R.id.waypointTypeSelectLauncherLayout));
		((EditText) dialog.findViewById(R.id.waypointTypeEditText)).setText("Weed bed");
		ok(dialog);
		dialog = open(form.findViewById(R.id.waypointDescriptionSelectLauncherLayout));
		((EditText) dialog.findViewById(R.id.waypointDescriptionEditText)).setText("North shore");
		ok(dialog);
		done(activity);
		fix(40.44, -79.99, 10);
		Cursor waypoint = mark(WaypointContentProvider.contentUri);
		// The waypoint is filed under the seeded waterway.
		assertEquals("Weed bed/North shore/40440000/" + waterwayId, text(waypoint, "waypoint_waypoint_type") + "/"
				+ text(waypoint, "waypoint_description") + "/" + text(waypoint, "waypoint_latitude_e6") + "/" + text(waypoint, "waypoint_waterway_id"));

		// Second pass on a fresh screen with manual selection, so Done goes to the map picker.
		context.getContentResolver().delete(WaypointContentProvider.contentUri, null, null);
		activity = Robolectric.setupActivity(LogTabsPager.class);
		activity.tabHost.setCurrentTab(1);
		idle();
		form = page(activity, 1).getView();
		dialog = open(form.findViewById(R.id.locationProviderSelectLauncherLayout));
		((RadioButton) dialog.findViewById(R.id.manualSelectionRadioButton)).setChecked(true);
		ok(dialog);
		dialog = open(form.findViewById(R.id.waypointTypeSelectLauncherLayout));
		((EditText) dialog.findViewById(R.id.waypointTypeEditText)).setText("Dock");
		ok(dialog);
		done(activity);
		Intent request = shadowOf(activity).getNextStartedActivity();
		assertEquals(SelectLocationMapActivity.class.getName(), request.getComponent().getClassName());
		shadowOf(activity).receiveResult(request, Activity.RESULT_OK, position(40.5, -80.25));
		waypoint = mark(WaypointContentProvider.contentUri);
		assertEquals("Dock/40500000/" + waterwayId, text(waypoint, "waypoint_waypoint_type") + "/"
				+ text(waypoint, "waypoint_latitude_e6") + "/" + text(waypoint, "waypoint_waterway_id"));
	}

	/** The device's gallery: answers the picked image's file path. */
	public static class Gallery extends ContentProvider {
		/**
		 * Set by the test before the app queries; static because Robolectric builds the provider
		 * itself.
		 */
		static String path;

		@Override public boolean onCreate() { return true; }
		/**
		 * Ignores the Uri and projection and answers one row holding only the DATA column, set to
		 * path.
		 */
		@Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			MatrixCursor c = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			c.addRow(new Object[] { path });
			return c;
		}
		@Override public String getType(Uri uri) { return "image/jpeg"; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String selection, String[] args) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	/**
	 * Writes a real 400×300 JPEG where the camera would have saved the photo, creating missing
	 * folders first.
	 */
	private static void jpeg(File file) throws Exception {
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
	}

	/**
	 * Taps item which of the photo source list, 0 camera or 1 gallery in these tests, and returns
	 * the intent the screen started.
	 */
	private static Intent choosePhotoSource(Activity activity, View form, int which) {
		AlertDialog list = open(form.findViewById(R.id.photoSelectLauncherLayout));
		shadowOf(list).clickOnItem(which);
		idle();
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void takesAndImportsPhotoAndCancelKeepsIt() throws Exception {
		// Map selection is preset so Done later leads to the map picker rather than a GPS wait.
		lastSelections(1);
		LogTabsPager activity = Robolectric.setupActivity(LogTabsPager.class);
		idle();
		View form = page(activity, 0).getView();

		Intent camera = choosePhotoSource(activity, form, 0);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The camera is asked to write to this Uri; the test writes the file there itself before
		// returning OK.
		Uri taken = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		jpeg(new File(taken.getPath()));
		shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
		// The thumbnail takes the photo's file name inside the thumbnails folder.
		File thumb = new File(FishLoggerPaths.thumbnailsDir, taken.getLastPathSegment());
		Bitmap b = BitmapFactory.decodeFile(thumb.getPath());
		// A 400×300 photo yields a square 128×128 thumbnail.
		assertEquals("128x128", b.getWidth() + "x" + b.getHeight());
		assertEquals(View.VISIBLE, form.findViewById(R.id.fishThumbnailImageView).getVisibility());

		Gallery.path = taken.getPath();
		Robolectric.buildContentProvider(Gallery.class).create("media");
		Intent gallery = choosePhotoSource(activity, form, 1);
		assertEquals(Intent.ACTION_PICK, gallery.getAction());
		shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		// A cancelled camera leaves the chosen photo as it was
		Intent cancelled = choosePhotoSource(activity, form, 0);
		shadowOf(activity).receiveResult(cancelled, Activity.RESULT_CANCELED, null);
		done(activity);
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, position(40.5, -80.25));
		Cursor point = mark(PointContentProvider.pointsUri);
		String stored = text(point, "point_photo_filename");
		// the catch keeps the import: the app's own copy of the picked photo, with its thumbnail
		assertNotEquals(taken.getLastPathSegment(), stored);
		assertTrue(new File(FishLoggerPaths.photosDir, stored).exists());
		assertTrue(new File(FishLoggerPaths.thumbnailsDir, stored).exists());

		// tapping the photo on the catch's detail opens the full photo
		CatchDetailActivity detail = Robolectric.buildActivity(CatchDetailActivity.class,
				new Intent().putExtra("POINT_ID_KEY", point.getLong(point.getColumnIndexOrThrow("_id")))).setup().get();
		detail.findViewById(R.id.imageButton1).performClick();
		Intent full = shadowOf(detail).getNextStartedActivity();
		assertEquals(CatchDetailPhotoActivity.class.getName(), full.getComponent().getClassName());
		CatchDetailPhotoActivity photo = Robolectric.buildActivity(CatchDetailPhotoActivity.class, full).setup().get();
		assertNotNull(((ImageView) photo.findViewById(R.id.imageView1)).getDrawable());
	}

	@Test
	public void sendsUserAwayWithoutTripOrSetupAndAsksForGps() throws Exception {
		lastSelections(0);
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// GPS is switched off while GPS is the preset source.
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		LogTabsPager activity = Robolectric.setupActivity(LogTabsPager.class);
		idle();
		done(activity);
		// Done asks the user to turn on GPS instead of saving.
		assertEquals(context.getString(R.string.gpsRequired), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// mark runs whatever was captured; zero rows shows nothing was saved.
		assertEquals(0, mark(PointContentProvider.pointsUri).getCount());

		// Without any bait the screen refuses to open: it toasts and finishes.
		context.getContentResolver().delete(BaitContentProvider.CONTENT_URI, null, null);
		activity = Robolectric.setupActivity(LogTabsPager.class);
		idle();
		assertEquals(context.getString(R.string.setupBaitBeforeLoggingCatches), ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());

		// Marking every trip inactive leaves none active; the screen then opens trip management
		// and finishes.
		ContentValues inactive = new ContentValues();
		inactive.put("trip_active", 0);
		context.getContentResolver().update(TripContentProvider.tripsUri, inactive, null, null);
		activity = Robolectric.setupActivity(LogTabsPager.class);
		assertEquals(ManageTripsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}
}
