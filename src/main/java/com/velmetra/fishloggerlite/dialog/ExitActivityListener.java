/*
 * Cancel handler of the network location dialog: it cancels the dialog, then finishes the Activity
 * held in context, leaving that screen.
 */
package com.velmetra.fishloggerlite.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

final class ExitActivityListener implements DialogInterface.OnClickListener
{
    final Context context;

    ExitActivityListener(Context context)
    {
        this.context = context;
    }
    @Override
    public void onClick(final DialogInterface dialog, final int id)
    {
        dialog.cancel();

        ((Activity)this.context).finish();
    }
}
