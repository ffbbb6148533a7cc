/*
 * Seeds the shared fixture plus one extra catch, opens each report screen and flattens its table
 * into text to check per-trip, per-angler, per-bait and per-species counts and their order. With
 * the extra catch, Trip B holds two catches and Trip A one. The first angler has two catches and
 * the second one, and all three catches use the same bait. The share menu item is checked
 * separately for the pro-purchase dialog.
 */
package com.velmetra.fishloggerlite.activity;

import static com.velmetra.fishloggerlite.activity.ViewEventsTabsPagerTest.item;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velmetra.fishloggerlite.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ReportsTest {

	@Before
	public void setUp() {
		// Ann's bass on Trip A, Bob's trout on Trip B, both on the same bait; then a second catch for Ann on Trip B
		ViewEventsTabsPagerTest.seed();
		// The added catch reuses weather1, so in this class two catches share one weather row.
		ViewEventsTabsPagerTest.point(ViewEventsTabsPagerTest.tripB, ViewEventsTabsPagerTest.ann,
				ViewEventsTabsPagerTest.bass, ViewEventsTabsPagerTest.jig, ViewEventsTabsPagerTest.weather1, 46100000, -94000000, "2026-05-02 10:00");
	}

	// The report table, one "cell|cell" line per row
	private static String table(Activity activity, int id) {
		StringBuilder text = new StringBuilder();
		ViewGroup table = (ViewGroup) activity.findViewById(id);
		for (int r = 0; r < table.getChildCount(); r++) {
			ViewGroup row = (ViewGroup) table.getChildAt(r);
			for (int c = 0; c < row.getChildCount(); c++) {
				// Cells are trimmed and joined with "|", and each row ends in a newline. So "Trip
				// A|1\n" matches only a whole row, and a one-cell section heading shows as a line
				// of its own.
				text.append(c > 0 ? "|" : "").append(((TextView) row.getChildAt(c)).getText().toString().trim());
			}
			text.append("\n");
		}
		return text.toString();
	}

	@Test
	public void catchesPerTrip() {
		String rows = table(Robolectric.setupActivity(ReportCatchesPerTripActivity.class), R.id.reportCatchesPerTripLayout);
		assertTrue(rows, rows.contains("Trip B|2\n") && rows.contains("Trip A|1\n"));
		// Row order is asserted too: Trip B, with two catches, must come before Trip A.
		assertTrue(rows, rows.indexOf("Trip B") < rows.indexOf("Trip A"));
	}

	@Test
	public void catchesPerAnglerInTotalThenPerTrip() {
		String rows = table(Robolectric.setupActivity(ReportCatchesPerFishermanActivity.class), R.id.reportCatchesPerFishermanLayout);
		// The per-trip section starts at the first trip heading; each angler's totals come before
		// it.
		int perTrip = rows.indexOf("Trip ");
		assertTrue(rows, rows.substring(0, perTrip).contains("Ann|2\n") && rows.substring(0, perTrip).contains("Bob|1\n"));
		// The Trip A heading must be followed directly by the first angler's single catch on that
		// trip.
		assertTrue(rows, rows.contains("Trip A\nAnn|1\n"));
		assertTrue(rows, rows.contains("Trip B\n"));
	}

	@Test
	public void catchesPerBaitAndPerSpecies() {
		String rows = table(Robolectric.setupActivity(ReportCatchesPerBaitActivity.class), R.id.reportCatchesPerBaitLayout);
		// The bait row is labelled by model and colour and counts all three catches.
		assertTrue(rows, rows.contains("X1/Red|3\n"));
		rows = table(Robolectric.setupActivity(ReportCatchesPerSpeciesActivity.class), R.id.reportCatchesPerSpeciesLayout);
		assertTrue(rows, rows.indexOf("Bass|2\n") >= 0 && rows.indexOf("Trout|1\n") > rows.indexOf("Bass|2\n"));
	}

	@Test
	public void shareOffersPro() {
		ReportCatchesPerTripActivity activity = Robolectric.setupActivity(ReportCatchesPerTripActivity.class);
		// item wraps the menu id so the screen's Sherlock-style handler accepts it.
		activity.onOptionsItemSelected(item(R.id.share));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(activity.getString(R.string.purchaseProMessageFeature), org.robolectric.Shadows.shadowOf(dialog).getMessage().toString());
	}
}
