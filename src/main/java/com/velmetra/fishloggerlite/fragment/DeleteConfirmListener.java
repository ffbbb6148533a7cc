/*
 * Confirms the waypoint delete dialog by deleting one waypoint through the content provider, then
 * rebuilding the fragment's list and showing a short toast.
 */
package com.velmetra.fishloggerlite.fragment;

import android.content.DialogInterface;
import android.net.Uri;
import android.widget.Toast;

import com.velmetra.fishloggerlite.R;
import com.velmetra.fishloggerlite.contentprovider.WaypointContentProvider;

class DeleteConfirmListener implements DialogInterface.OnClickListener
{
    final ViewEventsWaypointFragment mFragment;
    final long waypointId;

    DeleteConfirmListener(ViewEventsWaypointFragment fragment,long waypointId)
    {
        this.mFragment = fragment;
        this.waypointId = waypointId;
    }

    public void onClick(DialogInterface dialogInterface, int i)
    {
        // The row URI is the provider's base URI with the id as a last segment; for example, id 42
        // gives contentUri followed by "/42".
        Uri uri = Uri.parse(WaypointContentProvider.contentUri + "/" + waypointId);
        mFragment.getActivity().getContentResolver().delete(uri, null, null);

        mFragment.reloadList();

        Toast toast = Toast.makeText(mFragment.getActivity(), mFragment.getString(R.string.deletedWaypointMessage),Toast.LENGTH_SHORT);
        toast.show();
    }
}
