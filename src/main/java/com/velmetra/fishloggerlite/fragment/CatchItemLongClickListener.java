/*
 * Long-press handler that shows a point action dialog for the pressed row. The dialog targets the
 * list fragment with request code 19 and receives the row id as the point id.
 */
package com.velmetra.fishloggerlite.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.AdapterView;

import com.velmetra.fishloggerlite.ui.dialogs.PointHostFragment;

class CatchItemLongClickListener implements AdapterView.OnItemLongClickListener{

	final ViewEventsCatchFragment fragment;
	
	CatchItemLongClickListener(ViewEventsCatchFragment fragment){
		this.fragment= fragment;
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> a, android.view.View v, int position, long id) {
		DialogFragment newFragment = new PointHostFragment();
	    newFragment.setTargetFragment(fragment,19);	    		  
	    Bundle args = new Bundle();
	    args.putLong("POINT_ID_KEY", id);
	    newFragment.setArguments(args);			    
	    newFragment.show(fragment.getActivity().getSupportFragmentManager(), "ViewEventsContextDialogFragment");
		// Returning true consumes the long press, so no regular item click follows it.
		return true;		
	}
}
