/*
 * Checks two map screens. The trip map opens with a trip choice dialog, and the chosen trips'
 * catches and waypoints become markers. The activity keeps marker ids mapped to point or waypoint
 * row ids, and the info-window adapter and click listener use that mapping to show and open the
 * right record. The location picker takes a start position, either in millionths of a degree under
 * LATITUDE_KEY and LONGITUDE_KEY or from the last network fix. On done it returns the chosen
 * position in degrees as doubles.
 */
package com.velmetra.fishloggerlite.activity;

import static android.os.Looper.getMainLooper;
import static com.velmetra.fishloggerlite.activity.ViewEventsTabsPagerTest.item;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.velmetra.fishloggerlite.R;
import com.velmetra.fishloggerlite.adapter.MapInfoWindowAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ViewMapActivityTest {

	@Test
	public void chosenTripsShowTheirCatchesAndWaypointsAndOpenTheDetail() {
		ViewEventsTabsPagerTest.seed();
		ViewMapActivity activity = Robolectric.setupActivity(ViewMapActivity.class);
		AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
		// Ticks the first two trips before OK, which yields both seeded catches and the single
		// waypoint as markers.
		shadowOf(choice).clickOnItem(0);
		shadowOf(choice).clickOnItem(1);
		choice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertEquals(2, activity.getMarkerPointIds().size());
		assertEquals(1, activity.getMarkerWaypointIds().size());

		String catchMarkerId = null;
		// Finds the marker id mapped to the first catch's row, p1.
		for (String id : activity.getMarkerPointIds().keySet()) {
			if (activity.getMarkerPointIds().get(id) == ViewEventsTabsPagerTest.p1) catchMarkerId = id;
		}
		// The marker is built by hand with that id. The waypoint marker below carries no title, so
		// the id is what selects the record.
		Marker marker = new Marker(catchMarkerId, new MarkerOptions().title("2026-05-01 08:00"));
		View window = new MapInfoWindowAdapter(activity).getInfoContents(marker);
		assertEquals("Ann", ((TextView) window.findViewById(R.id.anglerTextView)).getText().toString());
		assertEquals("Bass", ((TextView) window.findViewById(R.id.fishTextView)).getText().toString());
		String waypointMarkerId = activity.getMarkerWaypointIds().keySet().iterator().next();
		window = new MapInfoWindowAdapter(activity).getInfoContents(new Marker(waypointMarkerId, new MarkerOptions()));
		assertEquals("north shore", ((TextView) window.findViewById(R.id.descriptionTextView)).getText().toString());

		// Clicking the info window starts the catch detail with p1 under POINT_ID_KEY.
		new MapInfoWindowClickListener(activity).onInfoWindowClick(marker);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(CatchDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(ViewEventsTabsPagerTest.p1, detail.getLongExtra("POINT_ID_KEY", 0));
	}

	@Test
	public void aThirteenthTripIsRefused() {
		ViewEventsTabsPagerTest.seed();
		ViewMapActivity activity = Robolectric.setupActivity(ViewMapActivity.class);
		// Pretends twelve trips are already chosen, so ticking another must be undone and
		// announced by a toast.
		activity.selectedTripCount = 12;
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertFalse(activity.tripSelections.get(0));
		assertEquals(activity.getString(R.string.maxNumTripsSelected), ShadowToast.getTextOfLatestToast());
	}

	private SelectLocationMapActivity selectLocation(Intent intent) {
		// Every launch also passes a pin drawable under DRAWABLE_KEY.
		return Robolectric.buildActivity(SelectLocationMapActivity.class, intent.putExtra("DRAWABLE_KEY", R.drawable.catch_pin7)).setup().get();
	}

	@Test
	public void selectLocationReturnsTheGivenOrSelectedPosition() {
		SelectLocationMapActivity activity = selectLocation(new Intent().putExtra("LATITUDE_KEY", 45500000).putExtra("LONGITUDE_KEY", -93250000));
		GoogleMap map = ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
		// A start of 45500000 millionths of a degree centres the camera at 45.5.
		assertEquals(45.5, map.getCameraPosition().target.latitude, 1e-9);
		// With a start position given, done needs no further selection and returns that position
		// in degrees.
		activity.onOptionsItemSelected(item(R.id.done));
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals(-93.25, shadowOf(activity).getResultIntent().getDoubleExtra("LONGITUDE_KEY", 0), 1e-9);

		activity = selectLocation(new Intent().putExtra("LATITUDE_KEY", 45500000).putExtra("LONGITUDE_KEY", -93250000));
		map = ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
		map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(46.25, -94.5), 12));
		// onSelectPositionClick takes the camera target, here 46.25 / -94.5, as the chosen
		// position.
		activity.onSelectPositionClick(null);
		activity.onOptionsItemSelected(item(R.id.done));
		assertEquals(46.25, shadowOf(activity).getResultIntent().getDoubleExtra("LATITUDE_KEY", 0), 1e-9);

		activity = selectLocation(new Intent());
		activity.onOptionsItemSelected(item(R.id.cancel));
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
		// Cancel sets RESULT_CANCELED and a result intent with no extras.
		assertNull(shadowOf(activity).getResultIntent().getExtras());
	}

	@Test
	public void selectLocationStartsAtTheLastNetworkFixAndNeedsAPosition() {
		LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		// An enabled network provider with a simulated fix at 44 / -92 gives the picker its last
		// known location.
		shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(44.0);
		fix.setLongitude(-92.0);
		shadowOf(locationManager).simulateLocation(fix);

		SelectLocationMapActivity activity = selectLocation(new Intent());
		GoogleMap map = ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
		assertEquals(44.0, map.getCameraPosition().target.latitude, 1e-9);
		activity.onOptionsItemSelected(item(R.id.done));
		// A start taken from the fix only places the camera. Done keeps the screen open with a
		// toast until a position is selected, unlike a position given in the intent.
		assertFalse(activity.isFinishing());
		assertEquals(activity.getString(R.string.selectPositionMessage), ShadowToast.getTextOfLatestToast());
		activity.onSelectPositionClick(null);
		activity.onOptionsItemSelected(item(R.id.done));
		// Once a position is selected, done finishes and returns the fix's longitude, -92.0.
		assertTrue(activity.isFinishing());
		assertEquals(-92.0, shadowOf(activity).getResultIntent().getDoubleExtra("LONGITUDE_KEY", 0), 1e-9);
	}
}
