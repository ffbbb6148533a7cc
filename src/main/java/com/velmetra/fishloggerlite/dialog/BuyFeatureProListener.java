/*
 * Sends the user from the feature upgrade dialog to the pro package's store page, then closes the
 * calling screen.
 */
package com.velmetra.fishloggerlite.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.velmetra.fishloggerlite.R;

final class BuyFeatureProListener implements DialogInterface.OnClickListener
{
    final Context context;

    BuyFeatureProListener(Context context)
    {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                this.context.getString(R.string.marketLink) + this.context.getString(R.string.fishLoggerProPackage)));

        // The context must be an Activity, since the finish call below casts it; any other Context
        // throws ClassCastException.
        this.context.startActivity(intent);

        ((Activity) this.context).finish();
    }
}
