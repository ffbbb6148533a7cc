/*
 * Handles the purchase button of the weather upgrade dialog: it builds a view intent for the pro
 * package's store page, starts it, and closes the screen.
 */
package com.velmetra.fishloggerlite.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.velmetra.fishloggerlite.R;

final class BuyWeatherProListener implements DialogInterface.OnClickListener
{
    /**
     * Must refer to an Activity, because onClick casts it in order to finish.
     */
    final Context context;

    BuyWeatherProListener(Context context)
    {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                this.context.getString(R.string.marketLink) + this.context.getString(R.string.fishLoggerProPackage)));

        this.context.startActivity(intent);

        ((Activity) this.context).finish();
    }
}
