/*
 * Quit button of the not licensed dialog: it finishes the screen right away, and the context must
 * be an Activity for the cast.
 */
package com.velmetra.fishloggerlite.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

final class QuitListener implements DialogInterface.OnClickListener
{
    final Context context;

    QuitListener(Context context)
    {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        ((Activity) this.context).finish();
    }
}
