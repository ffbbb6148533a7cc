/*
 * Robolectric tests exercise the app's content providers and table helpers against a database that
 * starts empty apart from seeded rows. Each test writes through resolver Uris or the table helper
 * methods. It then reads back through the providers' load methods or raw queries and checks
 * updates, deletes and the rows a delete takes with it. The insert helper also checks that every
 * insert returns the collection Uri plus the new id, since the editors update that Uri later.
 * Several checks read a freshly returned cursor without moving it, which relies on the provider
 * handing it back already on its first row.
 */
package com.velmetra.fishloggerlite.contentprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;

import com.velmetra.fishloggerlite.FishLoggerPaths;
import com.velmetra.fishloggerlite.database.FishermanTable;
import com.velmetra.fishloggerlite.database.FishermanTripTable;
import com.velmetra.fishloggerlite.database.PointTable;
import com.velmetra.fishloggerlite.database.WaterwayTable;
import com.velmetra.fishloggerlite.database.WaypointTable;
import com.velmetra.fishloggerlite.database.WeatherTable;
import com.velmetra.fishloggerlite.dialog.Utilities;
import com.velmetra.fishloggerlite.model.CatchPoint;
import com.velmetra.fishloggerlite.model.RateApplication;
import com.velmetra.fishloggerlite.model.SpeciesSelection;
import com.velmetra.fishloggerlite.model.Waypoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContentProvidersTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final ContentResolver resolver = context.getContentResolver();

	/**
	 * Same key/value builder as the activity tests; values are stored as strings, so numeric
	 * columns such as 62.7 or 12.5 arrive as text.
	 */
	private long insert(Uri uri, Object... pairs) {
		ContentValues values = new ContentValues();
		for (int i = 0; i < pairs.length; i += 2) {
			values.put((String) pairs[i], String.valueOf(pairs[i + 1]));
		}
		Uri item = resolver.insert(uri, values);
		// Every insert hands back the full item Uri, which the editors later update
		assertEquals(uri + "/" + ContentUris.parseId(item), item.toString());
		return ContentUris.parseId(item);
	}

	/**
	 * Fills every trip column the tests need with fixed values; the 62.7 water temperature is read
	 * back as a double in the trip test.
	 */
	private long insertTrip(long waterwayId, String name) {
		return insert(TripContentProvider.tripsUri, "trip_waterway_id", waterwayId, "trip_name", name,
				"trip_trip_date", 1000, "trip_active", 1, "trip_water_clarity_id", 2, "trip_water_temperature_f", 62.7);
	}

	/**
	 * Inserts a fixed catch point under the given trip and weather row; photo is the stored file
	 * name, or null for none.
	 */
	private long insertPoint(long tripId, long weatherId, String photo) {
		return PointTable.insertPoint(context, new CatchPoint(0, tripId, 1, 1, 1, weatherId, 45000000, -93000000,
				"Pike", photo, "notes", "20", "3", "4"));
	}

	@Test
	public void pointProviderInsertsLoadsUpdatesAndDeletesWithWeatherAndFiles() throws Exception {
		long weatherId = insert(WeatherContentProvider.contentUri, "weather_weather", "Sunny", "weather_temperature_f", 70.5);
		// Trip 3 has no trip row; listPointsByTrip still finds the point, so the listing goes by
		// the point's trip id alone.
		long pointId = insertPoint(3, weatherId, "c.jpg");
		CatchPoint point = PointContentProvider.loadPoint(context, pointId);
		assertEquals("notes", point.getCatchNotes());
		assertEquals(weatherId, point.getWeatherId());

		ContentValues values = new ContentValues();
		values.put("point_catch_notes", "changed");
		// Updates go to the item Uri, the collection Uri plus the point id.
		resolver.update(Uri.parse(PointContentProvider.pointsUri + "/" + pointId), values, null, null);
		assertEquals("changed", PointContentProvider.loadPoint(context, pointId).getCatchNotes());
		assertEquals(1, PointTable.listPointsByTrip(context, 3).size());

		File photo = new File(FishLoggerPaths.photosDir, "c.jpg");
		File thumb = new File(FishLoggerPaths.thumbnailsDir, "c.jpg");
		photo.getParentFile().mkdirs();
		thumb.getParentFile().mkdirs();
		// Empty photo and thumbnail files with the point's file name let the test see that
		// deletePoint removes both.
		assertTrue(photo.createNewFile() && thumb.createNewFile());
		PointTable.deletePoint(context, pointId);
		assertEquals(0, PointTable.listPointsByTrip(context, 3).size());
		// The weather table is empty again, so deleting the point also removed the weather row it
		// referenced.
		assertEquals(0, resolver.query(WeatherContentProvider.contentUri, null, null, null, null).getCount());
		assertFalse(photo.exists() || thumb.exists());
	}

	@Test
	public void fishermanProviderListsActiveAnglersAndMapsThemToTrips() {
		// Ann and Bob go in through two different Uris of the fisherman provider; the later
		// listings show both end up in one table.
		long ann = insert(FishermanContentProvider.CONTENT_URI, "fisherman_name", "Ann");
		long bob = insert(FishermanContentProvider.fishermansUri, "fisherman_name", "Bob");
		ContentValues values = new ContentValues();
		values.put("fisherman_name", "Anna");
		resolver.update(Uri.parse(FishermanContentProvider.CONTENT_URI + "/" + ann), values, null, null);
		insert(FishermanTripContentProvider.fishermanTripsUri, "fisherman_trip_fisherman_id", bob, "fisherman_trip_trip_id", 5);

		// The trip id comes in as the only selection argument, with a null selection.
		Cursor mapping = resolver.query(FishermanContentProvider.fishermanMappingByTripUri, null, null, new String[] {"5"}, null);
		assertEquals(2, mapping.getCount());
		// Anna has no link to trip 5, so the mapping lists her with 0 in the trip id column rather
		// than leaving her out.
		assertEquals("Anna", mapping.getString(mapping.getColumnIndex("fisherman_name")));
		assertEquals(0, mapping.getLong(mapping.getColumnIndex("fisherman_trip_trip_id")));
		mapping.moveToNext();
		assertEquals(bob, mapping.getLong(mapping.getColumnIndex("_id")));
		assertEquals(5, mapping.getLong(mapping.getColumnIndex("fisherman_trip_trip_id")));

		// An ended angler leaves the lists but still names its old catches
		FishermanTable.endFisherman(context, bob);
		// After endFisherman, Bob drops out of the plain listing and of the trip mapping, yet
		// loadFisherman still finds him by id.
		assertEquals(1, resolver.query(FishermanContentProvider.CONTENT_URI, new String[] {"_id"}, null, null, null).getCount());
		assertEquals(1, resolver.query(FishermanContentProvider.fishermanMappingByTripUri, null, null, new String[] {"5"}, null).getCount());
		assertEquals("Bob", FishermanContentProvider.loadFisherman(context, bob).getName());
	}

	@Test
	public void fishermanTripProviderListsAndDeletesLinksOfATrip() {
		// Two links belong to trip 5 and one to trip 6, so the later deletes can be checked per
		// trip.
		long link = insert(FishermanTripContentProvider.fishermanTripsUri, "fisherman_trip_fisherman_id", 1, "fisherman_trip_trip_id", 5);
		insert(FishermanTripContentProvider.fishermanTripsUri, "fisherman_trip_fisherman_id", 2, "fisherman_trip_trip_id", 5);
		insert(FishermanTripContentProvider.fishermanTripsUri, "fisherman_trip_fisherman_id", 1, "fisherman_trip_trip_id", 6);
		assertEquals(2, FishermanTripContentProvider.listFishermanTripsByTrip(context, 5).size());
		FishermanTripTable.deleteFishermanTrip(context, link);
		assertEquals(1, FishermanTripContentProvider.listFishermanTripsByTrip(context, 5).size());
		// Bulk delete by selection on the collection Uri removes only trip 5's remaining link.
		resolver.delete(FishermanTripContentProvider.fishermanTripsUri, "( fisherman_trip_trip_id = ? )", new String[] {"5"});
		assertEquals(0, FishermanTripContentProvider.listFishermanTripsByTrip(context, 5).size());
		assertEquals(1, FishermanTripContentProvider.listFishermanTripsByTrip(context, 6).size());
	}

	@Test
	public void waypointProviderFiltersAndSortsByWaterwayName() {
		long lake = insert(WaterwayContentProvider.contentUri, "waterway_name", "Lake");
		long river = insert(WaterwayContentProvider.contentUri, "waterway_name", "River");
		// The two waypoints sit on different waterways, which the filter and sort below rely on.
		long id = WaypointTable.insertWaypoint(context, new Waypoint(0, lake, 1, 2, "Dock", "old", null));
		WaypointTable.insertWaypoint(context, new Waypoint(0, river, 3, 4, "Reef", "rocks", null));
		Waypoint waypoint = WaypointContentProvider.loadWaypoint(context, id);
		waypoint.setDescription("new");
		// updateWaypoint returns the number of rows changed, one here.
		assertEquals(1, WaypointTable.updateWaypoint(context, waypoint));
		assertEquals("new", WaypointContentProvider.loadWaypoint(context, id).getDescription());

		SpeciesSelection filter = new SpeciesSelection();
		// The selection's name field carries the ORDER BY clause here, and the results come back
		// River then Lake.
		filter.setName("waterway_name DESC");
		List<Waypoint> all = WaypointContentProvider.loadWaypoints(context, filter);
		assertEquals(Arrays.asList("River", "Lake"), Arrays.asList(all.get(0).getWaterwayName(), all.get(1).getWaterwayName()));
		// Listing waterway names narrows the result to waypoints on those waterways.
		filter.setWaterwayNames(Arrays.asList("Lake"));
		List<Waypoint> lakeOnly = WaypointContentProvider.loadWaypoints(context, filter);
		assertEquals(1, lakeOnly.size());
		assertEquals("Dock", lakeOnly.get(0).getWaypointType());

		resolver.delete(Uri.parse(WaypointContentProvider.contentUri + "/" + id), null, null);
		// The filter still asks for Lake only, and the Dock waypoint was its only match, so the
		// delete leaves none.
		assertEquals(0, WaypointContentProvider.loadWaypoints(context, filter).size());
	}

	@Test
	public void waterwayProviderEditsAndDeletesWithItsFishAndTrips() {
		long lake = insert(WaterwayContentProvider.contentUri, "waterway_name", "Lake");
		ContentValues values = new ContentValues();
		values.put("waterway_name", "Big Lake");
		resolver.update(Uri.parse(WaterwayContentProvider.contentUri + "/" + lake), values, null, null);
		// Read without moving, as the bottom bar does
		Cursor cursor = resolver.query(Uri.parse(WaterwayContentProvider.contentUri + "/" + lake), null, null, null, null);
		assertEquals("Big Lake", cursor.getString(cursor.getColumnIndex("waterway_name")));
		assertEquals("Big Lake", WaterwayContentProvider.loadWaterway(context, lake).getName());

		// A fish, a trip and a point under that trip hang off the lake, so the delete's cascade
		// can be checked at every level.
		insert(FishContentProvider.CONTENT_URI, "fish_waterway_id", lake, "fish_name", "Pike");
		long trip = insertTrip(lake, "Morning");
		insertPoint(trip, 0, null);
		WaterwayTable.deleteWaterway(context, lake);
		assertEquals(0, WaterwayTable.loadAll(context).size());
		assertEquals(0, resolver.query(FishContentProvider.CONTENT_URI, null, null, null, null).getCount());
		assertEquals(0, resolver.query(TripContentProvider.tripsUri, null, null, null, null).getCount());
		assertEquals(0, resolver.query(PointContentProvider.pointsUri, null, null, null, null).getCount());
	}

	@Test
	public void tripFishAndBaitInsertsReturnUrisTheEditorsUpdate() {
		long trip = insertTrip(1, "Morning");
		// The temperature went in as the string "62.7" and comes back as a double.
		assertEquals(62.7, TripContentProvider.getTrips(context, 1).get(0).getWaterTemperatureF(), 0.001);
		ContentValues values = new ContentValues();
		values.put("trip_name", "Evening");
		// The trip update returns one changed row for its item Uri.
		assertEquals(1, resolver.update(Uri.parse(TripContentProvider.tripsUri + "/" + trip), values, null, null));
		long fish = insert(FishContentProvider.CONTENT_URI, "fish_waterway_id", 1, "fish_name", "Pike");
		assertEquals("Pike", FishContentProvider.getFish(context, fish).getName());
		// The bait insert is checked only through the Uri test inside insert.
		insert(BaitContentProvider.CONTENT_URI, "bait_type", "Jig", "bait_make", "Acme", "bait_model", "J1", "bait_color", "red");
	}

	@Test
	public void rateApplicationProviderCountsStartsAndKeepsRating() {
		// The rate helpers take an activity, so a bare FragmentActivity is set up for them.
		FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
		assertEquals(0, RateApplicationContentProvider.loadRateApplications(activity).size());
		Utilities.incrementRateCounter(activity);
		Utilities.incrementRateCounter(activity);
		Utilities.markAppRated(activity);
		// Two increments and the rated mark all land on one row: counter 2, rated 1.
		List<RateApplication> rows = RateApplicationContentProvider.loadRateApplications(activity);
		assertEquals(1, rows.size());
		assertEquals(2, rows.get(0).getCounter());
		assertEquals(1, rows.get(0).getRated());
	}

	@Test
	public void weatherProviderStoresAndDeletesARow() {
		long id = insert(WeatherContentProvider.contentUri, "weather_weather", "Rain", "weather_wind_mph", 12.5);
		// Reads the stored row back by id with a two-column projection, so indexes 0 and 1 follow
		// that order.
		Cursor cursor = resolver.query(WeatherContentProvider.contentUri, new String[] {"weather_weather", "weather_wind_mph"},
				"_id = ?", new String[] {String.valueOf(id)}, null);
		assertEquals("Rain", cursor.getString(0));
		assertEquals(12.5, cursor.getDouble(1), 0.001);
		WeatherTable.deleteWeather(context, id);
		assertEquals(0, resolver.query(WeatherContentProvider.contentUri, null, null, null, null).getCount());
	}

	@Test
	public void waterClarityProviderServesTheSeed() {
		Cursor cursor = resolver.query(WaterClarityContentProvider.contentUri, new String[] {"_id", "water_clarity_text"}, null, null, null);
		// Four clarity rows exist without any insert, and the first is Not Specified.
		assertEquals(4, cursor.getCount());
		assertEquals("Not Specified", cursor.getString(1));
	}
}
