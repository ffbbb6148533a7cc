/*
 * Click handler that opens the URI in the twitterLink string resource with a VIEW intent,
 * whichever view was clicked.
 */
package com.velmetra.fishloggerlite.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.velmetra.fishloggerlite.R;

/**
 * Opens the Twitter page from the about dialog.
 */
final class TwitterListener implements View.OnClickListener{

	final Context context;

	TwitterListener(Context context){
		this.context = context;
	}
	
	@Override
	public void onClick(View v) {
		// The link string is read again on every click.
		Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(this.context.getString(R.string.twitterLink)));
		this.context.startActivity(intent);
	}

}
