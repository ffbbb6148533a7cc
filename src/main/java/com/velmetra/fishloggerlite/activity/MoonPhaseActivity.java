/*
 * Shows a month calendar grid with previous and next navigation. month and year hold a 1-based
 * month that mirrors calendar, which onCreate sets to the current month; each click steps
 * them and showMonth builds a fresh CalendarAdapter for that month, moves calendar to it and
 * resets the title button.
 */
package com.velmetra.fishloggerlite.activity;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import com.velmetra.fishloggerlite.R;
import com.velmetra.fishloggerlite.adapter.CalendarAdapter;
import com.velmetra.fishloggerlite.dialog.Utilities;

import java.util.Calendar;
import java.util.Locale;

public class MoonPhaseActivity extends BaseSherlockFragmentActivity implements View.OnClickListener {
	
    private Button currentMonthButton;
    private ImageView prevMonthButton;
	private ImageView nextMonthButton;

	private GridView calendarGrid;
	private CalendarAdapter calendarAdapter;
	private Calendar calendar;
	/**
	 * 1-based (1 = January), unlike Calendar.MONTH; showMonth subtracts 1 when writing back to
	 * calendar.
	 */
	private int month;
	private int year;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.moon_phase_view);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Initialize calendar (starting at the current month) and template (UI elements):
        calendar = Calendar.getInstance(Locale.getDefault());
        
        prevMonthButton = (ImageView) findViewById(R.id.prevMonth);
        nextMonthButton = (ImageView) findViewById(R.id.nextMonth);
        prevMonthButton.setOnClickListener(this);
        nextMonthButton.setOnClickListener(this);

        // The day is set to 1 and showMonth reuses DAY_OF_MONTH, so the day stays 1 and never
        // overflows a shorter month.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        
        month = calendar.get(Calendar.MONTH) + 1;
        year = calendar.get(Calendar.YEAR);
        
        // Load and set current month button title:
        currentMonthButton = (Button) findViewById(R.id.currentMonth);
        currentMonthButton.setText(DateFormat.format("MMMM yyyy", calendar.getTime()));

        // Load GridView:
        calendarGrid = (GridView) findViewById(R.id.calendar);

	    // Initialized adapter instance:
	    calendarAdapter = new CalendarAdapter(getApplicationContext(), R.id.calendar_day_gridcell, month, year);
        // notify the adapter that the dataset has changed to update the view
		calendarAdapter.notifyDataSetChanged();

        calendarGrid.setAdapter(calendarAdapter);

		updateActiveTripBar();
		
		Utilities.createDialog(this, 8).show();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	private void showMonth(int month, int year) {

		// Create and initialize calendar adapter:
		calendarAdapter = new CalendarAdapter(getApplicationContext(), R.id.calendar_day_gridcell, month, year); 
        
        // Keeps calendar in step with month and year so the title button below formats the month
        // being shown.
        calendar.set(year, month - 1, calendar.get(Calendar.DAY_OF_MONTH));

        // Reset title on month button:
        currentMonthButton.setText(DateFormat.format("MMMM yyyy", calendar.getTime()));

        // Reset adapter:
        calendarAdapter.notifyDataSetChanged();
        // A new adapter instance is set each time, so the grid rebuilds for the new month.
        calendarGrid.setAdapter(calendarAdapter);
	}
	
	@Override
	public void onClick(View view) {

		// Previous month:
		if (view == prevMonthButton) {
			// Wraps January back to December of the previous year, e.g. month 1 of year Y becomes
			// month 12 of Y - 1.
			if (month <= 1) {
				month = 12;
				year = year - 1;
			}
			else {
				month = month - 1;
			}
			
			showMonth(month, year);
		}

		// Next month:
		if (view == nextMonthButton) {
			// month > 11 means December, which wraps to January of the next year; any other month
			// just adds 1.
			if (month > 11) {
				month = 1;
				year = year + 1;
			}
			else {
				month = month + 1;
			}
		
			showMonth(month, year);
		}
	}
}
