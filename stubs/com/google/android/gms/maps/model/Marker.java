/*
 * Stands in for Google Maps' Marker (Google Play services): a marker GoogleMap keeps in memory,
 * with its id and the options it was added with.
 */
package com.google.android.gms.maps.model;

public final class Marker {
	private final String id;
	private final MarkerOptions options;

	public Marker(String id, MarkerOptions options) {
		this.id = id;
		this.options = options;
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return options.title;
	}
}
