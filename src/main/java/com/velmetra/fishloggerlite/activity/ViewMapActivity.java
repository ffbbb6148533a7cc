/*
 * Shows logged catches and waypoints on a map. onCreate asks for the trips to show (at most 12,
 * counted by ViewMapTripChoiceListener); confirmTripSelection then places a marker for each catch
 * of the chosen trips and each waypoint of their waterways. The marker ids map to point and
 * waypoint ids, which MapInfoWindowAdapter and MapInfoWindowClickListener read back.
 */
package com.velmetra.fishloggerlite.activity;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.velmetra.fishloggerlite.R;
import com.velmetra.fishloggerlite.adapter.MapInfoWindowAdapter;
import com.velmetra.fishloggerlite.contentprovider.TripContentProvider;
import com.velmetra.fishloggerlite.contentprovider.WaypointContentProvider;
import com.velmetra.fishloggerlite.database.PointTable;
import com.velmetra.fishloggerlite.database.WaypointTable;
import com.velmetra.fishloggerlite.model.CatchPoint;
import com.velmetra.fishloggerlite.model.Waypoint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ViewMapActivity extends BaseSherlockFragmentActivity {

	// Properties
	private GoogleMap map;
	private int zoomLevel;
	/**
	 * Marker id to catch point id; a marker found here opens the catch detail when its info
	 * window is tapped.
	 */
	Map<String, Long> markerPointIds = new HashMap<String, Long>();
	Map<String, Long> markerWaypointIds = new HashMap<String, Long>();
	
	// Trip choice, one entry per trip row in the same order
	private List<Long> tripIds = new ArrayList<Long>();
	private List<Long> tripWaterwayIds = new ArrayList<Long>();
	List<Boolean> tripSelections = new ArrayList<Boolean>();
	boolean[] tripChecked;
	int selectedTripCount = 0;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_map);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		// Load user preferences
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		zoomLevel = Integer.valueOf(preferences.getString("initialZoomLevel", "12"));
		
		// Get a pointer to the map
		map = ((SupportMapFragment) this.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
		map.setMyLocationEnabled(true);
		if (Integer.valueOf(preferences.getString("initialMapMode", "0")) == 0) {
			map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
		}
		else {
			map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
		}
		map.setInfoWindowAdapter(new MapInfoWindowAdapter(this));
		map.setOnInfoWindowClickListener(new MapInfoWindowClickListener(this));
		
		updateActiveTripBar();
		showTripChoice();
	} // onCreate
	
	
	// Asks which trips to show on the map
	private void showTripChoice() {
		List<String> tripNames = new ArrayList<String>();
		String[] projection = {"_id", "trip_name", "trip_waterway_id"};
		Cursor cursor = getContentResolver().query(TripContentProvider.tripsUri, projection, null, null, null);
		if (cursor != null) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				tripIds.add(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
				tripNames.add(cursor.getString(cursor.getColumnIndexOrThrow("trip_name")));
				tripWaterwayIds.add(cursor.getLong(cursor.getColumnIndexOrThrow("trip_waterway_id")));
				tripSelections.add(false);
				cursor.moveToNext();
			}
			cursor.close();
		}
		tripChecked = new boolean[tripIds.size()];
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.trip))
			.setMultiChoiceItems(tripNames.toArray(new String[tripNames.size()]), tripChecked, new ViewMapTripChoiceListener(this))
			.setPositiveButton(getString(R.string.done), new ViewMapConfirmClickListener(this));
		builder.create().show();
	} // showTripChoice
	
	
	// Places the markers for the chosen trips
	public void confirmTripSelection() {
		map.clear();
		markerPointIds.clear();
		markerWaypointIds.clear();
		
		LatLng firstPosition = null;
		// A waterway shared by two trips gets its waypoints once
		Set<Long> waterwayIds = new HashSet<Long>();
		for (int i = 0; i < tripSelections.size(); i++) {
			if (tripSelections.get(i)) {
				for (CatchPoint point : PointTable.listPointsByTrip(this, tripIds.get(i))) {
					LatLng position = new LatLng(point.getLatitude(), point.getLongitude());
					Marker marker = map.addMarker(new MarkerOptions().position(position).title(point.getTitle())
							.icon(BitmapDescriptorFactory.fromResource(R.drawable.catch_pin7)));
					markerPointIds.put(marker.getId(), point.getId());
					if (firstPosition == null) firstPosition = position;
				}
				waterwayIds.add(tripWaterwayIds.get(i));
			}
		}
		
		for (Long waterwayId : waterwayIds) {
			Cursor cursor = getContentResolver().query(WaypointContentProvider.contentUri, WaypointTable.columns,
					"waypoint_waterway_id = ?", new String[] {waterwayId.toString()}, null);
			if (cursor != null) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					Waypoint waypoint = Waypoint.fromCursor(cursor);
					LatLng position = new LatLng(waypoint.getLatitude(), waypoint.getLongitude());
					Marker marker = map.addMarker(new MarkerOptions().position(position).title(waypoint.getWaypointType())
							.icon(BitmapDescriptorFactory.fromResource(R.drawable.waypoint_pin)));
					markerWaypointIds.put(marker.getId(), waypoint.getId());
					if (firstPosition == null) firstPosition = position;
					cursor.moveToNext();
				}
				cursor.close();
			}
		}
		
		// Center on the first marker
		if (firstPosition != null) {
			map.moveCamera(CameraUpdateFactory.newLatLngZoom(firstPosition, zoomLevel));
		}
	} // confirmTripSelection
	
	
	public Map<String, Long> getMarkerPointIds() {
		return markerPointIds;
	}
	
	public Map<String, Long> getMarkerWaypointIds() {
		return markerWaypointIds;
	}
	
} // ViewMapActivity
