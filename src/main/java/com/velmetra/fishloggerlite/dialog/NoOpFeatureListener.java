/*
 * Cancel handler for the feature upgrade dialog; the button's own dismissal is its only effect.
 */
package com.velmetra.fishloggerlite.dialog;

import android.content.DialogInterface;

final class NoOpFeatureListener implements DialogInterface.OnClickListener
{
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // no operation
    }
}
