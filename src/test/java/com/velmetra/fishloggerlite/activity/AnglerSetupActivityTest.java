/*
 * Drives the angler list screen under Robolectric. The list's add menu item and row taps start the
 * modify screen; the test builds that screen from the started intent and saves through its Done
 * item. Deletion goes through the long-press list and a confirm dialog. Further cases cover the
 * purchase prompt on a fourth angler and the long-press tip that stays hidden once its box is
 * ticked. Results are read back through the fisherman content provider, with idle() called between
 * steps before the list or latest dialog is read.
 */
package com.velmetra.fishloggerlite.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.actionbarsherlock.internal.view.menu.MenuItemWrapper;
import com.velmetra.fishloggerlite.R;
import com.velmetra.fishloggerlite.contentprovider.FishermanContentProvider;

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
public class AnglerSetupActivityTest {
	private final Context context = RuntimeEnvironment.getApplication();

	private static void idle() throws Exception {
		Loaders.idle();
	}

	/**
	 * Wraps a Robolectric fake menu item in the ActionBarSherlock wrapper so it can be handed to
	 * onOptionsItemSelected with just the given id.
	 */
	private static MenuItemWrapper item(int id) {
		return new MenuItemWrapper(new RoboMenuItem(id));
	}

	/**
	 * Types the name into the modify screen built from the given intent, presses Done, then takes
	 * the screen through pause, stop and destroy so its lifecycle completes before the caller
	 * reads the data back.
	 */
	private static void save(Intent intent, String name) {
		ActivityController<AnglerModifyActivity> controller = Robolectric.buildActivity(AnglerModifyActivity.class, intent).setup();
		((EditText) controller.get().findViewById(R.id.fishermanName)).setText(name);
		controller.get().onOptionsItemSelected(item(R.id.done));
		controller.pause().stop().destroy();
	}

	/**
	 * Appends the id to the provider URI to query one angler and moves to the first row, so
	 * callers read columns directly; the cursor is not closed.
	 */
	private Cursor angler(long id) {
		Cursor c = context.getContentResolver().query(Uri.parse(FishermanContentProvider.CONTENT_URI + "/" + id), null, null, null, null);
		c.moveToFirst();
		return c;
	}

	@Test
	public void addsEditsAndDeletesAnglers() throws Exception {
		AnglerSetupActivity activity = Robolectric.setupActivity(AnglerSetupActivity.class);
		activity.onOptionsItemSelected(item(R.id.add));
		save(shadowOf(activity).getNextStartedActivity(), "Ann");
		activity.onOptionsItemSelected(item(R.id.add));
		save(shadowOf(activity).getNextStartedActivity(), "Bob");
		// Both saves happen in other activities, so the list is only checked after idling; it must
		// then hold exactly two rows.
		idle();
		ListView list = (ListView) activity.findViewById(android.R.id.list);
		assertEquals(2, list.getCount());

		// A tap edits
		shadowOf(list).performItemClick(0);
		save(shadowOf(activity).getNextStartedActivity(), "Anna");
		// Reads back whatever angler sits at position 0 after the rename; it must carry the new
		// name.
		Cursor ann = angler(list.getItemIdAtPosition(0));
		assertEquals("Anna", ann.getString(ann.getColumnIndexOrThrow("fisherman_name")));

		// Delete from the long-press list ends the angler and drops it from the list
		long bobId = list.getItemIdAtPosition(1);
		// The long-press listener is called directly with position 1 and Bob's row id; item 1 of
		// the action list is the delete choice and the positive button confirms it.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, bobId);
		idle();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(context.getString(R.string.fishermanDeletedMessage), ShadowToast.getTextOfLatestToast());
		idle();
		assertEquals(1, list.getCount());
		Cursor bob = angler(bobId);
		// Deletion sets an end date instead of removing the row, so Bob can still be queried by id
		// while the list drops him.
		assertNotNull(bob.getString(bob.getColumnIndexOrThrow("fisherman_end_date")));
	}

	@Test
	public void fourthAnglerOffersPro() {
		// Three anglers inserted straight through the provider; the add item then starts no
		// activity and shows the purchase message instead.
		for (String name : new String[] { "A", "B", "C" }) {
			ContentValues values = new ContentValues();
			values.put("fisherman_name", name);
			context.getContentResolver().insert(FishermanContentProvider.CONTENT_URI, values);
		}
		AnglerSetupActivity activity = Robolectric.setupActivity(AnglerSetupActivity.class);
		activity.onOptionsItemSelected(item(R.id.add));
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals(context.getString(R.string.purchaseProMessage), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void longPressTipHidesForGoodWhenTicked() throws Exception {
		Robolectric.setupActivity(AnglerSetupActivity.class);
		idle();
		AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(tip.isShowing());
		((CheckBox) tip.findViewById(R.id.doNotShowAgain)).setChecked(true);
		tip.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		Robolectric.setupActivity(AnglerSetupActivity.class);
		idle();
		assertSame(tip, ShadowAlertDialog.getLatestAlertDialog());
	}
}
