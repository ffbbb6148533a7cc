/*
 * Covers the dashboard: the storage directories, the four navigation pages and the screen each of
 * their buttons starts, the active trip in the bottom bar, the first-start tip and EULA, the rate
 * prompt on every fifth start, and the action bar menu. start() resets the shadow dialogs and
 * idles the main looper, so the latest dialog after it comes from that start only. Preferences and
 * provider rows persist across the starts within one case, which is how the remembered choices and
 * the start count are checked.
 */
package com.velmetra.fishloggerlite.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.actionbarsherlock.internal.view.menu.MenuItemWrapper;
import com.velmetra.fishloggerlite.FishLoggerPaths;
import com.velmetra.fishloggerlite.R;
import com.velmetra.fishloggerlite.contentprovider.RateApplicationContentProvider;
import com.velmetra.fishloggerlite.contentprovider.TripContentProvider;
import com.velmetra.fishloggerlite.ui.dialogs.RateApplicationDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {
	private final Context context = RuntimeEnvironment.getApplication();

	private static DashboardActivity start() {
		// Clearing the shadow dialogs first means a null latest dialog proves this start showed
		// none.
		ShadowDialog.reset();
		DashboardActivity activity = Robolectric.setupActivity(DashboardActivity.class);
		// Runs work posted to the main looper, so dialogs and the rate prompt fragment are in
		// place before the caller looks.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private static void click(Dialog dialog, int button) {
		((AlertDialog) dialog).getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Collects buttons depth first in layout order without looking inside a button; the order must
	 * match the expected screen order per page.
	 */
	private static void buttons(View view, List<Button> out) {
		if (view instanceof Button) {
			out.add((Button) view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				buttons(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	/** Starts past the tip and the EULA, as on every start after the first. */
	private void skipFirstStart() {
		// The tip flag lives in the dashboard's own preferences file, while the EULA flag lives in
		// the default preferences.
		context.getSharedPreferences("activity.DashboardActivity", 0).edit().putBoolean("HIDE_QUICKSTART_DIALOG", true).commit();
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("eula_1", true).commit();
	}

	@Test
	public void startsOnHomeAndEachPageButtonOpensItsScreen() throws Exception {
		// Checked before the dashboard is started in this case, so the directories already exist
		// at this point.
		for (String dir : new String[] {FishLoggerPaths.baitThumbnailsDir, FishLoggerPaths.thumbnailsDir, FishLoggerPaths.photosDir, FishLoggerPaths.backupsDir}) {
			assertTrue(dir, new File(dir).isDirectory());
		}
		skipFirstStart();
		DashboardActivity activity = start();
		TextView bar = (TextView) activity.findViewById(R.id.bottomBarActiveTripText);
		assertEquals("None", bar.getText().toString());

		// Expected screens for navigation pages 0 to 3, in the order their buttons appear.
		String[][] pages = {
				{"LogTabsPager", "ManageTripsActivity", "ViewMapActivity", "ViewEventsTabsPager", "MoonPhaseActivity", "WeatherForecastActivity"},
				{"ManageDataActivity", "ExportDataActivity"},
				{"ReportCatchesPerTripActivity", "ReportCatchesPerFishermanActivity", "ReportCatchesPerBaitActivity", "ReportCatchesPerSpeciesActivity"},
				{"WaterwaySetupActivity", "AnglerSetupActivity", "FishSetupActivity", "BaitSetupActivity"}};
		for (int page = 0; page < pages.length; page++) {
			assertTrue(activity.onNavigationItemSelected(page, page));
			List<Button> found = new ArrayList<Button>();
			buttons(activity.findViewById(android.R.id.content), found);
			List<String> opened = new ArrayList<String>();
			for (Button button : found) {
				button.performClick();
				Intent intent = shadowOf(activity).getNextStartedActivity();
				// The short class name is relative to the package, for example
				// ".activity.ManageTripsActivity", so removing ".activity." leaves the bare class
				// name.
				opened.add(intent.getComponent().getShortClassName().replace(".activity.", ""));
				// Each started screen is also built and set up from its intent, so its startup
				// runs against the same data.
				Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(android.app.Activity.class), intent).setup();
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertEquals(Arrays.asList(pages[page]), opened);
		}

		// The bottom bar of the page shows the active trip
		ContentValues trip = new ContentValues();
		// An active trip inserted directly; selecting page 3 again rebuilds the page, and its
		// bottom bar then shows the trip name instead of None.
		trip.put("trip_waterway_id", 1);
		trip.put("trip_name", "Spring trip");
		trip.put("trip_trip_date", 1000L);
		trip.put("trip_active", 1);
		trip.put("trip_water_clarity_id", 1);
		context.getContentResolver().insert(TripContentProvider.tripsUri, trip);
		activity.onNavigationItemSelected(3, 3);
		assertEquals("Spring trip", ((TextView) activity.findViewById(R.id.bottomBarActiveTripText)).getText().toString());
	}

	@Test
	public void firstStartShowsTipThenEulaAndRemembersBoth() {
		// Without skipFirstStart the tip shows first; the EULA, whose message begins with the
		// updates text, appears only after the tip's positive button.
		DashboardActivity activity = start();
		Dialog tip = ShadowDialog.getLatestDialog();
		assertEquals(context.getString(R.string.quickstartTip), ((TextView) tip.findViewById(R.id.tipText)).getText().toString());
		((CheckBox) tip.findViewById(R.id.doNotShowAgain)).setChecked(true);
		click(tip, DialogInterface.BUTTON_POSITIVE);

		AlertDialog eula = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(eula).getMessage().toString().startsWith(context.getString(R.string.updates)));
		click(eula, DialogInterface.BUTTON_POSITIVE);
		assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("eula_1", false));
		assertFalse(activity.isFinishing());

		// Neither the tip nor the EULA comes back
		start();
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void declinedEulaClosesAndTipWithoutBoxShowsAgain() {
		DashboardActivity activity = start();
		click(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
		// Declining the EULA finishes the dashboard and leaves eula_1 unset; the tip was dismissed
		// without its box, so the next start shows it again.
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertTrue(activity.isFinishing());
		assertFalse(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("eula_1", false));

		start();
		Dialog tip = ShadowDialog.getLatestDialog();
		assertNotNull(tip.findViewById(R.id.tipText));
	}

	private RateApplicationDialog ratePrompt(DashboardActivity activity) {
		// The tag is used exactly as the dashboard registers it.
		return (RateApplicationDialog) activity.getSupportFragmentManager().findFragmentByTag("RateApplicationDialogFragmento");
	}

	private int rated() {
		// Reads the rated flag from the first rate row: 0 while the prompt is still due, 1 once
		// the user has rated or declined.
		Cursor c = context.getContentResolver().query(RateApplicationContentProvider.rateApplicationsUri, null, null, null, null);
		c.moveToFirst();
		int rated = c.getInt(c.getColumnIndex("rate_application_rated"));
		c.close();
		return rated;
	}

	/** Starts the app n times and returns the last start. */
	private DashboardActivity starts(int n) {
		DashboardActivity activity = null;
		for (int i = 0; i < n; i++) {
			activity = start();
			// Every start but the last must show no prompt. The count carries over between calls:
			// after a Later at start 5, a second starts(5) covers starts 6 to 10 and returns the
			// tenth.
			if (i < n - 1) {
				assertNull("start " + i, ratePrompt(activity));
			}
		}
		return activity;
	}

	@Test
	public void ratePromptOnEveryFifthStartUntilRatedOrDeclined() {
		skipFirstStart();
		// Later leaves the prompt on
		DashboardActivity activity = starts(5);
		// Later (neutral) leaves the flag at 0, so the prompt comes back five starts on.
		click(ratePrompt(activity).getDialog(), DialogInterface.BUTTON_NEUTRAL);
		assertEquals(0, rated());

		// Rate opens the market page and ends the prompts
		activity = starts(5);
		// Rate (positive) opens the app's market page and sets the flag to 1, after which five
		// more starts bring no prompt.
		click(ratePrompt(activity).getDialog(), DialogInterface.BUTTON_POSITIVE);
		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals("market://details?id=com.velmetra.fishloggerlite", market.getDataString());
		assertEquals(1, rated());
		assertNull(ratePrompt(starts(5)));
	}

	@Test
	public void noThanksEndsThePrompts() {
		skipFirstStart();
		DashboardActivity activity = starts(5);
		// No thanks (negative) starts nothing but still sets the flag to 1, ending the prompts the
		// same way Rate does.
		click(ratePrompt(activity).getDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals(1, rated());
		assertNull(ratePrompt(starts(5)));
	}

	private static MenuItemWrapper item(int id) {
		return new MenuItemWrapper(new RoboMenuItem(id));
	}

	@Test
	public void actionBarMenu() {
		skipFirstStart();
		DashboardActivity activity = start();

		// Settings returns true and starts the preferences screen; Help starts a view of the help
		// URL resource.
		assertTrue(activity.onOptionsItemSelected(item(R.id.settings)));
		assertEquals(PreferencesActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		activity.onOptionsItemSelected(item(R.id.help));
		assertEquals(context.getString(R.string.helpUrl), shadowOf(activity).getNextStartedActivity().getDataString());

		// About: version and its three links
		activity.onOptionsItemSelected(item(R.id.about));
		Dialog about = ShadowDialog.getLatestDialog();
		assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.versionText)).getText().toString());
		int[] links = {R.id.facebook, R.id.googlePlus, R.id.twitter};
		int[] urls = {R.string.facebookLink, R.string.googlePlusLink, R.string.twitterLink};
		for (int i = 0; i < links.length; i++) {
			about.findViewById(links[i]).performClick();
			assertEquals(context.getString(urls[i]), shadowOf(activity).getNextStartedActivity().getDataString());
		}

		// Contact us: bug report and feature request write an email, the others open their links
		activity.onOptionsItemSelected(item(R.id.contactUs));
		AlertDialog contact = ShadowAlertDialog.getLatestAlertDialog();
		// The contact list has six items; positions 0 and 2 start a chooser around an
		// ACTION_SEND_MULTIPLE email to the support address, and the other positions start intents
		// whose data is the expected link.
		assertEquals(6, contact.getListView().getCount());
		String[] expected = {Intent.ACTION_SEND_MULTIPLE, context.getString(R.string.facebookLink), Intent.ACTION_SEND_MULTIPLE,
				context.getString(R.string.googlePlusLink), "market://details?id=com.velmetra.fishloggerlite", context.getString(R.string.twitterLink)};
		for (int i = 0; i < expected.length; i++) {
			shadowOf(contact).clickOnItem(i);
			Intent intent = shadowOf(activity).getNextStartedActivity();
			// A chooser has to be unwrapped through EXTRA_INTENT before the email action and
			// address can be checked.
			if (Intent.ACTION_CHOOSER.equals(intent.getAction())) {
				Intent email = intent.getParcelableExtra(Intent.EXTRA_INTENT);
				assertEquals(expected[i], email.getAction());
				assertEquals(context.getString(R.string.supportEmail), email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
			} else {
				assertEquals(expected[i], intent.getDataString());
			}
		}

		// Up closes the screen
		assertTrue(activity.onOptionsItemSelected(item(android.R.id.home)));
		assertTrue(activity.isFinishing());
	}
}
