/*
 * List item click handler that opens the catch detail activity for the clicked row, passing the
 * row id as the point id.
 */
package com.velmetra.fishloggerlite.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.AdapterView;

import com.velmetra.fishloggerlite.activity.CatchDetailActivity;

class CatchItemClickListener implements AdapterView.OnItemClickListener{

	final ViewEventsCatchFragment fragment;
	
	CatchItemClickListener(ViewEventsCatchFragment fragment){
		this.fragment= fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> a, android.view.View v, int position, long id) {
		Bundle bundle = new Bundle();
		bundle.putLong("POINT_ID_KEY", id);
		Intent catchDetailActivity = new Intent(fragment.getActivity(),
				CatchDetailActivity.class);
		catchDetailActivity.putExtras(bundle);			
		// It is started from the fragment with request code 21, so the fragment's onActivityResult
		// refreshes the list on return.
		fragment.startActivityForResult(catchDetailActivity, 21);	
	}
}
