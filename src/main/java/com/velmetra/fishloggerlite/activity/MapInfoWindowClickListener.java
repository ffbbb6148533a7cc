/*
 * Opens CatchDetailActivity when a map marker's info window is tapped. The point id is looked up
 * in activity.markerPointIds using the key the marker returns.
 */
package com.velmetra.fishloggerlite.activity;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

class MapInfoWindowClickListener implements GoogleMap.OnInfoWindowClickListener {
	final ViewMapActivity activity;
	
	MapInfoWindowClickListener(ViewMapActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onInfoWindowClick(Marker marker) {
		
		// get points ID from marker
		Long pointId = activity.markerPointIds.get(marker.getId());
		
        // A marker with no entry yields null, and the tap is ignored instead of starting the
        // detail screen.
        if (pointId != null) {
        	Bundle bundle = new Bundle();
    	    bundle.putLong("POINT_ID_KEY", pointId);
    	    
    	    Intent intent = new Intent(activity, CatchDetailActivity.class);
    	    intent.putExtras(bundle);
    	    activity.startActivity(intent);
        }			
    }
}
