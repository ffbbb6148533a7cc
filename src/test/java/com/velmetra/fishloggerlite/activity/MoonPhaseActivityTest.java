/*
 * Drives the moon-phase calendar screen under Robolectric and checks its month grid against values
 * the test computes itself with java.time. Cells come straight from the grid's adapter. Their
 * positions are derived from the weekday of the month's first day, so the checks hold for whatever
 * month the tests run in. The shown month changes only through the previous and next buttons, one
 * month per click.
 */
package com.velmetra.fishloggerlite.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.velmetra.fishloggerlite.R;

import java.time.LocalDate;
import java.time.Year;
import java.time.format.TextStyle;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MoonPhaseActivityTest {
	private MoonPhaseActivity activity;
	private GridView grid;

	@Before
	public void setUp() {
		activity = Robolectric.setupActivity(MoonPhaseActivity.class);
		grid = (GridView) activity.findViewById(R.id.calendar);
	}

	/**
	 * Asks the adapter for a new view with no recycled view, so the check does not depend on which
	 * cells the grid has laid out.
	 */
	private View cell(int position) {
		return grid.getAdapter().getView(position, null, grid);
	}

	private Button day(int position) {
		return (Button) cell(position).findViewById(R.id.calendar_day_gridcell);
	}

	/** Grid position of the 1st: a header row, then the previous month's days. */
	private static int first(LocalDate month) {
		// getValue runs from Monday=1 to Sunday=7, and modulo 7 puts Sunday in column 0. A month
		// starting on a Sunday gives position 7; one starting on a Wednesday gives 10.
		return 7 + month.withDayOfMonth(1).getDayOfWeek().getValue() % 7;
	}

	private String title() {
		return ((Button) activity.findViewById(R.id.currentMonth)).getText().toString();
	}

	private static String title(LocalDate month) {
		// Builds the expected heading from the default locale, for example "May 2026".
		return month.getMonth().getDisplayName(TextStyle.FULL, Locale.getDefault()) + " " + month.getYear();
	}

	private void click(int viewId, int times) {
		for (int i = 0; i < times; i++) {
			activity.findViewById(viewId).performClick();
		}
	}

	@Test
	public void showsCurrentMonthWithMoonPerDayAndToday() {
		LocalDate today = LocalDate.now();
		assertEquals(title(today), title());
		int first = first(today);
		for (int d = 1; d <= today.lengthOfMonth(); d++) {
			View cell = cell(first + d - 1);
			assertEquals(Integer.toString(d), ((Button) cell.findViewById(R.id.calendar_day_gridcell)).getText());
			// Only today's cell may be red; every other day of the month must have a different
			// colour.
			assertEquals(d == today.getDayOfMonth(),
					((Button) cell.findViewById(R.id.calendar_day_gridcell)).getCurrentTextColor() == Color.RED);
			// days since the new moon of 6 January 2000 (Julian day 2451550.1), in 30 images
			double cycles = (today.withDayOfMonth(d).toEpochDay() + 2440588 - 2451550.1) / 29.530588853;
			// Adding 2440588 turns epoch days into a Julian day number. The fractional part of the
			// cycle count, times the cycle length, gives the moon's age in days, truncated to an
			// image index. A fraction of 0.5 gives 14.77, so the drawable is moon14.
			int image = (int) ((cycles - Math.floor(cycles)) * 29.530588853);
			int resource = activity.getResources().getIdentifier("moon" + image, "drawable", activity.getPackageName());
			ImageView moon = (ImageView) cell.findViewById(R.id.moonImage);
			assertEquals(resource, shadowOf(moon.getDrawable()).getCreatedFromResId());
		}
		// Opening the screen also shows an alert carrying the pro-purchase message for moon
		// phases.
		assertEquals(activity.getString(R.string.purchaseProMessageMoonPhase),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void stepsMonthsAcrossYearEnd() {
		LocalDate today = LocalDate.now();
		// One click per month already passed this year lands in December of last year; in May that
		// is five clicks.
		click(R.id.prevMonth, today.getMonthValue());
		assertEquals(title(LocalDate.of(today.getYear() - 1, 12, 1)), title());
		click(R.id.nextMonth, 1);
		assertEquals(title(LocalDate.of(today.getYear(), 1, 1)), title());
	}

	@Test
	public void marksNoTodayInOtherYearsAndCountsLeapFebruary() {
		LocalDate today = LocalDate.now();
		// Twelve clicks back reach the same month a year earlier. There no cell may be red,
		// checked from index 7, past the header row.
		click(R.id.prevMonth, 12);
		ListAdapter days = grid.getAdapter();
		for (int i = 7; i < days.getCount(); i++) {
			assertNotEquals(Color.RED, day(i).getCurrentTextColor());
		}

		// Starting two years back keeps the click count positive even in January or February. The
		// distance from this month of last year back to March of the leap year is (year-1-leap)*12
		// + month - 3. In May 2026 the search stops at 2024, and 14 clicks reach March 2024.
		int leap = today.getYear() - 2;
		while (!Year.isLeap(leap)) {
			leap--;
		}
		LocalDate march = LocalDate.of(leap, 3, 1);
		click(R.id.prevMonth, (today.getYear() - 1 - leap) * 12 + today.getMonthValue() - 3);
		assertEquals(title(march), title());
		// The cell just before the 1st holds the last day of the previous month, which in a
		// leap-year March is 29.
		assertEquals("29", day(first(march) - 1).getText());
	}
}
