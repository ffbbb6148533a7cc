/*
 * Checks the data screens: the backup summary and its instructions link, the export format list,
 * and that backup, restore and export each stop at an offer to buy Pro. The preference test pins
 * the default values other screens read and shows that choosing metric units changes the bait
 * form's length label.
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
import android.content.DialogInterface;
import android.os.Looper;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.widget.Spinner;
import android.widget.TextView;

import com.actionbarsherlock.internal.view.menu.MenuItemWrapper;
import com.velmetra.fishloggerlite.R;
import com.velmetra.fishloggerlite.contentprovider.BackupLogContentProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ManageDataActivityTest {
	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Wraps a plain menu item the way ActionBarSherlock hands one to the activity.
	 */
	private static MenuItemWrapper item(int id) {
		return new MenuItemWrapper(new RoboMenuItem(id));
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The item offers Pro (dialog 1); Purchase opens the Pro package's market page and closes the screen. */
	private void assertOffersPro(BaseSherlockFragmentActivity activity, int menuItem) {
		// Reset so the latest dialog is the one this item opens, not one left from an earlier
		// call.
		ShadowAlertDialog.reset();
		assertTrue(activity.onOptionsItemSelected(item(menuItem)));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(context.getString(R.string.purchaseProMessageFeature), shadowOf(dialog).getMessage().toString());
		// Declining only closes the dialog; the screen stays open.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(activity.isFinishing());
		// The item is selected again because the first dialog has been dismissed.
		activity.onOptionsItemSelected(item(menuItem));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("market://details?id=com.velmetra.fishloggerpro", shadowOf(activity).getNextStartedActivity().getDataString());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void manageDataShowsLastBackupAndInstructionsAndOffersPro() {
		ManageDataActivity activity = Robolectric.setupActivity(ManageDataActivity.class);
		// With an empty backup log both fields read None.
		assertEquals("None", text(activity, R.id.lastBackupValue));
		assertEquals("None", text(activity, R.id.lastBackupVersionValue));
		assertTrue(text(activity, R.id.manageDataInstructions).contains("www.fishing-app.example"));
		// Tapping the instructions text starts a view of the instructions page.
		activity.findViewById(R.id.manageDataInstructions).performClick();
		assertEquals("http://www.fishing-app.example/instructions", shadowOf(activity).getNextStartedActivity().getDataString());

		assertOffersPro(activity, R.id.backup);
		// Restore runs on a fresh screen, because the first one is finishing after the purchase
		// path.
		assertOffersPro(Robolectric.setupActivity(ManageDataActivity.class), R.id.restore);
	}

	@Test
	public void lastBackupIsTheNewestLogRow() {
		// Two log rows; the one with the later date, 2000, must be the one shown.
		for (long date : new long[] {1000L, 2000L}) {
			ContentValues values = new ContentValues();
			values.put("backup_log_backup_date", date);
			values.put("backup_log_backup_version", "v" + date);
			context.getContentResolver().insert(BackupLogContentProvider.CONTENT_URI, values);
		}
		ManageDataActivity activity = Robolectric.setupActivity(ManageDataActivity.class);
		// The date is shown in the default locale's format.
		assertEquals(new java.util.Date(2000L).toLocaleString(), text(activity, R.id.lastBackupValue));
		assertEquals("v2000", text(activity, R.id.lastBackupVersionValue));
	}

	@Test
	public void exportDataListsFormatsAndOffersPro() {
		ExportDataActivity activity = Robolectric.setupActivity(ExportDataActivity.class);
		Spinner formats = (Spinner) activity.findViewById(R.id.exportTypeSpinner);
		// Exactly two formats, CSV first and KML second.
		assertEquals(2, formats.getCount());
		assertEquals("Microsoft Excel (CSV)", formats.getItemAtPosition(0));
		assertEquals("Google Earth (KML)", formats.getItemAtPosition(1));
		assertOffersPro(activity, R.id.export);
	}

	@Test
	public void preferencesHoldTheKeysTheScreensReadAndMetricChangesLabels() {
		PreferencesActivity preferences = Robolectric.setupActivity(PreferencesActivity.class);
		// Defaults the other screens read: wait 5, minimum accuracy 100.0 metres, zoom 12. The
		// first element doubles as the failure message.
		String[][] keys = {{"accurateGPSWaitTime", "5"}, {"minimumGPSAccuracy", "100.0"}, {"initialZoomLevel", "12"}};
		for (String[] key : keys) {
			assertEquals(key[0], key[1], ((EditTextPreference) preferences.findPreference(key[0])).getText());
		}
		ListPreference mapMode = (ListPreference) preferences.findPreference("initialMapMode");
		assertEquals("0", mapMode.getValue());

		BaitModifyActivity bait = Robolectric.setupActivity(BaitModifyActivity.class);
		// Imperial is the default, so the bait form measures length in inches.
		assertEquals("Length(in):", text(bait, R.id.baitLengthLabel));

		// The user picks metric
		ListPreference units = (ListPreference) preferences.findPreference("unitsOfMeasure");
		// The entry value at index 1 is metric, stored as "1"; a bait form created afterwards
		// shows centimetres.
		units.setValue(units.getEntryValues()[1].toString());
		assertEquals("1", PreferenceManager.getDefaultSharedPreferences(context).getString("unitsOfMeasure", "0"));
		bait = Robolectric.setupActivity(BaitModifyActivity.class);
		assertEquals("Length(cm):", text(bait, R.id.baitLengthLabel));

		// Home on the action bar closes the preferences.
		preferences.onOptionsItemSelected(item(android.R.id.home));
		assertTrue(preferences.isFinishing());
	}
}
