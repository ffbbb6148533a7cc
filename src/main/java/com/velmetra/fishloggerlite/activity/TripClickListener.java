/*
 * Opens the trip editor when a row in the trips list is tapped, passing the list's waterway id and
 * name plus a content URI for the tapped trip.
 */
package com.velmetra.fishloggerlite.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.velmetra.fishloggerlite.contentprovider.TripContentProvider;

class TripClickListener implements AdapterView.OnItemClickListener {
	
	final ManageTripsActivity activity;
	
	TripClickListener(ManageTripsActivity aActivity) {
		activity = aActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle bundle = new Bundle();
		bundle.putLong("WATERWAY_ID_KEY", activity.waterwayId);
		bundle.putString("WATERWAY_NAME_KEY", activity.waterwayName);
		
		Intent tripIntent = new Intent(activity.getApplicationContext(), TripModifyActivity.class);
		tripIntent.putExtras(bundle);
		// The adapter's row id is appended to the trips URI, so a row whose id is 7 is sent as
		// tripsUri followed by "/7".
		tripIntent.putExtra("vnd.android.cursor.item/trip", Uri.parse(TripContentProvider.tripsUri + "/" + id));
		// The editor's result comes back to the activity's onActivityResult under request code 9.
		activity.startActivityForResult(tripIntent, 9);
	}

}
