/*
 * OK handler of the network location dialog: it opens the system location source settings and,
 * unlike the cancel path, does not finish the current screen.
 */
package com.velmetra.fishloggerlite.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

final class OpenLocationSettingsListener implements DialogInterface.OnClickListener
{
    final Context context;

    OpenLocationSettingsListener(Context context)
    {
        this.context = context;
    }
    @Override
    public void onClick(final DialogInterface dialog, final int id)
    {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        this.context.startActivity(intent);
    }
}
