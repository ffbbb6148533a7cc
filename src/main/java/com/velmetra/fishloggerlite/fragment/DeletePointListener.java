package com.velmetra.fishloggerlite.fragment;

import android.content.DialogInterface;
import android.net.Uri;
import android.widget.Toast;

import com.velmetra.fishloggerlite.R;
import com.velmetra.fishloggerlite.contentprovider.PointContentProvider;

/**
 * Deletes the confirmed point through the content resolver, refreshes the list and shows a toast.
 */
class DeletePointListener implements DialogInterface.OnClickListener{

	final ViewEventsCatchFragment fragment;
	
	final long pointId;
	
	DeletePointListener(ViewEventsCatchFragment fragment,long pointId){
		this.fragment=fragment;
		this.pointId = pointId;
	}
	
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		// The URI is the points URI followed by "/" and the id, for example ".../points/42".
		fragment.getActivity().getContentResolver().delete(Uri.parse(PointContentProvider.pointsUri + "/" + pointId),null, null);
		fragment.refreshList();
		Toast.makeText(fragment.getActivity(), fragment.getString(R.string.deletedPointMessage), Toast.LENGTH_SHORT).show();
	}
}
