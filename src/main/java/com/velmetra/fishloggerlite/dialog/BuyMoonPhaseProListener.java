/*
 * Backs the purchase button of the moon phase upgrade dialog: it opens the pro package's store
 * page and then closes the screen that showed the dialog.
 */
package com.velmetra.fishloggerlite.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.velmetra.fishloggerlite.R;

final class BuyMoonPhaseProListener implements DialogInterface.OnClickListener
{
    final Context context;

    BuyMoonPhaseProListener(Context context)
    {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Store link prefix and package name are joined with no separator into one URI.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                this.context.getString(R.string.marketLink) + this.context.getString(R.string.fishLoggerProPackage)));

        this.context.startActivity(intent);

        ((Activity) this.context).finish();
    }
}
