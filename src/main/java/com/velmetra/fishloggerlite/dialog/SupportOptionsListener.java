/*
 * Maps the index of a clicked support list item to an action. Indexes 0 and 2 compose an email to
 * the support address, while 1, 3, 4 and 5 open view intents on links read from string resources.
 * Any other index does nothing.
 */
package com.velmetra.fishloggerlite.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.velmetra.fishloggerlite.FishLoggerApplication;
import com.velmetra.fishloggerlite.R;

final class SupportOptionsListener implements DialogInterface.OnClickListener{

	final Context context;

	SupportOptionsListener(Context context){
		this.context = context;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if(which==0){		
			// Bug report email: the subject is the app name, a space and the bug report label, and
			// the other text arguments are empty strings.
			Utilities.sendEmail(this.context, this.context.getString(R.string.supportEmail), "",
				FishLoggerApplication.getAppName() + " "+this.context.getString(R.string.bugReport), "", null);
		}
		else if(which==1) {
			Intent facebookIntent = 
					new Intent(Intent.ACTION_VIEW,Uri.parse(this.context.getString(R.string.facebookLink)));
			this.context.startActivity(facebookIntent);
		}
		else if(which==2) {
			// Same email as index 0, but the subject ends with the feature request label instead.
			Utilities.sendEmail(this.context, this.context.getString(R.string.supportEmail), "",
					FishLoggerApplication.getAppName() + " "+this.context.getString(R.string.featureRequest), "", null);
		}
		else if(which==3) {
			Intent googlePlusIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(this.context.getString(R.string.googlePlusLink)));
			this.context.startActivity(googlePlusIntent);
		}
		else if(which==4) {
			// The review link is the market prefix plus the running app's own package name, so it
			// follows whichever package this code is built into.
			Intent reviewIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(this.context.getString(R.string.marketLink)+ this.context.getPackageName()));
			this.context.startActivity(reviewIntent);
		}
		else if(which==5) {
			Intent twitterIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(this.context.getString(R.string.twitterLink)));
			this.context.startActivity(twitterIntent);
		}
	}

}
