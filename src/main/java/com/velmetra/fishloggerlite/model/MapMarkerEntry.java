/*
 * Pairs an id with a Google Maps marker; MarkerIndex groups these entries under waypoint ids.
 */
package com.velmetra.fishloggerlite.model;

public class MapMarkerEntry {

	private long id;
	private com.google.android.gms.maps.model.Marker marker;
	
	public MapMarkerEntry(long id, com.google.android.gms.maps.model.Marker marker)
	{
		this.id = id;
		this.marker = marker;
	}

	public com.google.android.gms.maps.model.Marker getMarker() {
		return marker;
	}
	
}
