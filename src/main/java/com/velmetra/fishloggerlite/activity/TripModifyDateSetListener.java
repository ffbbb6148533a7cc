/*
 * Copies the picked date into TripModifyActivity and rebuilds the trip name as
 * month/day/year-waterwayName. The picker's month is zero-based, so a month value of 0 is written
 * as 1 in the name.
 */
package com.velmetra.fishloggerlite.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class TripModifyDateSetListener implements  DatePickerDialog.OnDateSetListener {
	final TripModifyActivity activity;
	
	TripModifyDateSetListener(TripModifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		activity.year = year;
		activity.month = month;
		activity.day = day;
		activity.nameView.setText((activity.month + 1) + "/" + activity.day + "/" + activity.year + "-" + activity.waterwayName);
		activity.updateDateDisplay();
	}
}
