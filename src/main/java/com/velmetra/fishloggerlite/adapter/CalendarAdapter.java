/*
 * Lays out one month as a grid of CalendarDay cells. The constructor loads localized names, marks
 * today when the requested month is the current one, and calls buildMonth once. buildMonth fills
 * days with a weekday header row, grey end days of the previous month, the month itself and grey
 * start days of the next month, up to a full week. getView styles header cells apart from date
 * cells and draws a moon phase image from computeMoonAge for each date.
 */
package com.velmetra.fishloggerlite.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velmetra.fishloggerlite.R;
import com.velmetra.fishloggerlite.model.CalendarDay;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class CalendarAdapter extends BaseAdapter {

	private final Context context;
	private final List<CalendarDay> days;
	/**
	 * Non-leap month lengths indexed from 0 for January; buildMonth adds February's leap day
	 * itself.
	 */
	private final int[] daysPerMonth = {31,28,31,30,31,30,31,31,30,31,30,31};
	private int daysInMonth;
	/**
	 * Day of the month drawn in red. It stays 0 when the shown month is not the current one, and 0
	 * matches no day.
	 */
	private int selectedDay;
	private String[] monthNames;
	private String[] dayNames;
	private int dayOfWeek;
	private Button dayButton;
	
	
	
	@Override
	public Object getItem(int position) {
	return getDay(position);
	}

	public CalendarAdapter(
    Context context, int day, int month, int year) {
		this.context = context;
		this.days = new ArrayList<CalendarDay>();
		this.initNames(); //name of months and days
				
		//retrieve the current date
		Calendar calendar = Calendar.getInstance();
		
		// The month argument is one-based, while Calendar.MONTH is zero-based, hence the +1. Today
		// is marked only in the current month of the current year.
		if (month == calendar.get(Calendar.MONTH)+1 && year == calendar.get(Calendar.YEAR)){
			this.setSelectedDay(calendar.get(Calendar.DAY_OF_MONTH));
		}
		this.setDayOfWeek(calendar.get(Calendar.DAY_OF_WEEK));
		// This runs last because it reads the name arrays filled by initNames and the selectedDay
		// set above.
		this.buildMonth(month,year);
	}

	private void initNames(){
		
		this.monthNames = new String[12];
		monthNames[0] = context.getString(R.string.monthJanuary);
		monthNames[1] = context.getString(R.string.monthFebruary);
		monthNames[2] = context.getString(R.string.monthMarch);
		monthNames[3] = context.getString(R.string.monthApril);
		monthNames[4] = context.getString(R.string.monthMay);
		monthNames[5] = context.getString(R.string.monthJune);
		monthNames[6] = context.getString(R.string.monthJuly);
		monthNames[7] = context.getString(R.string.monthAugust);
		monthNames[8] = context.getString(R.string.monthSeptember);
		monthNames[9] = context.getString(R.string.monthOctober);
		monthNames[10] = context.getString(R.string.monthNovember);
		monthNames[11] = context.getString(R.string.monthDecember);
		
		this.dayNames = new String[7];
		
		dayNames[0] = context.getString(R.string.dayAbbrSunday);
		dayNames[1] = context.getString(R.string.dayAbbrMonday);
		dayNames[2] = context.getString(R.string.dayAbbrTuesday);
		dayNames[3] = context.getString(R.string.dayAbbrWednesday);
		dayNames[4] = context.getString(R.string.dayAbbrThursday);
		dayNames[5] = context.getString(R.string.dayAbbrFriday);
		dayNames[6] = context.getString(R.string.dayAbbrSaturday);
	}

	private String getMonthName(int month){
		return this.monthNames[month];
	}
	
	private int getDaysInMonth(int month){
		return this.daysPerMonth[month];
	}
	
	public CalendarDay getDay(int position)
	{
	return days.get(position);
	}
	
	
    
	public int getCount() {
		return this.days.size();
	}

	/**
	 * Build the month calendar
	 */
	private void buildMonth(int month, int year){

		// month is one-based, so the zero-based lookups use month-1 and prevmonth-1; a month
		// outside 1 to 12 throws ArrayIndexOutOfBoundsException.
		this.daysInMonth = getDaysInMonth(month-1);
		int nextmonth = month + 1;
		int prevmonth = month - 1;
		// month/12 is 1 only for December, so the trailing cells roll into the next year.
		int nextyear = year + (month/12);
		int prevyear = year;

		if (month ==1){	prevmonth = 12; nextmonth = 2; prevyear = year - 1; }
		if (month == 12){	prevmonth= 11;  nextmonth = 1;  }
		int NumOfDaysLastMonth = getDaysInMonth(prevmonth-1);
		GregorianCalendar cal = new GregorianCalendar(year,month-1,1);
		// Number of leading cells before day 1: 0 when the month starts on Sunday, 6 when it
		// starts on Saturday.
		int DOW = cal.get(Calendar.DAY_OF_WEEK)-1;
		// The leap check uses the requested year; the table itself never holds 29 for February.
		if (cal.isLeapYear(cal.get(Calendar.YEAR))){
			if (month == 2){
				this.daysInMonth=this.daysInMonth+1;
			}
			// March shows the end of a leap February
			if (month == 3){
				NumOfDaysLastMonth=NumOfDaysLastMonth+1;
			}
		}
		//weekday header row
		 for(int i = 0; i < 7 ; i++){
			 // Header cells carry dayNames[i] as their label, and getView shows only that label
			 // for them, not their date fields.
			 CalendarDay d = new CalendarDay(NumOfDaysLastMonth-DOW+1+i,"GREY",getMonthName(prevmonth-1),prevmonth-1,prevyear,dayNames[i]);
			 this.days.add(d);
		 }
		 //days from last month
		 for(int i = 0; i < DOW ; i++){
			 // For example, a month starting on Wednesday gives DOW 3, and after a 30-day month
			 // these cells are 28, 29 and 30.
			 CalendarDay d = new CalendarDay(NumOfDaysLastMonth-DOW+1+i,"GREY",getMonthName(prevmonth-1),prevmonth-1,prevyear,null);
			 this.days.add(d);
		 }
		 //Build days of the month
		 for(int i = 1; i <= this.daysInMonth ; i++){
		 // selectedDay gets RED and every other day gets BLUE; getView maps these exact strings to
		 // text colors.
		 if (i==getSelectedDay()){
		 	CalendarDay dSelected = new CalendarDay(i,"RED",getMonthName(month-1),month-1,year,null);
		 	this.days.add(dSelected);
		 }else{
		 	CalendarDay d = new CalendarDay(i,"BLUE",getMonthName(month-1),month-1,year,null);
		 	this.days.add(d);
		 }
		 }
		//Build days of next month
		 for(int i = 0; i < this.days.size()%7 ; i++){
			 // The bound days.size()%7 is read again after each add, so the loop stops once the
			 // last row is full. For example, 7 header cells, 3 leading cells and 31 days make 41,
			 // which leaves remainder 6, and one cell numbered 1 brings the count to 42.
			 CalendarDay d = new CalendarDay(i+1,"GREY",getMonthName(nextmonth-1),nextmonth-1,nextyear,null);
		 	this.days.add(d);
		 }
	}


	@Override
	public long getItemId(int position) {
		
		return position;
	}
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	    View v;
	    CalendarDay day = this.days.get(position);
	
	    if (convertView == null) {
	    LayoutInflater li = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    v = li.inflate(R.layout.calendar_day_gridcell, parent, false);
	    } else {
	    v = convertView;
	    }
	    //For each view, place the calendar date
	    
	    dayButton = (Button) v.findViewById(R.id.calendar_day_gridcell);
	    ImageView moonImageView = (ImageView) v.findViewById(R.id.moonImage);
	    
	    // Both branches reset the moon visibility and the backgrounds, because a recycled cell may
	    // have been a header or a date cell before.
	    if (day.getHeaderLabel() != null)
	    {
	    	moonImageView.setVisibility(View.GONE);
	    	RelativeLayout dayLayout = (RelativeLayout)v.findViewById(R.id.calendar_day_gridcell_layout);
	    	dayLayout.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.layout_border_header));
	    	
		    dayButton.setBackgroundColor(this.context.getResources().getColor(R.color.title_background));
	    	
	    	dayButton.setTextColor(Color.WHITE);
	    	
	    	dayButton.setText(day.getHeaderLabel());
	    }
	    else
	    {
	    	moonImageView.setVisibility(View.VISIBLE);
	    	RelativeLayout dayLayout = (RelativeLayout)v.findViewById(R.id.calendar_day_gridcell_layout);
	    	dayLayout.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.layout_border));
	    	
		    dayButton.setBackgroundColor(this.context.getResources().getColor(R.color.background2));
	    
		    
	    String dayDate = String.valueOf(day.getDayNumber());
	    String monthName = day.getMonthName();
	    String monthNumber = String.valueOf(day.getMonth());
	    String year = String.valueOf(day.getYear());
	    
	    // Month numbers in CalendarDay are zero-based, as computeMoonAge expects.
	    double moonAge = computeMoonAge(Integer.parseInt(year), Integer.parseInt(monthNumber), Integer.parseInt(dayDate));
	    // Moon age runs from 0 up to about 29.53 days, so its whole-day part picks one of the 30
	    // images; an age of 14.7 selects moon14.
	    int animationSequence = (int)Math.floor(moonAge) % moonImages.length;
	    
	    moonImageView.setImageResource(moonImages[animationSequence]);
	    
	    dayButton.setText(dayDate);
	    
	    // The tag joins day number, localized month name and year with hyphens, such as 5-<month
	    // name>-<year>.
	    dayButton.setTag(dayDate + "-" + monthName + "-" + year);

	    if (day.getType().equals("GREY")){
	    dayButton.setTextColor(Color.GRAY);
	    }
	    if (day.getType().equals("BLUE")){
	    dayButton.setTextColor(this.context.getResources().getColor(R.color.dark_blue_text));
	    }
	    if (day.getType().equals("RED")){
	    dayButton.setTextColor(Color.RED);
	    }
	    
	    }
	    
	    return v;
	}
	
	//Approximate moon age in days for a date with a zero-based month
	private double computeMoonAge(int y, int m, int d)
	{
		
	    m = m + 1;
	    // (12 - m) / 10 is integer division, giving 1 for January and February and 0 otherwise, so
	    // those two months count in the previous year.
	    double yy = y - Math.floor((12 - m) / 10);
	    // Months are renumbered from March: March becomes 0, December 9, January 10 and February
	    // 11.
	    int mm = m + 9;
	    if (mm >= 12){
	        mm = mm - 12;
	    }
	    double k1 = Math.floor(365.25 * (4712.0 + yy));
	    double k2 = Math.floor(30.6 * mm + 0.5);
	    double k3 = Math.floor(Math.floor(yy / 100.0 + 49.0) * 0.75) - 38.0;
	    // j is a whole-day count built from the year part k1, the month offset k2 and the day of
	    // the month; k3 is subtracted when j passes 2299160.
	    double j = k1 + k2 + d + 59.0;
	    if (j > 2299160.0){
	        j = j - k3;
	    }

	    //Convert to periods
	    double i = (j - 2451550.1) / 29.530588853;
	    // The fractional part of the periods elapsed since reference day 2451550.1 is the phase,
	    // from 0 up to but not including 1; multiplying it by the period length below gives days.
	    i = i - Math.floor(i);
	    //Ensure between 0 and 1
	    if (i < 0){i = i + 1.0;}
	    //Convert to days since new moon
	    i = i * 29.530588853;
	    return i;
	}

	public int getSelectedDay() {
		return this.selectedDay;
	}

	private void setSelectedDay(int selectedDay) {
		this.selectedDay = selectedDay;
	}


	/**
	 * Thirty phase images indexed by whole days of moon age, from moon0 to moon29.
	 */
	static private final int[] moonImages = new int[] 
    		{
			R.drawable.moon0,
			R.drawable.moon1,
			R.drawable.moon2,
			R.drawable.moon3,
			R.drawable.moon4,
			R.drawable.moon5,
			R.drawable.moon6,
			R.drawable.moon7,
			R.drawable.moon8,
			R.drawable.moon9,
			R.drawable.moon10,
			R.drawable.moon11,
			R.drawable.moon12,
			R.drawable.moon13,
			R.drawable.moon14,
			R.drawable.moon15,
			R.drawable.moon16,
			R.drawable.moon17,
			R.drawable.moon18,
			R.drawable.moon19,
			R.drawable.moon20,
			R.drawable.moon21,
			R.drawable.moon22,
			R.drawable.moon23,
			R.drawable.moon24,
			R.drawable.moon25,
			R.drawable.moon26,
			R.drawable.moon27,
			R.drawable.moon28,
			R.drawable.moon29
			};

	public void setDayOfWeek(int day) {
		this.dayOfWeek = day;
		
	}
}
