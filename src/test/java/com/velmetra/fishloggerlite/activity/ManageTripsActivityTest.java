/*
 * Exercises trip management and the trip form against seeded waterways and anglers: adding,
 * editing, switching the active trip and deleting a trip with everything tied to it. Lists and
 * pickers are filled by loaders, so steps wait through Loaders.idle before reading them. The form
 * saves when its activity pauses, so saveTrip and the validation test drive the controller through
 * pause, stop and destroy before checking rows. Other tests cover a refused save, the limits that
 * offer Pro and the redirect when no waterway exists.
 */
package com.velmetra.fishloggerlite.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;


import com.actionbarsherlock.internal.view.menu.MenuItemWrapper;
import com.velmetra.fishloggerlite.FishLoggerPaths;
import com.velmetra.fishloggerlite.R;
import com.velmetra.fishloggerlite.contentprovider.FishermanContentProvider;
import com.velmetra.fishloggerlite.contentprovider.FishermanTripContentProvider;
import com.velmetra.fishloggerlite.contentprovider.PointContentProvider;
import com.velmetra.fishloggerlite.contentprovider.TripContentProvider;
import com.velmetra.fishloggerlite.contentprovider.WaterwayContentProvider;
import com.velmetra.fishloggerlite.contentprovider.WeatherContentProvider;
import com.velmetra.fishloggerlite.model.WaterClarity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ManageTripsActivityTest {
	private final Context context = RuntimeEnvironment.getApplication();

	static {
		// Spinner selection as the device does it: a -1 selection (no clarity yet) selects nothing
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
	}

	/**
	 * Same pattern as in the pager test: alternating column/value arguments, every value stored as
	 * text, id parsed from the returned Uri.
	 */
	private long insert(Uri uri, Object... pairs) {
		ContentValues values = new ContentValues();
		for (int i = 0; i < pairs.length; i += 2) {
			values.put((String) pairs[i], String.valueOf(pairs[i + 1]));
		}
		return ContentUris.parseId(context.getContentResolver().insert(uri, values));
	}

	/**
	 * Adds an inactive trip with a fixed date, clarity and temperature, named as given.
	 */
	private long trip(long waterwayId, String name) {
		return insert(TripContentProvider.tripsUri, "trip_waterway_id", waterwayId, "trip_name", name,
				"trip_trip_date", 1000, "trip_active", 0, "trip_water_clarity_id", 1, "trip_water_temperature_f", 60);
	}

	/**
	 * Runs the query and steps onto the first row; an empty result stays before it, so check
	 * getCount first.
	 */
	private Cursor query(Uri uri, String selection, String... args) {
		Cursor c = context.getContentResolver().query(uri, null, selection, args, null);
		c.moveToFirst();
		return c;
	}

	private static String text(Cursor c, String column) {
		return c.getString(c.getColumnIndexOrThrow(column));
	}

	/**
	 * Waits for loader queries as well as the main looper, since this screen's lists come from
	 * loaders.
	 */
	private static void idle() throws Exception {
		Loaders.idle();
	}

	private static MenuItemWrapper item(int id) {
		return new MenuItemWrapper(new RoboMenuItem(id));
	}

	/** Fills and saves the trip form that the intent opens; Done writes it as the screen pauses. */
	private static TripModifyActivity saveTrip(Intent intent, String notes, boolean newTrip) throws Exception {
		// setup() drives create, start and resume; the loaders are then given time to fill the
		// form.
		ActivityController<TripModifyActivity> controller = Robolectric.buildActivity(TripModifyActivity.class, intent).setup();
		TripModifyActivity form = controller.get();
		idle();
		if (newTrip) {
			// A new trip gets May 1, 2013 (DatePicker months start at 0), both seeded anglers and
			// clarity position 1.
			form.findViewById(R.id.tripDate).performClick();
			DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
			date.updateDate(2013, 4, 1);
			date.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			idle();
			form.findViewById(R.id.tripFishermenButton).performClick();
			AlertDialog anglers = ShadowAlertDialog.getLatestAlertDialog();
			shadowOf(anglers).clickOnItem(0);
			shadowOf(anglers).clickOnItem(1);
			anglers.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			idle();
			((Spinner) form.findViewById(R.id.waterClaritySpinner)).setSelection(1);
			((EditText) form.findViewById(R.id.tripWaterTemp)).setText("58.5");
			((CheckBox) form.findViewById(R.id.tripActive)).setChecked(true);
		}
		((EditText) form.findViewById(R.id.tripNotes)).setText(notes);
		form.onOptionsItemSelected(item(R.id.done));
		// Pausing is what writes the trip, so rows can be read once this returns; the destroyed
		// form is returned for its field values.
		controller.pause().stop().destroy();
		return form;
	}

	@Test
	public void addsEditsActivatesAndDeletesTrips() throws Exception {
		long lake = insert(WaterwayContentProvider.contentUri, "waterway_name", "Lake");
		insert(FishermanContentProvider.fishermansUri, "fisherman_name", "Ann");
		insert(FishermanContentProvider.fishermansUri, "fisherman_name", "Bob");
		ManageTripsActivity activity = Robolectric.setupActivity(ManageTripsActivity.class);
		// The waterway picker lists the one seeded lake, and its item 0 is chosen.
		activity.findViewById(R.id.waterwaySelectLauncherLayout).performClick();
		idle();
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf((ListView) picker.findViewById(R.id.dialogListView)).performItemClick(0);
		picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		// Add carries the chosen waterway's id to the trip form.
		activity.onOptionsItemSelected(item(R.id.add));
		Intent add = shadowOf(activity).getNextStartedActivity();
		assertEquals(lake, add.getLongExtra("WATERWAY_ID_KEY", -1));
		saveTrip(add, "Windy", true);
		// The form's OK result is fed back by hand, which brings the added-trip toast.
		shadowOf(activity).receiveResult(add, android.app.Activity.RESULT_OK, new Intent());
		assertEquals(context.getString(R.string.addedTripMessage), ShadowToast.getTextOfLatestToast());

		Cursor trip = query(TripContentProvider.tripsUri, null);
		long first = trip.getLong(trip.getColumnIndexOrThrow("_id"));
		// The name joins the date and the waterway, 5/1/2013-Lake; clarity position 1 saves as id
		// 2 and the active box as 1.
		assertEquals("5/1/2013-Lake/Windy/58.5/1/2", text(trip, "trip_name") + "/" + text(trip, "trip_notes") + "/"
				+ text(trip, "trip_water_temperature_f") + "/" + text(trip, "trip_active") + "/" + text(trip, "trip_water_clarity_id"));
		String byTrip = "fisherman_trip_trip_id = ?";
		// One link row per checked angler, two here.
		assertEquals(2, query(FishermanTripContentProvider.fishermanTripsUri, byTrip, "" + first).getCount());

		// Edit: a tap on the row opens the trip in the form
		idle();
		// After the waits above the list shows only the saved trip.
		ListView list = (ListView) activity.findViewById(android.R.id.list);
		assertEquals(1, list.getCount());
		shadowOf(list).performItemClick(0);
		// Editing reopens the saved values; only the notes change, to Calm.
		TripModifyActivity form = saveTrip(shadowOf(activity).getNextStartedActivity(), "Calm", false);
		assertEquals("58.5", ((EditText) form.findViewById(R.id.tripWaterTemp)).getText().toString());
		trip = query(TripContentProvider.tripsUri, null);
		// Still one trip, so the edit updated it rather than adding another.
		assertEquals("1/Calm", trip.getCount() + "/" + text(trip, "trip_notes"));
		// The edit leaves the number of angler links unchanged.
		assertEquals(2, query(FishermanTripContentProvider.fishermanTripsUri, byTrip, "" + first).getCount());

		// Activate another trip from the long-press list
		long second = trip(lake, "Second");
		// Long-press on row 1 with the second trip's id; option 0 of the menu makes it active.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, second);
		idle();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		// Only one trip stays active: activating the second clears the first.
		assertEquals("0", text(query(Uri.parse(TripContentProvider.tripsUri + "/" + first), null), "trip_active"));
		assertEquals("1", text(query(Uri.parse(TripContentProvider.tripsUri + "/" + second), null), "trip_active"));

		// Delete goes with the trip's catches, their weather and photos, and the angler links
		long weather = insert(WeatherContentProvider.contentUri, "weather_weather", "Sunny");
		// A catch on the first trip, linked to that weather row and to photo file p.flp, which is
		// created for real below.
		insert(PointContentProvider.pointsUri, "point_trip_id", first, "point_fisherman_id", 1, "point_fish_id", 1,
				"point_bait_id", 1, "point_weather_id", weather, "point_latitude_e6", 1, "point_longitude_e6", 1,
				"point_title", "t", "point_photo_filename", "p.flp");
		File photo = new File(FishLoggerPaths.photosDir, "p.flp");
		photo.getParentFile().mkdirs();
		photo.createNewFile();
		// Long-press the first trip, choose option 1, then confirm with the positive button.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, first);
		idle();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(context.getString(R.string.tripDeletedMessage), ShadowToast.getTextOfLatestToast());
		// Only the second trip remains.
		assertEquals(1, query(TripContentProvider.tripsUri, null).getCount());
		assertEquals(0, query(PointContentProvider.pointsUri, null).getCount());
		assertEquals(0, query(WeatherContentProvider.contentUri, null).getCount());
		assertEquals(0, query(FishermanTripContentProvider.fishermanTripsUri, null).getCount());
		// The photo file is removed along with the catch.
		assertFalse(photo.exists());
	}

	@Test
	public void refusedTripKeepsActiveTripAndReopenedAnglersKeepTheirChecks() throws Exception {
		long lake = insert(WaterwayContentProvider.contentUri, "waterway_name", "Lake");
		insert(FishermanContentProvider.fishermansUri, "fisherman_name", "Ann");
		// An existing active trip that a refused save must not deactivate.
		long old = insert(TripContentProvider.tripsUri, "trip_waterway_id", lake, "trip_name", "Old", "trip_trip_date", 1000,
				"trip_active", 1, "trip_water_clarity_id", 1, "trip_water_temperature_f", 60);
		// The add intent as the manage screen builds it: waterway id and name.
		Intent add = new Intent(context, TripModifyActivity.class).putExtra("WATERWAY_ID_KEY", lake).putExtra("WATERWAY_NAME_KEY", "Lake");

		// Only the active box is set and no angler is chosen, so Done is refused.
		ActivityController<TripModifyActivity> controller = Robolectric.buildActivity(TripModifyActivity.class, add).setup();
		((CheckBox) controller.get().findViewById(R.id.tripActive)).setChecked(true);
		controller.get().onOptionsItemSelected(item(R.id.done));
		controller.pause().stop().destroy();
		// The refusal names the missing angler.
		assertEquals(context.getString(R.string.validationTripFisherman), ShadowToast.getTextOfLatestToast());
		// Still one trip, and the old one still active: 1/1.
		assertEquals("1/1", query(TripContentProvider.tripsUri, null).getCount() + "/"
				+ text(query(Uri.parse(TripContentProvider.tripsUri + "/" + old), null), "trip_active"));

		controller = Robolectric.buildActivity(TripModifyActivity.class, add).setup();
		TripModifyActivity form = controller.get();
		idle();
		// A recycled clarity row shows its new item
		SpinnerAdapter clarities = ((Spinner) form.findViewById(R.id.waterClaritySpinner)).getAdapter();
		// A row built for position 0 is passed back as convertView for position 1; it must show
		// position 1's name rather than keep the old text.
		View row = clarities.getView(0, null, null);
		assertEquals(((WaterClarity) clarities.getItem(1)).getName(), ((TextView) clarities.getView(1, row, null).findViewById(android.R.id.text1)).getText());
		// Check angler 0 and confirm, then open the list again; the check must still be there.
		form.findViewById(R.id.tripFishermenButton).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		form.findViewById(R.id.tripFishermenButton).performClick();
		idle();
		assertEquals(true, ShadowAlertDialog.getLatestAlertDialog().getListView().isItemChecked(0));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		form.onOptionsItemSelected(item(R.id.done));
		controller.pause().stop().destroy();
		// Saving now writes exactly one angler link.
		assertEquals(1, query(FishermanTripContentProvider.fishermanTripsUri, null).getCount());
	}

	@Test
	public void fourthTripAndThirdEntryOfferPro() throws Exception {
		long lake = insert(WaterwayContentProvider.contentUri, "waterway_name", "Lake");
		// Three trips exist, so adding a fourth is refused.
		long first = trip(lake, "A");
		trip(lake, "B");
		trip(lake, "C");
		ManageTripsActivity activity = Robolectric.setupActivity(ManageTripsActivity.class);
		// Selects the lake on the screen without going through the picker dialog.
		activity.selectWaterway(lake);
		activity.onOptionsItemSelected(item(R.id.add));
		// No form is started; the purchase offer shows instead.
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
		assertEquals(context.getString(R.string.purchaseProMessage), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

		idle();
		ListView list = (ListView) activity.findViewById(android.R.id.list);
		// Long-press the first trip and pick option 2, which offers Pro as a feature.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, first);
		idle();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		assertEquals(context.getString(R.string.purchaseProMessageFeature), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void addWithoutWaterwaysSendsUserToSetup() {
		ManageTripsActivity activity = Robolectric.setupActivity(ManageTripsActivity.class);
		// With no waterways, Add opens the dashboard with the setup layout and a toast asking for
		// setup data first.
		activity.onOptionsItemSelected(item(R.id.add));
		Intent setup = shadowOf(activity).getNextStartedActivity();
		assertEquals(DashboardActivity.class.getName(), setup.getComponent().getClassName());
		assertEquals(R.layout.setup_dashboard, setup.getIntExtra("CONTENT_VIEW_KEY", 0));
		assertEquals(context.getString(R.string.setupDataBeforeMarking), ShadowToast.getTextOfLatestToast());
	}
}
