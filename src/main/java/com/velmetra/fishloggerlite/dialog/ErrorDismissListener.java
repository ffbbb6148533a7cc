/*
 * OK handler of the weather download error dialog: it cancels the dialog and then finishes the
 * screen, which must be an Activity.
 */
package com.velmetra.fishloggerlite.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

final class ErrorDismissListener implements DialogInterface.OnClickListener
{
    final Context context;

    ErrorDismissListener(Context context)
    {
        this.context = context;
    }
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.cancel();

        ((Activity)this.context).finish();
    }
}
