/*
 * Dialog button handler that opens the system location source settings screen from the stored
 * context, and leaves the dialog itself neither dismissed nor cancelled.
 */
package com.velmetra.fishloggerlite.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

final class LocationSettingsListener implements DialogInterface.OnClickListener{

	final Context context;

	LocationSettingsListener(Context context){
		this.context = context;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent locationIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		this.context.startActivity(locationIntent);
	}

}
