/*
 * Robolectric tests drive the waterway list screen and its add/edit form end to end, checking both
 * the widgets and the rows the content providers hold. The list is driven through its options menu
 * and long-press dialog, and each form is opened from the intent the list started, so the intent
 * it sends decides which row the form edits. The save helper runs a form through its whole
 * lifecycle before the list is idled, so the list shows the rows as written. The delete check also
 * plants fish and trip rows on the waterway to see that they go with it.
 */
package com.velmetra.fishloggerlite.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;

import com.actionbarsherlock.internal.view.menu.MenuItemWrapper;
import com.velmetra.fishloggerlite.R;
import com.velmetra.fishloggerlite.contentprovider.FishContentProvider;
import com.velmetra.fishloggerlite.contentprovider.TripContentProvider;
import com.velmetra.fishloggerlite.contentprovider.WaterwayContentProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WaterwaySetupActivityTest {
	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Builds ContentValues from alternating column/value arguments, storing every value as its
	 * String form, and returns the id parsed from the Uri the resolver hands back; an odd-length
	 * list fails with ArrayIndexOutOfBoundsException when the last key has no value.
	 */
	private long insert(Uri uri, Object... pairs) {
		ContentValues values = new ContentValues();
		for (int i = 0; i < pairs.length; i += 2) {
			values.put((String) pairs[i], String.valueOf(pairs[i + 1]));
		}
		return ContentUris.parseId(context.getContentResolver().insert(uri, values));
	}

	/**
	 * Counts every row the provider returns for the Uri, with no projection, selection or sort.
	 */
	private int count(Uri uri) {
		return context.getContentResolver().query(uri, null, null, null, null).getCount();
	}

	private static void idle() throws Exception {
		Loaders.idle();
	}

	/** Types the name into the form the intent opens and taps Done. */
	private static void save(Intent intent, String name) {
		// setup() runs create, start and resume, so the form's views exist before the name is
		// typed.
		ActivityController<WaterwayModifyActivity> controller = Robolectric.buildActivity(WaterwayModifyActivity.class, intent).setup();
		((EditText) controller.get().findViewById(R.id.fishName)).setText(name);
		// The Robolectric menu item is wrapped as an ActionBarSherlock item before it is passed to
		// onOptionsItemSelected, which is how the test taps Done.
		controller.get().onOptionsItemSelected(new MenuItemWrapper(new RoboMenuItem(R.id.done)));
		// Finishes the form's lifecycle so the next form or assertion starts from a torn-down
		// activity.
		controller.pause().stop().destroy();
	}

	/**
	 * Calls the list's long-click listener directly, with a null view and the row id at that
	 * position, idles so the action dialog appears, then clicks item index action in it; the tests
	 * use 0 to edit and 1 to delete.
	 */
	private static void longPressAction(ListView list, int position, int action) throws Exception {
		list.getOnItemLongClickListener().onItemLongClick(list, null, position, list.getItemIdAtPosition(position));
		idle();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(action);
	}

	@Test
	public void addsRenamesAndDeletesWaterways() throws Exception {
		WaterwaySetupActivity activity = Robolectric.setupActivity(WaterwaySetupActivity.class);
		MenuItemWrapper add = new MenuItemWrapper(new RoboMenuItem(R.id.add));
		activity.onOptionsItemSelected(add);
		// getNextStartedActivity pops the intent the Add item started, so each add must be
		// followed by exactly one save that consumes it.
		save(shadowOf(activity).getNextStartedActivity(), "Lake");
		activity.onOptionsItemSelected(add);
		save(shadowOf(activity).getNextStartedActivity(), "River");
		// Idling after both saves lets the list catch up with the two new rows before it is
		// counted.
		idle();
		ListView list = (ListView) activity.findViewById(android.R.id.list);
		assertEquals(2, list.getCount());

		// Rename: the long-press list's edit opens the form filled with the name
		longPressAction(list, 0, 0);
		Intent edit = shadowOf(activity).getNextStartedActivity();
		// This second form is only built to read the prefilled name and is never saved; the rename
		// goes through save with the same intent.
		WaterwayModifyActivity form = Robolectric.buildActivity(WaterwayModifyActivity.class, edit).setup().get();
		assertEquals("Lake", ((EditText) form.findViewById(R.id.fishName)).getText().toString());
		save(edit, "Big Lake");
		// The edit intent carries the item Uri under this extra key, and querying it confirms the
		// rename reached the provider.
		Cursor lake = context.getContentResolver().query((Uri) edit.getParcelableExtra("vnd.android.cursor.item/waterway"), null, null, null, null);
		lake.moveToFirst();
		assertEquals("Big Lake", lake.getString(lake.getColumnIndexOrThrow("waterway_name")));

		// Delete the river after the confirm, with its fish and trips
		long river = list.getItemIdAtPosition(1);
		// A fish and a trip tied to the river give the delete something to cascade to.
		insert(FishContentProvider.CONTENT_URI, "fish_name", "Pike", "fish_waterway_id", river);
		insert(TripContentProvider.tripsUri, "trip_waterway_id", river, "trip_name", "T", "trip_trip_date", 1000,
				"trip_active", 0, "trip_water_clarity_id", 1, "trip_water_temperature_f", 60);
		longPressAction(list, 1, 1);
		idle();
		// Delete only asks for confirmation first, so nothing is removed until the positive button
		// is clicked.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(context.getString(R.string.waterwayDeletedMessage), ShadowToast.getTextOfLatestToast());
		idle();
		// One waterway stays, and because only the river had fish or trips, both of those counts
		// fall to zero.
		assertEquals(1, list.getCount());
		assertEquals(1, count(WaterwayContentProvider.contentUri));
		assertEquals(0, count(FishContentProvider.CONTENT_URI));
		assertEquals(0, count(TripContentProvider.tripsUri));
	}

	@Test
	public void emptyNameIsRefusedAndCancelWritesNothing() {
		// A plain intent with no item Uri opens an empty form, and saving an empty name shows the
		// validation toast instead of inserting.
		save(new Intent(context, WaterwayModifyActivity.class), "");
		assertEquals(context.getString(R.string.validationWaterwayName), ShadowToast.getTextOfLatestToast());
		ActivityController<WaterwayModifyActivity> controller = Robolectric.buildActivity(WaterwayModifyActivity.class).setup();
		((EditText) controller.get().findViewById(R.id.fishName)).setText("Pond");
		// Cancel after typing a name; the zero count below shows neither this nor the empty-name
		// save wrote a row.
		controller.get().onOptionsItemSelected(new MenuItemWrapper(new RoboMenuItem(R.id.cancel)));
		controller.pause().stop().destroy();
		assertEquals(0, count(WaterwayContentProvider.contentUri));
	}
}
