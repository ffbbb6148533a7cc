package com.velmetra.fishloggerlite.fragment;

import android.content.DialogInterface;
import android.widget.Toast;

import com.velmetra.fishloggerlite.R;
import com.velmetra.fishloggerlite.database.PointTable;

/**
 * Deletes the confirmed point with its weather row and files, refreshes the list and shows a toast.
 */
class DeletePointListener implements DialogInterface.OnClickListener{

	final ViewEventsCatchFragment fragment;
	
	final long pointId;
	
	DeletePointListener(ViewEventsCatchFragment fragment,long pointId){
		this.fragment=fragment;
		this.pointId = pointId;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Removes the point with its weather row, photo and thumbnail.
		PointTable.deletePoint(fragment.getActivity(), pointId);
		fragment.refreshList();
		Toast.makeText(fragment.getActivity(), fragment.getString(R.string.deletedPointMessage), Toast.LENGTH_SHORT).show();
	}
}
