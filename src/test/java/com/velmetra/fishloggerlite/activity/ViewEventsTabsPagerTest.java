/*
 * Fills the app's content providers through the content resolver and exercises the event-history
 * pager. It covers the catch tab at position 0 and the waypoint tab at position 1, their filter
 * and sort dialogs, and the detail, modify and delete flows. Robolectric records the screens a
 * fragment starts for a result instead of running them. So each test takes the recorded intent,
 * builds that activity from it, drives it, and hands a result back to the caller with
 * receiveResult. The main looper is idled after steps that show a dialog or reload a list, so
 * posted work runs before the test reads it. The static fixture ids and helpers are shared with
 * ReportsTest and ViewMapActivityTest, which call seed themselves.
 */
package com.velmetra.fishloggerlite.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.internal.view.menu.MenuItemWrapper;
import com.actionbarsherlock.view.MenuItem;
import com.velmetra.fishloggerlite.R;
import com.velmetra.fishloggerlite.contentprovider.BaitContentProvider;
import com.velmetra.fishloggerlite.contentprovider.FishContentProvider;
import com.velmetra.fishloggerlite.contentprovider.FishermanContentProvider;
import com.velmetra.fishloggerlite.contentprovider.PointContentProvider;
import com.velmetra.fishloggerlite.contentprovider.TripContentProvider;
import com.velmetra.fishloggerlite.contentprovider.WaterwayContentProvider;
import com.velmetra.fishloggerlite.contentprovider.WaypointContentProvider;
import com.velmetra.fishloggerlite.contentprovider.WeatherContentProvider;
import com.velmetra.fishloggerlite.fragment.ViewEventsCatchFragment;
import com.velmetra.fishloggerlite.fragment.ViewEventsWaypointFragment;
import com.velmetra.fishloggerlite.model.Contact;
import com.velmetra.fishloggerlite.model.SpeciesSelection;
import com.velmetra.fishloggerlite.model.Waypoint;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ViewEventsTabsPagerTest {
	// Lake A holds the active Trip A with Ann's bass (p1) and a waypoint; River B holds Trip B with Bob's trout (p2)
	static long lakeA, tripA, tripB, p1, p2, weather1, waypoint1, ann, bass, jig;

	/**
	 * Arguments alternate column name and value, and each value is stored as its String.valueOf
	 * text, so numbers arrive as strings. An odd count throws ArrayIndexOutOfBoundsException on
	 * the missing value. The new row's id is parsed from the URI the provider returns.
	 */
	static long insert(Uri uri, Object... pairs) {
		ContentValues values = new ContentValues();
		for (int i = 0; i < pairs.length; i += 2) values.put((String) pairs[i], String.valueOf(pairs[i + 1]));
		return ContentUris.parseId(RuntimeEnvironment.getApplication().getContentResolver().insert(uri, values));
	}

	static void seed() {
		lakeA = insert(WaterwayContentProvider.contentUri, "waterway_name", "Lake A");
		long riverB = insert(WaterwayContentProvider.contentUri, "waterway_name", "River B");
		ann = insert(FishermanContentProvider.CONTENT_URI, "fisherman_name", "Ann");
		long bob = insert(FishermanContentProvider.CONTENT_URI, "fisherman_name", "Bob");
		bass = insert(FishContentProvider.CONTENT_URI, "fish_waterway_id", lakeA, "fish_name", "Bass");
		long trout = insert(FishContentProvider.CONTENT_URI, "fish_waterway_id", riverB, "fish_name", "Trout");
		jig = insert(BaitContentProvider.CONTENT_URI, "bait_type", "Jig", "bait_make", "Acme", "bait_model", "X1",
				"bait_color", "Red", "bait_length", "2", "bait_weight", "1");
		// Only Trip A is active (trip_active 1), and the catch tab first lists only that trip's
		// catch.
		tripA = insert(TripContentProvider.tripsUri, "trip_waterway_id", lakeA, "trip_name", "Trip A", "trip_trip_date", 1,
				"trip_active", 1, "trip_water_clarity_id", 2, "trip_water_temperature_f", 68);
		tripB = insert(TripContentProvider.tripsUri, "trip_waterway_id", riverB, "trip_name", "Trip B", "trip_trip_date", 2,
				"trip_active", 0, "trip_water_clarity_id", 2, "trip_water_temperature_f", 50);
		weather1 = insert(WeatherContentProvider.contentUri, "weather_weather", "Sunny", "weather_temperature_f", 50,
				"weather_relative_humidity", 40, "weather_wind_dir", "N", "weather_wind_mph", 10, "weather_pressure_in", 30, "weather_visibility_mi", 10);
		long weather2 = insert(WeatherContentProvider.contentUri, "weather_weather", "Rain", "weather_temperature_f", 40,
				"weather_relative_humidity", 90, "weather_wind_dir", "S", "weather_wind_mph", 5, "weather_pressure_in", 29, "weather_visibility_mi", 2);
		// Coordinates are in millionths of a degree: 45500000 is 45.5 degrees, as the detail test
		// expects.
		p1 = point(tripA, ann, bass, jig, weather1, 45500000, -93250000, "2026-05-01 08:00");
		p2 = point(tripB, bob, trout, jig, weather2, 46000000, -94000000, "2026-05-02 09:00");
		// The waypoint lies on Lake A, the waterway of the active trip.
		waypoint1 = insert(WaypointContentProvider.contentUri, "waypoint_waypoint_type", "Dock", "waypoint_waterway_id", lakeA,
				"waypoint_latitude_e6", 45600000, "waypoint_longitude_e6", -93300000, "waypoint_description", "north shore");
	}

	static long point(long trip, long angler, long fish, long bait, long weather, int lat, int lon, String title) {
		// Every catch gets the same length and a weight of 3 lb 4 oz. Only trip, angler, fish,
		// bait, weather, position and title vary.
		return insert(PointContentProvider.pointsUri, "point_trip_id", trip, "point_fisherman_id", angler, "point_fish_id", fish,
				"point_bait_id", bait, "point_weather_id", weather, "point_latitude_e6", lat, "point_longitude_e6", lon,
				"point_title", title, "point_fish_length", "12", "point_fish_weight_lbs", "3", "point_fish_weight_oz", "4");
	}

	static MenuItem item(int id) {
		// Wraps Robolectric's plain menu item in the ActionBarSherlock wrapper so it fits the
		// Sherlock onOptionsItemSelected signatures the screens take.
		return new MenuItemWrapper(new RoboMenuItem(id));
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static int count(Uri uri) {
		// Queries with no projection or selection. On a single-row URI such as pointsUri/<id>, the
		// count is 1 while the row exists and 0 after it is deleted.
		Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, null, null, null);
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

	private ViewEventsTabsPager pager;

	@Before
	public void setUp() {
		// Seeding comes before the pager starts so its first load sees the rows; idling then runs
		// the posted loading work.
		seed();
		pager = Robolectric.setupActivity(ViewEventsTabsPager.class);
		shadowOf(getMainLooper()).idle();
	}

	private Fragment tab(int position) {
		// FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", so this
		// finds the live fragment without going through the adapter.
		return pager.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
	}

	private ListView list(int position) {
		// Each tab's list carries the platform id android.R.id.list.
		return (ListView) tab(position).getView().findViewById(android.R.id.list);
	}

	// Runs a filter screen the fragment started and hands its result back
	private Intent runFilter(Class<? extends BaseViewEventsFilterActivity> screen, SpeciesSelectionEdit edit) {
		// Must follow the fragment's open call directly. It takes the next recorded
		// start-for-result and asserts that it targets the expected filter screen.
		Intent started = shadowOf(pager).getNextStartedActivityForResult().intent;
		assertEquals(screen.getName(), started.getComponent().getClassName());
		BaseViewEventsFilterActivity filter = Robolectric.buildActivity(screen, started).setup().get();
		edit.apply(filter);
		filter.onOptionsItemSelected(item(R.id.apply));
		// The filter's own result intent goes back to the pager with RESULT_OK, and that is what
		// makes the tab reload under the new selection.
		shadowOf(pager).receiveResult(started, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
		return started;
	}

	/**
	 * Lets each test pass its edits to the filter screen as a lambda, which runs after setup and
	 * before apply.
	 */
	interface SpeciesSelectionEdit {
		void apply(BaseViewEventsFilterActivity filter);
	}

	@Test
	public void catchHistoryOpensOnActiveTripFiltersAndSorts() {
		ViewEventsCatchFragment catches = (ViewEventsCatchFragment) tab(0);
		// Each list item is a Contact, and its getPhone gives the fish name shown.
		assertEquals(1, list(0).getAdapter().getCount());
		assertEquals("Bass", ((Contact) list(0).getAdapter().getItem(0)).getPhone());

		catches.openFilter();
		runFilter(ViewEventsCatchFilterActivity.class, f -> {
			f.onOptionsItemSelected(item(R.id.clear));
			// Clearing first drops the default trip filter, so the angler filter alone keeps only
			// the second angler's trout.
			f.addAnglerNames(Arrays.asList("Bob"));
		});
		assertEquals(1, list(0).getAdapter().getCount());
		assertEquals("Trout", ((Contact) list(0).getAdapter().getItem(0)).getPhone());

		catches.openFilter();
		// With every filter cleared, both seeded catches show, and the sort below then orders
		// them.
		runFilter(ViewEventsCatchFilterActivity.class, f -> f.onOptionsItemSelected(item(R.id.clear)));
		catches.openSort();
		shadowOf(getMainLooper()).idle();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2); // fish ascending
		assertEquals(2, list(0).getAdapter().getCount());
		assertEquals("Bass", ((Contact) list(0).getAdapter().getItem(0)).getPhone());
		catches.openSort();
		shadowOf(getMainLooper()).idle();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3); // fish descending
		assertEquals("Trout", ((Contact) list(0).getAdapter().getItem(0)).getPhone());
	}

	@Test
	public void cancellingTheTripChoiceKeepsTheTripFilter() {
		SpeciesSelection selection = new SpeciesSelection();
		// Three names are more than the label shows, so it lists two and ends with "and more".
		selection.setTripNames(Arrays.asList("Trip A", "Trip B", "Trip C"));
		ViewEventsCatchFilterActivity filter = Robolectric.buildActivity(ViewEventsCatchFilterActivity.class,
				new Intent().putExtra("LOGGED_DATA_FILTER", selection)).setup().get();
		assertEquals("Trip A, Trip B, and more", text(filter, R.id.tripFilter));
		// null stands for the clicked button view.
		filter.handleTripButtonClick(null);
		shadowOf(getMainLooper()).idle();
		// The negative button cancels the trip choice. Applying afterwards must return the
		// original three names unchanged.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(getMainLooper()).idle();
		filter.onOptionsItemSelected(item(R.id.apply));
		SpeciesSelection result = (SpeciesSelection) shadowOf(filter).getResultIntent().getSerializableExtra("LOGGED_DATA_FILTER");
		assertEquals(Arrays.asList("Trip A", "Trip B", "Trip C"), result.getTripNames());
	}

	@Test
	public void catchDetailShowsTheCatchInTheUsersUnits() {
		// Clicking the only row starts the detail screen for a result; that intent is reused to
		// build the detail twice.
		shadowOf(list(0)).performItemClick(0);
		Intent intent = shadowOf(pager).getNextStartedActivityForResult().intent;
		CatchDetailActivity detail = Robolectric.buildActivity(CatchDetailActivity.class, intent).setup().get();
		assertEquals("Bass", text(detail, R.id.fishNameValue));
		assertEquals("Ann", text(detail, R.id.fishermanNameValue));
		assertEquals("Jig", text(detail, R.id.baitTypeValue));
		// 45500000 millionths shows as "45.5", and weather1's 50 degrees as "50.0".
		assertEquals("45.5", text(detail, R.id.latitudeValue));
		assertEquals("-93.25", text(detail, R.id.longitudeValue));
		assertEquals("Sunny", text(detail, R.id.weatherConditionValue));
		assertEquals("50.0", text(detail, R.id.weatherTemperatureValue));

		Context context = RuntimeEnvironment.getApplication();
		// The detail is rebuilt after the preference change. Unit "1" turns 50 F into (50 - 32) *
		// 5 / 9 = 10.0.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString("unitsOfMeasure", "1").commit();
		detail = Robolectric.buildActivity(CatchDetailActivity.class, intent).setup().get();
		assertEquals("10.0", text(detail, R.id.weatherTemperatureValue));
		// the trip form stores the water temperature as typed under the user's unit
		assertEquals("68.0", text(detail, R.id.tripWaterTemperatureValue));
	}

	@Test
	public void editFromTheDetailSavesTheNewPosition() {
		CatchDetailActivity detail = Robolectric.buildActivity(CatchDetailActivity.class,
				new Intent().putExtra("POINT_ID_KEY", p1)).setup().get();
		// Edit starts the modify screen. Its form's done starts the location map, so the new
		// position comes from that map's result, not from the form.
		detail.onOptionsItemSelected(item(R.id.edit));
		Intent modifyIntent = shadowOf(detail).getNextStartedActivityForResult().intent;
		CatchModifyActivity modify = Robolectric.buildActivity(CatchModifyActivity.class, modifyIntent).setup().get();
		shadowOf(getMainLooper()).idle();
		Fragment form = modify.getSupportFragmentManager().findFragmentById(R.id.logPointFragment);
		((SherlockFragment) form).onOptionsItemSelected(item(R.id.done));
		Intent mapIntent = shadowOf(modify).getNextStartedActivityForResult().intent;
		assertEquals(SelectLocationMapActivity.class.getName(), mapIntent.getComponent().getClassName());
		// Returning 47.0 / -95.0 from the map ends the edit and finishes the modify screen.
		shadowOf(modify).receiveResult(mapIntent, Activity.RESULT_OK,
				new Intent().putExtra("LATITUDE_KEY", 47.0).putExtra("LONGITUDE_KEY", -95.0));
		assertTrue(modify.isFinishing());

		// The detail reloads on RESULT_OK even with no data intent, and then shows the saved
		// latitude.
		shadowOf(detail).receiveResult(modifyIntent, Activity.RESULT_OK, null);
		assertEquals("47.0", text(detail, R.id.latitudeValue));
	}

	@Test
	public void deletingACatchRemovesItsWeatherRow() {
		ListView list = list(0);
		// The listener is called directly with p1 as the long-pressed row id; no view is passed.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, p1);
		shadowOf(getMainLooper()).idle();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // delete
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		// The tab reloads empty and the point and its weather1 row are gone. Trip B's catch is
		// left as the only point.
		assertEquals(0, list(0).getAdapter().getCount());
		assertEquals(0, count(Uri.parse(PointContentProvider.pointsUri + "/" + p1)));
		assertEquals(0, count(Uri.parse(WeatherContentProvider.contentUri + "/" + weather1)));
		assertEquals(1, count(PointContentProvider.pointsUri));
	}

	@Test
	public void waterwayTicksStayWithTheirRowsWhenTheListScrolls() throws Exception {
		// W10 to W49 add forty waterways to the two seeded ones, enough rows for the dialog list
		// to scroll. Their two-digit numbers keep text order equal to numeric order.
		for (int i = 10; i < 50; i++) {
			insert(WaterwayContentProvider.contentUri, "waterway_name", "W" + i);
		}
		((ViewEventsWaypointFragment) tab(1)).openFilterActivity();
		Intent started = shadowOf(pager).getNextStartedActivityForResult().intent;
		Robolectric.buildActivity(ViewEventsWaypointFilterActivity.class, started).setup().get().findViewById(R.id.waterwayButton).performClick();
		Loaders.idle();
		// The waterway choice dialog's list is handed to a shared check that its ticks stay with
		// their rows as the list scrolls.
		BaitSelectActivityTest.assertTicksFollowRows((ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialogListView));
	}

	@Test
	public void waypointHistoryFiltersEditsAndDeletes() {
		ViewEventsWaypointFragment waypoints = (ViewEventsWaypointFragment) tab(1);
		// Only the seeded Lake A waypoint is listed.
		assertEquals(1, list(1).getAdapter().getCount());

		waypoints.openFilterActivity();
		// The waypoint is on Lake A, so a River B filter empties the tab.
		runFilter(ViewEventsWaypointFilterActivity.class, f -> f.addWaterwayNames(Arrays.asList("River B")));
		assertEquals(0, list(1).getAdapter().getCount());
		waypoints.openFilterActivity();
		runFilter(ViewEventsWaypointFilterActivity.class, f -> f.onOptionsItemSelected(item(R.id.clear)));
		waypoints.openSortDialog();
		shadowOf(getMainLooper()).idle();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals(1, list(1).getAdapter().getCount());

		// edit through the long-press choice, then the modify screen
		ListView list = list(1);
		// In the long-press choice, item 0 is edit and item 1 is delete; the id passed is the
		// waypoint's row id.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, waypoint1);
		shadowOf(getMainLooper()).idle();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent started = shadowOf(pager).getNextStartedActivityForResult().intent;
		WaypointModifyActivity modify = Robolectric.buildActivity(WaypointModifyActivity.class, started).setup().get();
		((EditText) modify.findViewById(R.id.waypointType)).setText("Weed bed");
		modify.onOptionsItemSelected(item(R.id.done));
		// Returning RESULT_OK to the pager, with no data, reloads the tab so the new type shows.
		shadowOf(pager).receiveResult(started, Activity.RESULT_OK, null);
		assertEquals("Weed bed", ((Waypoint) list(1).getAdapter().getItem(0)).getWaypointType());

		// The list is looked up again after the reload before the second long-press.
		list = list(1);
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, waypoint1);
		shadowOf(getMainLooper()).idle();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertEquals(0, list(1).getAdapter().getCount());
		// The positive button confirms the delete, which removes the row from the provider too,
		// leaving none.
		assertEquals(0, count(WaypointContentProvider.contentUri));
	}
}
