package com.velmetra.fishloggerlite.model;

/**
 * One cell of the month grid: a day (month zero-based) with its colour type, or a weekday header
 * when headerLabel is set.
 */
public class CalendarDay {
	private int dayNumber;
	private String type;
	private String monthName;
	private int month;
	private int year;
	private String headerLabel;

	public CalendarDay(int dayNumber, String type, String monthName, int month, int year, String headerLabel) {
		this.dayNumber = dayNumber;
		this.type = type;
		this.monthName = monthName;
		this.month = month;
		this.year = year;
		this.headerLabel = headerLabel;
	}

	public int getDayNumber() {
		return dayNumber;
	}
	public String getType() {
		return type;
	}
	public String getMonthName() {
		return monthName;
	}
	public int getMonth() {
		return month;
	}
	public int getYear() {
		return year;
	}
	public String getHeaderLabel() {
		return headerLabel;
	}
}
