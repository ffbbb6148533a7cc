/*
 * Dialog button handler that opens a view intent on the market link for the pro package, then
 * finishes the hosting activity.
 */
package com.velmetra.fishloggerlite.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.velmetra.fishloggerlite.R;

final class MarketLinkListener implements DialogInterface.OnClickListener{

	final Context context;

	/**
	 * The context must be an Activity, because onClick casts it in order to finish it.
	 */
	MarketLinkListener(Context context){
		this.context = context;
	}
	
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		// The URI is the two string resources joined directly, with no separator added between
		// them.
		Intent proIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(context.getString(R.string.marketLink)+context.getString(R.string.fishLoggerProPackage)));
		context.startActivity(proIntent);
		((Activity)this.context).finish();
	}

}
