/*
 * Handles the purchase button of the general upgrade dialog by opening the store page for the pro
 * package and finishing the current Activity.
 */
package com.velmetra.fishloggerlite.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.velmetra.fishloggerlite.R;

final class BuyProListener implements DialogInterface.OnClickListener
{
    final Context context;

    BuyProListener(Context context)
    {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                this.context.getString(R.string.marketLink) + this.context.getString(R.string.fishLoggerProPackage)));

        // The context must be an Activity; the cast below throws ClassCastException for any other
        // Context.
        this.context.startActivity(intent);

        ((Activity) this.context).finish();
    }
}
