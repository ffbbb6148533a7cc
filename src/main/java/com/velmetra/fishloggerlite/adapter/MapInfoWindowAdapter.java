/*
 * Supplies info window contents for map markers. getInfoContents asks the hosting ViewMapActivity
 * which catch point belongs to the marker. If one does, it loads the point, its angler and its
 * fish through the content providers and shows a point window; otherwise it loads the marker's
 * waypoint and shows a waypoint window.
 */
package com.velmetra.fishloggerlite.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velmetra.fishloggerlite.FishLoggerPaths;
import com.velmetra.fishloggerlite.R;
import com.velmetra.fishloggerlite.activity.ViewMapActivity;
import com.velmetra.fishloggerlite.contentprovider.FishContentProvider;
import com.velmetra.fishloggerlite.contentprovider.FishermanContentProvider;
import com.velmetra.fishloggerlite.contentprovider.PointContentProvider;
import com.velmetra.fishloggerlite.contentprovider.WaypointContentProvider;
import com.velmetra.fishloggerlite.model.CatchPoint;
import com.velmetra.fishloggerlite.model.Fish;
import com.velmetra.fishloggerlite.model.Fisherman;
import com.velmetra.fishloggerlite.model.Waypoint;

public class MapInfoWindowAdapter implements com.google.android.gms.maps.GoogleMap.InfoWindowAdapter {
	private Context context;
	
	public MapInfoWindowAdapter(Context context)
	{
		// The context must be a ViewMapActivity, since getInfoContents casts it to read the marker
		// id maps; any other context throws ClassCastException.
		this.context = context;
	}

	@Override
	public View getInfoContents(com.google.android.gms.maps.model.Marker marker) {
		LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		View view;
		// Marker ids map to point ids; a missing entry gives null and selects the waypoint branch.
		Long pointId = ((ViewMapActivity) this.context).getMarkerPointIds().get(marker.getId());
		if (pointId!=null)
		{
			view = inflater.inflate(R.layout.point_info_window, null);
			
			TextView titleText = (TextView)view.findViewById(R.id.titleTextView);
			TextView anglerText = (TextView)view.findViewById(R.id.anglerTextView);
			TextView fishText = (TextView)view.findViewById(R.id.fishTextView);
			
			// Each opening of a window loads the point, angler and fish again; nothing is cached
			// between calls.
			CatchPoint point = PointContentProvider.loadPoint(this.context, pointId);
			Fisherman angler = FishermanContentProvider.loadFisherman(this.context, point.getFishermanId());
			Fish fish = FishContentProvider.getFish(this.context, point.getFishId());
			String thumbnailFilename = point.getPhotoFilename();
			// A new view is inflated on every call, so a point without a photo shows the layout's
			// default image.
			if (thumbnailFilename!=null)
			{
				ImageView imageView = (ImageView)view.findViewById(R.id.imageView1);
				imageView.setImageURI(Uri.parse(FishLoggerPaths.thumbnailsDir + "/" + thumbnailFilename));
			}
			titleText.setText(marker.getTitle());
			anglerText.setText(angler.getName());
			fishText.setText(fish.getName());
		}
		else
		{
			//markers without a catch point belong to waypoints
			view = inflater.inflate(R.layout.waypoint_info_window, null);
		
			TextView titleText = (TextView)view.findViewById(R.id.titleTextView);
			TextView descriptionText = (TextView)view.findViewById(R.id.descriptionTextView);			
			
			// The waypoint id comes from a second map keyed by the same marker id.
			Long waypointId = ((ViewMapActivity) this.context).getMarkerWaypointIds().get(marker.getId());
			Waypoint waypoint = WaypointContentProvider.loadWaypoint(this.context,waypointId);
			
			titleText.setText(marker.getTitle());
			descriptionText.setText(waypoint.getDescription());
		}
		
		return view;
	}

	@Override
	public View getInfoWindow(com.google.android.gms.maps.model.Marker marker) {
		// Returning null keeps the default window frame and shows the view from getInfoContents inside it.
		return null;
	}

}
