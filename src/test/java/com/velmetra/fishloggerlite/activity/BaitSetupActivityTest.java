/*
 * Covers the bait list and its modify form. Adding fills every field, takes a photo through a
 * camera intent whose output file the test writes itself, and saves; the list then shows the bait
 * and the thumbnail file. A tap reopens the bait for editing, and delete through the long-press
 * list removes both the row and the thumbnail. A second case picks the type from the types already
 * stored and checks that an empty type is refused.
 */
package com.velmetra.fishloggerlite.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.internal.view.menu.MenuItemWrapper;
import com.velmetra.fishloggerlite.FishLoggerPaths;
import com.velmetra.fishloggerlite.R;
import com.velmetra.fishloggerlite.contentprovider.BaitContentProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class BaitSetupActivityTest {
	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * FIELDS and COLUMNS are parallel: the text typed into the i-th field must be stored in the
	 * i-th column, which the add case checks by index.
	 */
	private static final int[] FIELDS = { R.id.baitType, R.id.baitMake, R.id.baitModel, R.id.baitColor, R.id.baitLength, R.id.baitWeight };
	private static final String[] COLUMNS = { "bait_type", "bait_make", "bait_model", "bait_color", "bait_length", "bait_weight" };

	private static void idle() throws Exception {
		Loaders.idle();
	}

	private static MenuItemWrapper item(int id) {
		return new MenuItemWrapper(new RoboMenuItem(id));
	}

	private static String field(Activity form, int id) {
		return ((EditText) form.findViewById(id)).getText().toString();
	}

	/**
	 * Presses Done on the form and then takes it through to destroy, so the save has run before
	 * the caller queries.
	 */
	private static void done(ActivityController<BaitModifyActivity> controller) {
		controller.get().onOptionsItemSelected(item(R.id.done));
		controller.pause().stop().destroy();
	}

	/**
	 * Returns all baits ordered by _id, moved to the first row; the edit check calls it twice,
	 * opening two cursors.
	 */
	private Cursor baits() {
		Cursor c = context.getContentResolver().query(BaitContentProvider.CONTENT_URI, null, null, null, "_id");
		c.moveToFirst();
		return c;
	}

	@Test
	public void addsWithPhotoEditsAndDeletesBaits() throws Exception {
		BaitSetupActivity activity = Robolectric.setupActivity(BaitSetupActivity.class);
		activity.onOptionsItemSelected(item(R.id.add));
		Intent add = shadowOf(activity).getNextStartedActivity();
		ActivityController<BaitModifyActivity> controller = Robolectric.buildActivity(BaitModifyActivity.class, add).setup();
		BaitModifyActivity form = controller.get();
		String[] values = { "Spinner", "Mepps", "Aglia", "Silver", "5", "7" };
		for (int i = 0; i < FIELDS.length; i++) {
			((EditText) form.findViewById(FIELDS[i])).setText(values[i]);
		}
		// The camera writes its picture where the form asks; the form keeps a thumbnail of it
		form.findViewById(R.id.takePhotoButton).performClick();
		// The camera intent's EXTRA_OUTPUT names the file to write; an 800 by 600 JPEG is written
		// there as the camera would do, and its size is kept for comparison.
		Intent camera = shadowOf(form).getNextStartedActivity();
		File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		FileOutputStream out = new FileOutputStream(photo);
		Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		long fullSize = photo.length();
		shadowOf(form).receiveResult(camera, Activity.RESULT_OK, new Intent());
		done(controller);
		// Delivering the add request's OK result back to the list screen is what brings up the
		// added toast.
		shadowOf(activity).receiveResult(add, Activity.RESULT_OK, new Intent());
		assertEquals(context.getString(R.string.addedBaitMessage), ShadowToast.getTextOfLatestToast());

		Cursor bait = baits();
		for (int i = 0; i < COLUMNS.length; i++) {
			assertEquals(values[i], bait.getString(bait.getColumnIndexOrThrow(COLUMNS[i])));
		}
		// The stored file name resolves in the bait thumbnails directory to the very file the
		// camera was told to write, and that file is now non-empty but smaller than the full-size
		// JPEG, so the form replaced it with a reduced image.
		File thumbnail = new File(FishLoggerPaths.baitThumbnailsDir, bait.getString(bait.getColumnIndexOrThrow("bait_photo_filename")));
		assertEquals(photo, thumbnail);
		assertTrue(thumbnail.length() > 0 && thumbnail.length() < fullSize);
		ListView list = (ListView) activity.findViewById(android.R.id.list);
		assertEquals(1, list.getCount());
		// The list row is built from the adapter directly; its line1 shows the bait type.
		TextView row = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.line1);
		assertEquals("Spinner", row.getText().toString());

		// A tap opens the bait filled in for editing
		shadowOf(list).performItemClick(0);
		Intent edit = shadowOf(activity).getNextStartedActivity();
		controller = Robolectric.buildActivity(BaitModifyActivity.class, edit).setup();
		assertEquals("Aglia", field(controller.get(), R.id.baitModel));
		((EditText) controller.get().findViewById(R.id.baitColor)).setText("Gold");
		done(controller);
		// The edit changes only the colour; the same single row now holds Gold.
		assertEquals("Gold", baits().getString(baits().getColumnIndexOrThrow("bait_color")));

		// Delete from the long-press list removes the bait and its thumbnail
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, list.getItemIdAtPosition(0));
		idle();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(context.getString(R.string.deletedBaitMessage), ShadowToast.getTextOfLatestToast());
		assertFalse(thumbnail.exists());
		assertEquals(0, baits().getCount());
		assertEquals(0, list.getCount());
	}

	@Test
	public void typeIsPickedFromExistingTypesAndRequired() throws Exception {
		// Two baits whose only differing column is the type, so the type picker lists Jig and
		// Spoon.
		for (String type : new String[] { "Jig", "Spoon" }) {
			ContentValues values = new ContentValues();
			for (String column : new String[] { "bait_make", "bait_model", "bait_color" }) {
				values.put(column, "x");
			}
			values.put("bait_type", type);
			context.getContentResolver().insert(BaitContentProvider.CONTENT_URI, values);
		}
		// A form built without an intent is a new bait; row 1 of the types dialog followed by the
		// positive button writes Spoon into the type field.
		ActivityController<BaitModifyActivity> controller = Robolectric.buildActivity(BaitModifyActivity.class).setup();
		BaitModifyActivity form = controller.get();
		form.findViewById(R.id.baitTypeSelectButton).performClick();
		idle();
		AlertDialog types = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf((ListView) types.findViewById(R.id.dialogListView)).performItemClick(1);
		types.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("Spoon", field(form, R.id.baitType));

		((EditText) form.findViewById(R.id.baitType)).setText("");
		done(controller);
		assertEquals(context.getString(R.string.validationBaitType), ShadowToast.getTextOfLatestToast());
		assertEquals(2, baits().getCount());
	}
}
