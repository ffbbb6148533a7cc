/*
 * Toggles a trip row's check mark on tap and keeps the dialog's selected trip names in step with
 * it.
 */
package com.velmetra.fishloggerlite.ui.dialogs;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckedTextView;

class TripItemClickListener implements OnItemClickListener
{
	final TripSelectDialog fragment;

	TripItemClickListener(TripSelectDialog fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index, long id)
	{
		CheckedTextView checkTextView = (CheckedTextView)view;
		checkTextView.setChecked(!checkTextView.isChecked());
		String tripName = fragment.trips.get(index).getName();
		if(checkTextView.isChecked())
		{
			fragment.selectedTripNames.add(tripName);
		}
		else
		{
			// List.remove drops only the first equal name; two checked trips with the same name
			// add two entries.
			fragment.selectedTripNames.remove(tripName);
		}	
	}
}
