/*
 * Groups map marker entries by waypoint id, so all the markers for one waypoint can be fetched or
 * dropped together.
 */
package com.velmetra.fishloggerlite.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MarkerIndex {

	private Map<Long, ArrayList<MapMarkerEntry>> markers;  
	 
	public MarkerIndex()
	{
		markers = new HashMap<Long, ArrayList<MapMarkerEntry>> ();
	}
	
	public void addMarker(long waypointId, MapMarkerEntry marker)
	{
		// getMarkers returns null for an unknown id, so a new list is made and stored; for a known
		// id the same list is put back.
		ArrayList<MapMarkerEntry> markerList = (ArrayList<MapMarkerEntry>)getMarkers(waypointId); 
		if (markerList == null)
			markerList = new ArrayList<MapMarkerEntry>();
		
		markerList.add(marker);
		markers.put(waypointId, markerList);
	}
	
	public List<MapMarkerEntry> getMarkers(long waypointId)
	{
		// Returns the stored list itself, or null when nothing was added for this id.
		return markers.get(waypointId);	
	}
	
	public void removeMarkers(long waypointId)
	{
		markers.remove(waypointId);
	}
	
}
