/*
 * Covers bait picking. The select screen lists baits from the bait provider, sorts them through a
 * dialog and hands filtering to the filter screen, whose result intent is delivered back to it. A
 * row tap then finishes the select screen with the bait id and the filter bundle in use. A
 * separate case checks that ticks in the multi-choice colour filter dialog follow their data rows
 * when row views are reused while scrolling.
 */
package com.velmetra.fishloggerlite.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.internal.view.menu.MenuItemWrapper;
import com.velmetra.fishloggerlite.R;
import com.velmetra.fishloggerlite.contentprovider.BaitContentProvider;
import com.velmetra.fishloggerlite.model.OptionsBundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BaitSelectActivityTest {
	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Inserts a bait with the four text columns and returns the new row id parsed from the URI the
	 * provider gives back.
	 */
	private long bait(String type, String make, String model, String color) {
		ContentValues values = new ContentValues();
		values.put("bait_type", type);
		values.put("bait_make", make);
		values.put("bait_model", model);
		values.put("bait_color", color);
		return ContentUris.parseId(context.getContentResolver().insert(BaitContentProvider.CONTENT_URI, values));
	}

	private static void idle() throws Exception {
		Loaders.idle();
	}

	private static MenuItemWrapper item(int id) {
		return new MenuItemWrapper(new RoboMenuItem(id));
	}

	/**
	 * Asks the adapter directly for the view of position 0 and reads its line1 text, so no list
	 * layout is needed.
	 */
	private static String firstType(ListView list) {
		return ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.line1)).getText().toString();
	}

	/**
	 * Selects the position, then forces a measure and layout at 100 by 300 pixels, so the list's
	 * children become the rows that fit on screen from that position.
	 */
	private static void showFrom(ListView list, int position) {
		list.setSelection(position);
		list.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 100, 300);
	}

	/** Ticks the rows shown, scrolls on until rows are reused, and checks each shows its own tick. */
	static void assertTicksFollowRows(ListView choices) {
		showFrom(choices, 0);
		// shown is how many rows fit in 300 pixels; each of them is ticked by its own position and
		// id.
		int shown = choices.getChildCount();
		for (int i = 0; i < shown; i++) {
			choices.performItemClick(choices.getChildAt(i), i, i);
		}
		// Jumping to shown and then to 2 * shown makes the list reuse the ticked views for rows
		// never clicked; with, say, 8 rows on screen, rows 16 to 23 appear in views that once
		// showed rows 0 to 7, and every one must read unticked.
		showFrom(choices, shown);
		showFrom(choices, 2 * shown);
		assertEquals(2 * shown, choices.getFirstVisiblePosition());
		for (int i = 0; i < choices.getChildCount(); i++) {
			assertEquals(false, ((CheckedTextView) choices.getChildAt(i)).isChecked());
		}
		// Ticking the first row now on screen, at position 2 * shown, must tick its view, so the
		// tick follows the position, not the reused view.
		choices.performItemClick(choices.getChildAt(0), 2 * shown, 2 * shown);
		assertEquals(true, ((CheckedTextView) choices.getChildAt(0)).isChecked());
	}

	@Test
	public void colourTicksStayWithTheirRowsWhenTheListScrolls() throws Exception {
		// Forty baits with distinct colours C10 to C49 give the colour dialog enough rows to
		// scroll two screenfuls down.
		for (int i = 10; i < 50; i++) {
			bait("Jig", "A", "M1", "C" + i);
		}
		// The filter screen is opened on its own with an empty OptionsBundle under the filter
		// extra key.
		Intent start = new Intent(context, BaitFilterActivity.class).putExtra("BAIT_FILTER_KEY", new OptionsBundle());
		BaitFilterActivity filterActivity = Robolectric.buildActivity(BaitFilterActivity.class, start).setup().get();
		filterActivity.findViewById(R.id.baitColorFilterButton).performClick();
		idle();
		assertTicksFollowRows((ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialogListView));
	}

	@Test
	public void filtersSortsAndReturnsThePick() throws Exception {
		bait("Jig", "A", "M1", "Red");
		bait("Spoon", "B", "M2", "Blue");
		long green = bait("Jig", "C", "M3", "Green");
		Intent start = new Intent(context, BaitSelectActivity.class).putExtra("BAIT_FILTER_KEY", new OptionsBundle());
		BaitSelectActivity activity = Robolectric.buildActivity(BaitSelectActivity.class, start).setup().get();
		ListView list = (ListView) activity.findViewById(android.R.id.list);
		assertEquals(3, list.getCount());

		// Sort by type, Z to A
		activity.onOptionsItemSelected(item(R.id.sort));
		idle();
		// Item 1 of the sort dialog sorts by type descending, so Spoon comes first; the same order
		// is later found in the returned bundle as "bait_type DESC".
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("Spoon", firstType(list));

		// Filter on each of type, make, model and colour in the filter screen
		activity.onOptionsItemSelected(item(R.id.filter));
		Intent filter = shadowOf(activity).getNextStartedActivity();
		BaitFilterActivity filterActivity = Robolectric.buildActivity(BaitFilterActivity.class, filter).setup().get();
		int[] buttons = { R.id.baitTypeFilterButton, R.id.baitMakeFilterButton, R.id.baitModelFilterButton, R.id.baitColorFilterButton };
		// Row picked in each filter dialog, paired by index with the buttons; the picks end up as
		// type Jig, make C, model M3 and colour Green, as the final assertions show.
		int[] rows = { 0, 2, 2, 2 };
		for (int i = 0; i < buttons.length; i++) {
			filterActivity.findViewById(buttons[i]).performClick();
			idle();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			ListView choices = (ListView) dialog.findViewById(R.id.dialogListView);
			// Makes the shadow list create its item views so performItemClick can reach the chosen
			// row.
			shadowOf(choices).populateItems();
			shadowOf(choices).performItemClick(rows[i]);
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			idle();
		}
		assertEquals("Green", ((TextView) filterActivity.findViewById(R.id.baitColorFilter)).getText().toString());
		filterActivity.onOptionsItemSelected(item(R.id.apply));
		// Delivers the filter screen's result intent to the select screen as an OK result for the
		// filter request; only the green bait still matches afterwards.
		shadowOf(activity).receiveResult(filter, Activity.RESULT_OK, shadowOf(filterActivity).getResultIntent());
		assertEquals(1, list.getCount());

		// The pick goes back with its filter
		shadowOf(list).performItemClick(0);
		// Tapping the one remaining row finishes the select screen with a result carrying that
		// bait's id and the filter bundle with the chosen values and sort order.
		Intent result = shadowOf(activity).getResultIntent();
		assertTrue(activity.isFinishing());
		assertEquals(green, result.getLongExtra("BAIT_ID_KEY", -1));
		OptionsBundle kept = (OptionsBundle) result.getSerializableExtra("BAIT_FILTER_KEY");
		assertEquals(Arrays.asList("Jig", "C", "M3", "Green", "bait_type DESC"),
				Arrays.asList(kept.getTypes().get(0), kept.getMakes().get(0), kept.getModels().get(0), kept.getColors().get(0), kept.getSortOrder()));
	}
}
