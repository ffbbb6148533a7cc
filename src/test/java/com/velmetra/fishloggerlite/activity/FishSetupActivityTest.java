/*
 * Covers the fish list per waterway. The screen needs a waterway picked through its picker dialog;
 * the add item then starts the modify screen with that waterway id, and a row tap edits the fish.
 * A copy dialog copies fish from another waterway to the one picked, and delete goes through the
 * long-press list. A second case checks that add refuses without a waterway and shows the purchase
 * prompt once the waterway already has three fish.
 */
package com.velmetra.fishloggerlite.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
import android.widget.TextView;

import com.actionbarsherlock.internal.view.menu.MenuItemWrapper;
import com.velmetra.fishloggerlite.R;
import com.velmetra.fishloggerlite.contentprovider.FishContentProvider;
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
public class FishSetupActivityTest {
	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * pairs alternate column name and value; every value is stored as its String.valueOf text, so
	 * a long id is stored as its decimal digits.
	 */
	private long insert(Uri uri, Object... pairs) {
		ContentValues values = new ContentValues();
		for (int i = 0; i < pairs.length; i += 2) {
			values.put((String) pairs[i], String.valueOf(pairs[i + 1]));
		}
		return ContentUris.parseId(context.getContentResolver().insert(uri, values));
	}

	/**
	 * Queries fish with an optional selection and arguments, ordered by _id and moved to the first
	 * row; getCount is valid even when no row matches.
	 */
	private Cursor fish(String selection, String... args) {
		Cursor c = context.getContentResolver().query(FishContentProvider.CONTENT_URI, null, selection, args, "_id");
		c.moveToFirst();
		return c;
	}

	private static void idle() throws Exception {
		Loaders.idle();
	}

	private static MenuItemWrapper item(int id) {
		return new MenuItemWrapper(new RoboMenuItem(id));
	}

	private static void save(Intent intent, String name) {
		ActivityController<FishModifyActivity> controller = Robolectric.buildActivity(FishModifyActivity.class, intent).setup();
		((EditText) controller.get().findViewById(R.id.fishName)).setText(name);
		controller.get().onOptionsItemSelected(item(R.id.done));
		controller.pause().stop().destroy();
	}

	/** Opens the waterway picker, taps the row and Done. */
	private static FishSetupActivity open(int waterwayRow) throws Exception {
		FishSetupActivity activity = Robolectric.setupActivity(FishSetupActivity.class);
		activity.findViewById(R.id.waterwaySelectLauncherLayout).performClick();
		idle();
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf((ListView) picker.findViewById(R.id.dialogListView)).performItemClick(waterwayRow);
		picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		return activity;
	}

	@Test
	public void addsEditsDeletesAndCopiesFishPerWaterway() throws Exception {
		long lake = insert(WaterwayContentProvider.contentUri, "waterway_name", "Lake");
		long river = insert(WaterwayContentProvider.contentUri, "waterway_name", "River");
		FishSetupActivity activity = open(0);
		assertEquals("Lake", ((TextView) activity.findViewById(R.id.waterwayTextView)).getText().toString());

		activity.onOptionsItemSelected(item(R.id.addNew));
		Intent add = shadowOf(activity).getNextStartedActivity();
		// The add intent carries the picked waterway's id, here Lake's.
		assertEquals(lake, add.getLongExtra("WATERWAY_ID_KEY", -1));
		save(add, "Pike");
		idle();
		ListView list = (ListView) activity.findViewById(android.R.id.list);
		assertEquals(1, list.getCount());

		// A tap edits the fish
		shadowOf(list).performItemClick(0);
		save(shadowOf(activity).getNextStartedActivity(), "Northern Pike");
		Cursor pike = fish(null);
		// Editing renames the fish in place: the provider still holds a single fish, now named
		// Northern Pike.
		assertEquals("1/Northern Pike", pike.getCount() + "/" + pike.getString(pike.getColumnIndexOrThrow("fish_name")));

		// Copy to the river from the other waterways
		activity = open(1);
		// Opened on River, the copy dialog lists fish from the other waterways; ticking item 0 and
		// confirming adds a new fish row under River's id.
		activity.onOptionsItemSelected(item(R.id.copyExisting));
		AlertDialog copy = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(copy).clickOnItem(0);
		copy.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		list = (ListView) activity.findViewById(android.R.id.list);
		assertEquals(1, list.getCount());
		assertEquals(1, fish("fish_waterway_id = ? AND fish_name = ?", "" + river, "Northern Pike").getCount());

		// Delete from the long-press list ends the fish
		long copied = list.getItemIdAtPosition(0);
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, copied);
		idle();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(context.getString(R.string.fishDeletedMessage), ShadowToast.getTextOfLatestToast());
		idle();
		assertEquals(0, list.getCount());
		assertEquals(0, fish("_id = ?", "" + copied).getCount());
		assertEquals(1, fish(null).getCount());
	}

	@Test
	public void addNeedsWaterwayAndThreeFishOfferPro() throws Exception {
		long lake = insert(WaterwayContentProvider.contentUri, "waterway_name", "Lake");
		FishSetupActivity activity = Robolectric.setupActivity(FishSetupActivity.class);
		// With no waterway picked, add starts nothing and shows the select-waterway toast.
		activity.onOptionsItemSelected(item(R.id.addNew));
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals(context.getString(R.string.selectWaterwayBeforeFishAddMesssage), ShadowToast.getTextOfLatestToast());

		for (String name : new String[] { "A", "B", "C" }) {
			insert(FishContentProvider.CONTENT_URI, "fish_name", name, "fish_waterway_id", lake);
		}
		// Three fish already under Lake; picking Lake and adding again starts nothing and shows
		// the purchase message instead.
		activity = open(0);
		activity.onOptionsItemSelected(item(R.id.addNew));
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals(context.getString(R.string.purchaseProMessage), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}
}
