/*
 * Runs the screen where a user logs a new catch or edits a stored one: time, location mode,
 * angler, fish, size, bait, photo and notes. onActivityCreated fills the fields from the last
 * choices in shared preferences, or from the stored point when a point id extra is present, then
 * from saved state. refreshAllFields renders those fields. Dialogs answer through the implemented
 * callbacks; the bait picker, camera, gallery and map answer through onActivityResult by request
 * code. Done validates, then saves at once in GPS mode or opens the map, whose result creates a
 * point through FishMarkTask or updates the stored row.
 */
package com.velmetra.fishloggerlite.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.velmetra.fishloggerlite.FishLoggerPaths;
import com.velmetra.fishloggerlite.R;
import com.velmetra.fishloggerlite.activity.BaitSelectActivity;
import com.velmetra.fishloggerlite.activity.BaseFragment;
import com.velmetra.fishloggerlite.activity.SelectLocationMapActivity;
import com.velmetra.fishloggerlite.contentprovider.BaitContentProvider;
import com.velmetra.fishloggerlite.contentprovider.FishContentProvider;
import com.velmetra.fishloggerlite.contentprovider.FishermanContentProvider;
import com.velmetra.fishloggerlite.contentprovider.PointContentProvider;
import com.velmetra.fishloggerlite.dialog.Utilities;
import com.velmetra.fishloggerlite.location.FishMarkTask;
import com.velmetra.fishloggerlite.model.Bait;
import com.velmetra.fishloggerlite.model.CatchPoint;
import com.velmetra.fishloggerlite.model.Fish;
import com.velmetra.fishloggerlite.model.Fisherman;
import com.velmetra.fishloggerlite.model.OptionsBundle;
import com.velmetra.fishloggerlite.ui.dialogs.callbacks.AnglerPickerTarget;
import com.velmetra.fishloggerlite.ui.dialogs.callbacks.DateSelectListener;
import com.velmetra.fishloggerlite.ui.dialogs.callbacks.FishDetailListener;
import com.velmetra.fishloggerlite.ui.dialogs.callbacks.FishSelectListener;
import com.velmetra.fishloggerlite.ui.dialogs.callbacks.ListItemCallback;
import com.velmetra.fishloggerlite.ui.dialogs.callbacks.LocationProviderCallback;
import com.velmetra.fishloggerlite.ui.dialogs.callbacks.NotesCallback;
import com.velmetra.fishloggerlite.ui.dialogs.callbacks.TimePickerCallback;
import com.velmetra.fishloggerlite.ui.dialogs.AnglerPickerDialog;
import com.velmetra.fishloggerlite.ui.dialogs.DateSelectDialog;
import com.velmetra.fishloggerlite.ui.dialogs.FishDetailDialog;
import com.velmetra.fishloggerlite.ui.dialogs.FishSelectDialog;
import com.velmetra.fishloggerlite.ui.dialogs.LocationProviderDialog;
import com.velmetra.fishloggerlite.ui.dialogs.NotesDialog;
import com.velmetra.fishloggerlite.ui.dialogs.PhotoSelectDialog;
import com.velmetra.fishloggerlite.ui.dialogs.TimePickerDialog;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Implements one callback interface per dialog; each dialog gets this fragment as its target and
 * calls back through the matching interface.
 */
public class LogPointFragment extends BaseFragment implements AnglerPickerTarget, DateSelectListener,
		FishDetailListener, FishSelectListener, LocationProviderCallback, NotesCallback, ListItemCallback,
		TimePickerCallback {
	private ImageView fishThumbnailImageView;

	private TextView anglerNameTextView;
	/**
	 * Status text views show a prompt until a value is chosen; the matching callback hides them
	 * once a valid id arrives.
	 */
	private TextView anglerStatusTextView;
	private TextView baitStatusTextView;
	private TextView baitTypeTextView;
	private TextView baitMakeTextView;
	private TextView baitModelTextView;
	private TextView baitColorTextView;
	private TextView dateTextView;
	private TextView fishNameTextView;
	private TextView fishStatusTextView;
	private TextView lengthTextView;
	private TextView lengthLabel;
	private TextView locationProviderTextView;
	private TextView locationProviderStatusTextView;
	private TextView photoTextView1;
	private TextView photoTextView2;
	private TextView selectNotesTextView;
	private TextView selectTextView;
	private TextView selectBaitTextView;
	private TextView selectPhotoTextView;
	private TextView timeTextView;
	private TextView weightUnitsTextView;
	private TextView weightUnitsLabel;
	private TextView weightSubUnitsTextView;
	private TextView weightSubUnitsLabel;

	/**
	 * Keeps the last chosen location mode, angler, fish and bait between visits; opened in
	 * onCreateView and written only by saveLastSelections.
	 */
	private SharedPreferences sharedPreferences;

	/**
	 * Hidden together with the provider row when an existing point is edited.
	 */
	private View locationProviderSelectLauncherLayoutSeparator;
	private RelativeLayout locationProviderSelectLauncherLayout;
	private RelativeLayout dateSelectLauncherLayout;
	private RelativeLayout timeSelectLauncherLayout;
	private RelativeLayout anglerSelectLauncherLayout;
	private RelativeLayout baitSelectLauncherLayout;
	private RelativeLayout fishSelectLauncherLayout;
	private RelativeLayout fishDetailsSelectLauncherLayout;
	private RelativeLayout photoSelectLauncherLayout;
	private RelativeLayout notesSelectLauncherLayout;

	/**
	 * Full-size photo location; its last path segment is the filename stored on the point and is
	 * also the thumbnail's name in thumbnailsDir.
	 */
	private Uri imageUri;
	// The file the camera or the picker is writing to; it becomes imageUri only when they return OK.
	private Uri pendingImageUri;

	/**
	 * Catch time shown on screen and stored as the point title; defaults to the moment the
	 * fragment is built.
	 */
	private Date currentDate;
	/**
	 * Pattern for the stored title; it keeps only hours and minutes, so 14:05:37 is written with
	 * the time part 2:05 PM and parsed back with zero seconds.
	 */
	private SimpleDateFormat timestampFormat;

	/**
	 * Null for a new catch; set from the POINT_ID_KEY extra when a stored point is edited, which
	 * switches the map result to update mode.
	 */
	private Long pointId;

	/**
	 * -1 means no angler chosen yet; validateInput rejects any negative id.
	 */
	private long fishermanId = -1;
	/**
	 * -1 none, 0 automatic GPS, 1 manual selection on the map; other non-negative values are
	 * stored but get no label.
	 */
	private int locationProvider = -1;
	private long fishId = -1;
	/**
	 * Stored as the notes callback gives it; null or empty shows the select prompt.
	 */
	private String notes = new String();
	/**
	 * Whole numbers; labels read centimeters, kilograms and grams when the units setting is "1",
	 * but the values go into the weight lbs and oz columns either way.
	 */
	private int length = 0;
	private int weightUnits = 0;
	private int weightSubUnits = 0;

	/**
	 * -1 means no bait; setBait only accepts ids above zero.
	 */
	private long baitId = -1;
	/**
	 * Sent to BaitSelectActivity; setBait narrows it to the chosen bait's non-empty fields, and
	 * the activity's result replaces it.
	 */
	private OptionsBundle baitFilter = new OptionsBundle();

	/**
	 * Runs before any view exists, so only non-view defaults are set here.
	 */
	public LogPointFragment() {
		timestampFormat = new SimpleDateFormat("MM/dd/yyyy h:mm a");
		currentDate = new Date();
	}

	/**
	 * Runs after onCreateView, so views and sharedPreferences are ready. The order matters: the
	 * intent extra first, then stored values, then saved state last so a recreated screen keeps
	 * unsaved edits over stored ones, then one render pass.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// get (possible) pointId Extra
		if (getActivity().getIntent().getExtras() != null) {
			// The extra is cast to Long, so it must have been put as a long; without the key
			// pointId stays null and a new catch is logged.
			pointId = (Long) getActivity().getIntent().getExtras().get("POINT_ID_KEY");
		}

		// make sure user has an active trip
		loadActiveTrip();

		// delegate menu stuff to this fragment
		setHasOptionsMenu(true);

		// display 'UP' button
		getSherlockActivity().getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// make sure user has created one of each required resource
		checkSetupComplete();

		// populate fields
		if (pointId == null) {
			// New catch: preload the last saved choices; each falls back to -1 when absent.
			loadLastSelections();
		} else {
			populateFromPoint();
		}

		// restore saved state if requested
		if (savedInstanceState != null) {
			// Saved state overrides what was just loaded. getInt and getLong would return 0 for
			// missing keys, but onSaveInstanceState writes each of these keys on every call.
			currentDate = (Date) savedInstanceState.getSerializable("mCurrentTimestamp");
			locationProvider = savedInstanceState.getInt("mSelectedLocationProvider");
			fishermanId = savedInstanceState.getLong("mSelectedFishermanId");
			fishId = savedInstanceState.getLong("mSelectedFishId");
			baitId = savedInstanceState.getLong("mSelectedBaitId");
			length = savedInstanceState.getInt("mLength");
			weightUnits = savedInstanceState.getInt("mWeightUnits");
			weightSubUnits = savedInstanceState.getInt("mWeightSubUnits");
			notes = savedInstanceState.getString("mNotes");
			pendingImageUri = savedInstanceState.getParcelable("mPendingImageUri");
			// The image keys are written only when non-null, so presence is checked; without a
			// saved image any photo set by populateFromPoint stays.
			if (savedInstanceState.containsKey("mImageUri")) {
				imageUri = savedInstanceState.getParcelable("mImageUri");
				fishThumbnailImageView
						.setImageURI(Uri.parse(FishLoggerPaths.thumbnailsDir + "/" + imageUri.getLastPathSegment()));
				updatePhotoVisibility();
			}
		}

		// Runs in every path, so the screen always reflects the final field values.
		refreshAllFields();
	}

	/**
	 * Loads the stored point and copies its values into the fields. If the title doesn't match
	 * timestampFormat, the current time is used instead. locationProvider is forced to 1 and its
	 * row hidden, so saving an edit always goes through the map with the point's coordinates
	 * preloaded.
	 */
	private void populateFromPoint() {
		// since user is updating existing point, we don't need these
		locationProviderSelectLauncherLayout.setVisibility(View.GONE);

		locationProviderSelectLauncherLayoutSeparator.setVisibility(View.GONE);

		CatchPoint point = PointContentProvider.loadPoint(getActivity(), pointId);

		try {
			currentDate = timestampFormat.parse(point.getTitle());
		} catch (ParseException e) {
			e.printStackTrace();
			currentDate = new Date();
		}
		locationProvider = 1;
		fishermanId = point.getFishermanId();
		fishId = point.getFishId();
		baitId = point.getBaitId();
		notes = point.getCatchNotes();

		// Size values are stored as strings; null leaves the field at 0, and a string that is not
		// a whole number makes parseInt throw NumberFormatException.
		String length = point.getFishLength();
		String weightUnits = point.getFishWeightLbs();
		String weightSubUnits = point.getFishWeightOz();

		if (length != null) {
			this.length = Integer.parseInt(length);
		}
		if (weightUnits != null) {
			this.weightUnits = Integer.parseInt(weightUnits);
		}
		if (weightSubUnits != null) {
			this.weightSubUnits = Integer.parseInt(weightSubUnits);
		}

		// Only a filename is stored; the full photo and the thumbnail are both found by joining it
		// to their directories.
		String photoFilename = point.getPhotoFilename();
		if (photoFilename != null) {
			imageUri = Uri.parse(FishLoggerPaths.photosDir + "/" + photoFilename);
			fishThumbnailImageView.setImageURI(Uri.parse(FishLoggerPaths.thumbnailsDir + "/" + photoFilename));
			updatePhotoVisibility();
		}
	}

	/**
	 * Inflates the layout, opens the preference file and looks up each view once; the values are
	 * filled later in onActivityCreated.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.log_point, container, false);

		// Opened here because it needs the activity; loadLastSelections reads it afterwards in
		// onActivityCreated.
		sharedPreferences = getActivity().getSharedPreferences("LOG_POINT_PREFERENCES", Context.MODE_PRIVATE);

		anglerNameTextView = (TextView) view.findViewById(R.id.anglerNameTextView);
		dateTextView = (TextView) view.findViewById(R.id.dateTextView);
		timeTextView = (TextView) view.findViewById(R.id.timeTextView);
		locationProviderTextView = (TextView) view.findViewById(R.id.locationProviderTextView);
		selectNotesTextView = (TextView) view.findViewById(R.id.selectNotesTextView);
		fishNameTextView = (TextView) view.findViewById(R.id.fishNameTextView);
		lengthTextView = (TextView) view.findViewById(R.id.lengthTextView);
		weightUnitsTextView = (TextView) view.findViewById(R.id.weightUnitsTextView);
		weightSubUnitsTextView = (TextView) view.findViewById(R.id.weightSubUnitsTextView);
		selectTextView = (TextView) view.findViewById(R.id.selectTextView);
		selectBaitTextView = (TextView) view.findViewById(R.id.selectBaitTextView);
		selectPhotoTextView = (TextView) view.findViewById(R.id.selectPhotoTextView);
		lengthLabel = (TextView) view.findViewById(R.id.lengthTextViewLabel);
		weightUnitsLabel = (TextView) view.findViewById(R.id.weightUnitsTextViewLabel);
		weightSubUnitsLabel = (TextView) view.findViewById(R.id.weightSubUnitsTextViewLabel);
		baitTypeTextView = (TextView) view.findViewById(R.id.baitTypeTextView);
		baitMakeTextView = (TextView) view.findViewById(R.id.baitMakeTextView);
		baitModelTextView = (TextView) view.findViewById(R.id.baitModelTextView);
		baitColorTextView = (TextView) view.findViewById(R.id.baitColorTextView);

		locationProviderSelectLauncherLayout = (RelativeLayout) view
				.findViewById(R.id.locationProviderSelectLauncherLayout);
		locationProviderSelectLauncherLayoutSeparator = view
				.findViewById(R.id.locationProviderSelectLauncherLayoutSeparator);
		dateSelectLauncherLayout = (RelativeLayout) view.findViewById(R.id.dateSelectLauncherLayout);
		timeSelectLauncherLayout = (RelativeLayout) view.findViewById(R.id.timeSelectLauncherLayout);
		anglerSelectLauncherLayout = (RelativeLayout) view.findViewById(R.id.anglerSelectLauncherLayout);
		fishSelectLauncherLayout = (RelativeLayout) view.findViewById(R.id.fishSelectLauncherLayout);
		fishDetailsSelectLauncherLayout = (RelativeLayout) view.findViewById(R.id.fishDetailsSelectLauncherLayout);
		baitSelectLauncherLayout = (RelativeLayout) view.findViewById(R.id.baitSelectLauncherLayout);
		photoSelectLauncherLayout = (RelativeLayout) view.findViewById(R.id.photoSelectLauncherLayout);
		notesSelectLauncherLayout = (RelativeLayout) view.findViewById(R.id.notesSelectLauncherLayout);

		fishThumbnailImageView = (ImageView) view.findViewById(R.id.fishThumbnailImageView);

		photoTextView1 = (TextView) view.findViewById(R.id.photoTextView1);
		photoTextView2 = (TextView) view.findViewById(R.id.photoTextView2);

		anglerStatusTextView = (TextView) view.findViewById(R.id.anglerStatusTextView);
		locationProviderStatusTextView = (TextView) view.findViewById(R.id.locationProviderStatusTextView);
		fishStatusTextView = (TextView) view.findViewById(R.id.fishStatusTextView);
		baitStatusTextView = (TextView) view.findViewById(R.id.baitStatusTextView);

		// configure click listeners
		locationProviderSelectLauncherLayout.setOnClickListener(new LocationProviderClickListener(this));
		// Each launcher row gets a listener that is given this fragment.
		dateSelectLauncherLayout.setOnClickListener(new DateClickListener(this));
		timeSelectLauncherLayout.setOnClickListener(new TimeClickListener(this));
		anglerSelectLauncherLayout.setOnClickListener(new AnglerClickListener(this));
		fishSelectLauncherLayout.setOnClickListener(new FishClickListener(this));
		fishDetailsSelectLauncherLayout.setOnClickListener(new FishDetailClickListener(this));
		baitSelectLauncherLayout.setOnClickListener(new BaitClickListener(this));
		photoSelectLauncherLayout.setOnClickListener(new PhotoClickListener(this));
		notesSelectLauncherLayout.setOnClickListener(new NotesClickListener(this));

		return view;
	}

	/**
	 * Switches the photo row from the select prompt to the thumbnail. There is no branch for a
	 * null imageUri, so the row is left as it is then.
	 */
	private void updatePhotoVisibility() {
		if (imageUri != null) {
			fishThumbnailImageView.setVisibility(View.VISIBLE);
			photoTextView2.setVisibility(View.VISIBLE);
			selectPhotoTextView.setVisibility(View.GONE);
			photoTextView1.setVisibility(View.GONE);
		}
	}

	/**
	 * Writes each editable value under the keys onActivityCreated reads back.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// pendingImageUri is set before the camera or picker starts. Saving it here keeps the target
		// file known if the activity is recreated while the other app is in front.
		if (imageUri != null) {
			outState.putParcelable("mImageUri", imageUri);
		}
		if (pendingImageUri != null) {
			outState.putParcelable("mPendingImageUri", pendingImageUri);
		}
		outState.putSerializable("mCurrentTimestamp", currentDate);
		outState.putInt("mSelectedLocationProvider", locationProvider);
		outState.putLong("mSelectedFishermanId", fishermanId);
		outState.putLong("mSelectedFishId", fishId);
		outState.putLong("mSelectedBaitId", baitId);
		outState.putInt("mLength", length);
		outState.putInt("mWeightUnits", weightUnits);
		outState.putInt("mWeightSubUnits", weightSubUnits);
		outState.putString("mNotes", notes);
	}

	/*
	 * MENU methods
	 */

	// Initialize the contents of the Activity's standard options menu.
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Cancel and Done items, handled in onOptionsItemSelected.
		inflater.inflate(R.menu.actionbar_cancel_done_menu, menu);				
	}

	// This method is called when the user selects an options menu item. menu.
	@Override
    public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {
        // Cancel ends the screen with RESULT_CANCELED; Done runs save, which may finish now or
        // only after the map returns. Other items go to the superclass.
        boolean handled = true;

        switch (item.getItemId()) {
            case R.id.cancel:
            	cancelAndFinish();
                break;
            case R.id.done:
            	save();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        
        return handled;
    }

	/**
	 * Renders every field by passing the current values through the same callbacks the dialogs
	 * use. Those callbacks skip negative ids, so the status prompts stay visible for anything not
	 * yet chosen. Only a units setting of "1" changes the size labels; other values keep the
	 * layout's labels.
	 */
	public void refreshAllFields() {
		if (Utilities.getUnitsOfMeasure(getActivity()).equals("1")) {
			lengthLabel.setText(getActivity().getString(R.string.centimeters));
			weightUnitsLabel.setText(getActivity().getString(R.string.kilograms));
			weightSubUnitsLabel.setText(getActivity().getString(R.string.grams));
		}

		updateDateTimeText();
		onLocationProviderSelected(locationProvider);
		onAnglerSelected(fishermanId);
		onFishSelected(fishId);
		setBait(baitId);
		onFishDetailsSelected(length, weightUnits, weightSubUnits);
		onNotesSelected(notes);
	}

	/**
	 * Uses the default locale's date and time formats, separate from the fixed timestampFormat
	 * used for storage.
	 */
	private void updateDateTimeText() {
		dateTextView.setText(SimpleDateFormat.getDateInstance().format(currentDate).toString());
		timeTextView.setText(SimpleDateFormat.getTimeInstance().format(currentDate).toString());
	}

	/**
	 * Missing keys give -1, the same as nothing chosen.
	 */
	private void loadLastSelections() {
		locationProvider = sharedPreferences.getInt("lastLocationSelection", -1);
		fishermanId = sharedPreferences.getLong("lastAnglerSelection", -1);
		fishId = sharedPreferences.getLong("lastFishSelection", -1);
		baitId = sharedPreferences.getLong("lastBaitSelection", -1);
	}

	/**
	 * The result intent carries no data.
	 */
	private void cancelAndFinish() {
		Intent data = new Intent();
		getActivity().setResult(Activity.RESULT_CANCELED, data);
		getActivity().finish();
	}

	/**
	 * Checks provider, angler, fish and bait in that order and stops at the first negative one, so
	 * only one toast shows. For example provider 0 with fishermanId -1 shows only the angler
	 * message and returns false. Photo, notes and size are optional.
	 */
	private boolean validateInput() {
		boolean result = false;

		// validate that the location provider has been selected
		if (locationProvider < 0) {
			Toast toast = Toast
					.makeText(getActivity(), getActivity().getString(R.string.validationSelectLocationProvider), Toast.LENGTH_LONG);
			toast.show();
			result = false;
		} else {
			result = true;
		}

		// validate that the angler has been selected
		if (result == true && fishermanId < 0) {
			Toast toast = Toast.makeText(getActivity(), getActivity().getString(R.string.validationSelectAngler), Toast.LENGTH_LONG);
			toast.show();
			result = false;
		}

		// validate that the fish has been selected
		if (result == true && fishId < 0) {
			Toast toast = Toast.makeText(getActivity(), getActivity().getString(R.string.validationSelectFish), Toast.LENGTH_LONG);
			toast.show();
			result = false;
		}

		// validate that the bait has been selected
		if (result == true && baitId < 0) {
			Toast toast = Toast.makeText(getActivity(), getActivity().getString(R.string.validationSelectBait), Toast.LENGTH_LONG);
			toast.show();
			result = false;
		}

		return result;
	}

	/**
	 * Manual mode opens the map and saving continues in onActivityResult; GPS mode saves at once
	 * with zero coordinates, but only when checkLocationProvider returns true for the GPS
	 * provider.
	 */
	private void save() {
		if (validateInput()) {
			if (locationProvider == 1) {
				// manual selection
				Intent intent = new Intent(getActivity(), SelectLocationMapActivity.class);
				Bundle extras = new Bundle();
				if (pointId != null) {
					// When editing, the map opens on the stored position, passed as integer E6
					// values.
					CatchPoint point = PointContentProvider.loadPoint(getActivity(), pointId);
					extras.putInt("LATITUDE_KEY", point.getLatitudeE6());
					extras.putInt("LONGITUDE_KEY", point.getLongitudeE6());
				}
				extras.putInt("DRAWABLE_KEY", R.drawable.catch_pin7);
				intent.putExtras(extras);
				// The result arrives as request code 5 in onActivityResult.
				startActivityForResult(intent, 5);
			} else {
				// automatically select location using GPS
				LocationManager locationManager = (LocationManager) getActivity().getSystemService(
						Context.LOCATION_SERVICE);
				// When the check fails nothing is saved here and the screen stays open.
				if (checkLocationProvider(locationManager, LocationManager.GPS_PROVIDER)) {
					saveLogPoint(0, 0);
				}
			}
		}
	}

	/**
	 * commit writes synchronously. Called only from saveLogPoint, so editing a stored point leaves
	 * these defaults unchanged.
	 */
	private void saveLastSelections() {
		Editor editor = sharedPreferences.edit();
		editor.putInt("lastLocationSelection", locationProvider);
		editor.putLong("lastAnglerSelection", fishermanId);
		editor.putLong("lastFishSelection", fishId);
		editor.putLong("lastBaitSelection", baitId);
		editor.commit();
	}

	/**
	 * Builds a new point with id 0 and weather id 0 from the current fields and hands it to
	 * FishMarkTask. Size values become strings, so a length of 0 is stored as "0", not null.
	 */
	@SuppressLint("SimpleDateFormat")
	private void saveLogPoint(int latitudeE6, int longitudeE6) {

		saveLastSelections();

		// Only the last path segment is kept; the directories are added back when loading.
		String photoFilename = null;
		if (imageUri != null) {
			photoFilename = imageUri.getLastPathSegment();
		}

		CatchPoint point = new CatchPoint(0, // pointId
				activeTripId, // tripId
				fishermanId, // fishermanId
				fishId, // fishId
				baitId, // baitId
				0, // weatherId
				latitudeE6, // latitudeE6
				longitudeE6, // longitudeE6
				timestampFormat.format(currentDate).toString(), // title
				photoFilename, // photoFilename
				notes, // catchNotes
				Integer.valueOf(length).toString(), // fishLength
				Integer.valueOf(weightUnits).toString(), // fishWeightLbs
				Integer.valueOf(weightSubUnits).toString()); // fishWeightOz

		// The task gets the activity as context; finish() is called straight after execute without
		// waiting for it.
		new FishMarkTask(getActivity()).execute(point);
		getActivity().finish();
	}

	/**
	 * Dispatches by request code: 3 camera, 4 gallery, 5 map, 20 bait selection. Any result other
	 * than RESULT_OK leaves the fields unchanged, and for the photo cases pendingImageUri is not
	 * promoted.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		switch (requestCode) {
		case 3:
			// take photo
			if (resultCode == Activity.RESULT_OK) {
				// The camera was told to write to pendingImageUri, so that file becomes the chosen
				// photo before the thumbnail is made from it.
				imageUri = pendingImageUri;
				Utilities
						.saveThumbnail(getActivity(), FishLoggerPaths.thumbnailsDir, intent, imageUri, fishThumbnailImageView);
				updatePhotoVisibility();
			}
			break;
		case 4:
			// import photo
			if (resultCode == Activity.RESULT_OK) {
				// The picked image comes back in the intent; importAndSaveThumbnail gets it
				// together with the file prepared before the picker opened.
				imageUri = pendingImageUri;
				Utilities.importAndSaveThumbnail(getActivity(), FishLoggerPaths.thumbnailsDir, intent, imageUri,
						fishThumbnailImageView);
				updatePhotoVisibility();
			}
			break;
		case 5:
			// location select activity result
			if (resultCode == Activity.RESULT_OK) {
				// The map returns doubles, while it was given E6 ints; they are converted with
				// Utilities.toMicrodegrees before storing.
				Bundle extras = intent.getExtras();
				double latitude = extras.getDouble("LATITUDE_KEY");
				double longitude = extras.getDouble("LONGITUDE_KEY");
				// If either coordinate is exactly zero nothing is saved and the screen stays open.
				if (latitude != 0 && longitude != 0) {
					if (pointId != null) {
						// editing an existing point, therefore we
						// should finish the activity because it is
						// now similar to a 'save' operation
						updatePoint(latitude, longitude);
						// For an edit this result is the last step of saving, so the screen ends
						// here; a new point is finished inside saveLogPoint.
						getActivity().finish();
					} else {
						// create new point
						saveLogPoint(Utilities.toMicrodegrees(latitude), Utilities.toMicrodegrees(longitude));
					}
				}
			}
			break;
		case 20:
			// bait selection
			if (resultCode == Activity.RESULT_OK) {
				Bundle extras = intent.getExtras();
				// This local shadows the field; setBait copies it into the field only when it is
				// above zero.
				long baitId = extras.getLong("BAIT_ID_KEY");
				// The filter the user left in the picker replaces the one sent, so it goes back on
				// the next launch.
				baitFilter = (OptionsBundle) extras.getSerializable("BAIT_FILTER_KEY");
				setBait(baitId);
			}
			break;
		}
	}

	/**
	 * Reloads the stored point, overwrites its editable values and writes every column back to the
	 * row at pointsUri/pointId. Trip and weather ids come from the stored point unchanged.
	 */
	private void updatePoint(double latitude, double longitude) {
		CatchPoint point = PointContentProvider.loadPoint(getActivity(), pointId);
		point.setTitle(timestampFormat.format(currentDate));
		point.setFishermanId(fishermanId);
		point.setFishId(fishId);
		point.setBaitId(baitId);

		// A different new filename deletes the old files and stores the new name; the same
		// filename keeps them; no old photo just stores the name; no chosen photo deletes the old
		// files.
		if (imageUri != null) {
			// there is a chosen image
			if (point.getPhotoFilename() != null) {
				// there was already an image for this point
				if (!imageUri.getLastPathSegment().equals(point.getPhotoFilename())) {
					// delete any old files
					deletePhotoFiles(point);
					point.setPhotoFilename(imageUri.getLastPathSegment());
				}
			} else {
				// there was not already an image for this point
				point.setPhotoFilename(imageUri.getLastPathSegment());
			}
		} else {
			// no image was chosen
			if (point.getPhotoFilename() != null) {
				// an image had been chosen previously therefore we should
				// delete file
				deletePhotoFiles(point);
			}
		}
		// Written back as strings, the same form populateFromPoint parses.
		point.setCatchNotes(notes);
		point.setFishLength(String.valueOf(length));
		point.setFishWeightLbs(String.valueOf(weightUnits));
		point.setFishWeightOz(String.valueOf(weightSubUnits));
		point.setLatitudeE6(Utilities.toMicrodegrees(latitude));
		point.setLongitudeE6(Utilities.toMicrodegrees(longitude));

		// update database
		ContentValues updateValues = new ContentValues();
		// Every column is written, not just changed ones.
		updateValues.put("point_bait_id", point.getBaitId());
		updateValues.put("point_catch_notes", point.getCatchNotes());
		updateValues.put("point_fish_id", point.getFishId());
		updateValues.put("point_fish_length", point.getFishLength());
		updateValues.put("point_fish_weight_lbs", point.getFishWeightLbs());
		updateValues.put("point_fish_weight_oz", point.getFishWeightOz());
		updateValues.put("point_fisherman_id", point.getFishermanId());
		updateValues.put("point_latitude_e6", point.getLatitudeE6());
		updateValues.put("point_longitude_e6", point.getLongitudeE6());
		updateValues.put("point_photo_filename", point.getPhotoFilename());
		updateValues.put("point_title", point.getTitle());
		updateValues.put("point_trip_id", point.getTripId());
		updateValues.put("point_weather_id", point.getWeatherId());
		// The row Uri is the points Uri with the id appended, e.g. id 42 gives pointsUri + "/42".
		Uri uri = Uri.parse(PointContentProvider.pointsUri + "/" + pointId);
		getActivity().getContentResolver().update(uri, updateValues, null, null);
	}

	/**
	 * Removes the thumbnail and the full photo that share the point's stored filename; the delete
	 * results are not checked, so a missing file is passed over.
	 */
	private void deletePhotoFiles(CatchPoint point) {
		File photoThumbFile = new File(FishLoggerPaths.thumbnailsDir, point.getPhotoFilename());
		photoThumbFile.delete();
		File photoFile = new File(FishLoggerPaths.photosDir, point.getPhotoFilename());
		photoFile.delete();
	}

	/**
	 * Shows the bait's non-empty type, make, model and color and hides empty ones. For each
	 * non-empty field the filter's list is replaced by a one-item list holding that value; an
	 * empty field leaves that part of the filter as it was. Ids of zero or below change nothing,
	 * so the select prompt stays.
	 */
	private void setBait(long baitId) {
		if (baitId > 0) {
			Bait bait = BaitContentProvider.getBait(getActivity(), baitId);
			this.baitId = baitId;
			baitStatusTextView.setVisibility(View.GONE);
			selectBaitTextView.setVisibility(View.GONE);

			List<String> types = new ArrayList<String>();
			List<String> makes = new ArrayList<String>();
			List<String> models = new ArrayList<String>();
			List<String> colors = new ArrayList<String>();

			String type = bait.getType();
			if (type != null && type.length() > 0) {
				baitTypeTextView.setText(bait.getType());
				baitTypeTextView.setVisibility(View.VISIBLE);
				types.add(type);
				baitFilter.setTypes(types);
			} else {
				baitTypeTextView.setText("");
				baitTypeTextView.setVisibility(View.GONE);
			}

			String make = bait.getMake();
			if (make != null && make.length() > 0) {
				baitMakeTextView.setText(bait.getMake());
				baitMakeTextView.setVisibility(View.VISIBLE);
				makes.add(make);
				baitFilter.setMakes(makes);
			} else {
				baitMakeTextView.setText("");
				baitMakeTextView.setVisibility(View.GONE);
			}

			String model = bait.getModel();
			if (model != null && model.length() > 0) {
				baitModelTextView.setText(bait.getModel());
				baitModelTextView.setVisibility(View.VISIBLE);
				models.add(model);
				baitFilter.setModels(models);
			} else {
				baitModelTextView.setText("");
				baitModelTextView.setVisibility(View.GONE);
			}

			String color = bait.getColor();
			if (color != null && color.length() > 0) {
				baitColorTextView.setText(bait.getColor());
				baitColorTextView.setVisibility(View.VISIBLE);
				colors.add(color);
				baitFilter.setColors(colors);
			} else {
				baitColorTextView.setText("");
				baitColorTextView.setVisibility(View.GONE);
			}
		}
	}

	/*
	 * 'LOCATION PROVIDER' DIALOG methods
	 */
	public void showLocationProviderDialog(View view) {
		// Each launcher passes the current value in the arguments so the dialog can start on it,
		// and sets this fragment as target so the answer returns through the matching callback.
		DialogFragment dialog = new LocationProviderDialog();
		Bundle args = new Bundle();
		args.putInt("LOCATION_PROVIDER_KEY", locationProvider);
		dialog.setArguments(args);
		dialog.setTargetFragment(this, 0);
		dialog.show(getActivity().getSupportFragmentManager(), "LocationProviderSelectDialogFragment");
	}

	/*
	 * 'ANGLER' DIALOG methods
	 */
	public void handleAnglerSelectLauncherClick(View view) {
		// The answer returns through onAnglerSelected.
		DialogFragment dialog = new AnglerPickerDialog();
		Bundle args = new Bundle();
		args.putLong("FISHERMAN_ID_KEY", fishermanId);
		dialog.setArguments(args);
		dialog.setTargetFragment(this, 0);
		dialog.show(getActivity().getSupportFragmentManager(), "AnglerSelectDialogFragment");
	}

	/*
	 * 'NOTES' DIALOG methods
	 */
	public void handleNotesSelectLauncherClick(View view) {
		// The answer returns through onNotesSelected.
		DialogFragment dialog = new NotesDialog();
		Bundle args = new Bundle();
		args.putString("NOTES_KEY", notes);
		dialog.setArguments(args);
		dialog.setTargetFragment(this, 0);
		dialog.show(getActivity().getSupportFragmentManager(), "NotesSelectDialogFragment");
	}

	/*
	 * 'FISH' DIALOG methods
	 */
	public void handleFishSelectLauncherClick(View view) {
		// Also passes the active waterway id; the answer returns through onFishSelected.
		DialogFragment dialog = new FishSelectDialog();
		Bundle args = new Bundle();
		args.putLong("FISH_ID_KEY", fishId);
		args.putLong("WATERWAY_ID_KEY", activeWaterwayId);
		dialog.setArguments(args);
		dialog.setTargetFragment(this, 0);
		dialog.show(getActivity().getSupportFragmentManager(), "FishSelectDialogFragment");
	}

	/*
	 * 'FISH DETAILS' DIALOG methods
	 */
	public void handleFishDetailSelectLauncherClick(View view) {
		// The three size values return together through onFishDetailsSelected.
		DialogFragment dialog = new FishDetailDialog();
		Bundle args = new Bundle();
		args.putInt("LENGTH_KEY", length);
		args.putInt("WEIGHT_UNITS_KEY", weightUnits);
		args.putInt("WEIGHT_SUB_UNITS_KEY", weightSubUnits);
		dialog.setArguments(args);
		dialog.setTargetFragment(this, 0);
		dialog.show(getActivity().getSupportFragmentManager(), "FishDetailSelectDialogFragment");
	}

	/*
	 * 'BAIT' DIALOG methods
	 */
	public void handleBaitSelectLauncherClick(View view) {
		// Bait selection is an activity, not a dialog; its answer comes back as request code 20
		// with the chosen id and filter.
		Intent intent = new Intent(getActivity(), BaitSelectActivity.class);
		Bundle extras = new Bundle();
		extras.putInt("LENGTH_KEY", length);
		extras.putSerializable("BAIT_FILTER_KEY", baitFilter);
		intent.putExtras(extras);
		startActivityForResult(intent, 20);
	}

	/*
	 * 'PHOTO' DIALOG methods
	 */
	public void showPhotoDialog(View view) {
		// The chosen source returns through onPhotoSourceSelected.
		DialogFragment dialog = new PhotoSelectDialog();
		dialog.setTargetFragment(this, 0);
		dialog.show(getActivity().getSupportFragmentManager(), "PhotoSelectDialogFragment");
	}

	/*
	 * 'DATE' DIALOG methods
	 */
	public void showDateDialog(View view) {
		// No current value is passed; the chosen date returns through onDateSelected.
		DialogFragment dialog = new DateSelectDialog();
		dialog.setTargetFragment(this, 0);
		dialog.show(getActivity().getSupportFragmentManager(), "DateTimeSelectDialogFragment");
	}

	/*
	 * 'TIME' DIALOG methods
	 */
	public void showTimeDialog(View view) {
		// No current value is passed; the chosen time returns through onTimeSelected.
		DialogFragment timeDialog = new TimePickerDialog();
		timeDialog.setTargetFragment(this, 0);
		timeDialog.show(getActivity().getSupportFragmentManager(), "TimeSelectDialogFragment");
	}

	/*
	 * INTERFACE implementation
	 */

	// AnglerPickerTarget callback
	@Override
	public void onAnglerSelected(long fishermanId) {
		// Negative ids are ignored so the prompt stays; any other id is loaded, shown and becomes
		// the selection.
		if (fishermanId > -1) {
			Fisherman angler = FishermanContentProvider.loadFisherman(getActivity(), fishermanId);
			anglerNameTextView.setText(angler.getName());
			this.fishermanId = fishermanId;
			anglerStatusTextView.setVisibility(View.GONE);
		}
	}

	// AnglerPickerTarget callback
	@Override
	public void onAnglerSelectCancelled() {

	}

	// LocationProviderCallback callback
	@Override
	public void onLocationProviderSelected(int locationProvider) {		
		// Only 0 and 1 get a label, but any non-negative value is stored and hides the status
		// prompt.
		if (locationProvider > -1) {
			if (locationProvider == 0) {
				locationProviderTextView.setText(getString(R.string.automaticGPS));
			} else if (locationProvider == 1) {
				locationProviderTextView.setText(getString(R.string.manualSelection));
			}
			this.locationProvider = locationProvider;
			locationProviderStatusTextView.setVisibility(View.GONE);
		}
	}

	// LocationProviderCallback callback
	@Override
	public void onLocationProviderSelectCancelled() {

	}

	// NotesCallback callback
	@Override
	public void onNotesSelected(String notes) {
		// The value is stored before the check, so a null or empty note is kept and the row shows
		// the select prompt.
		this.notes = notes;
		if (notes != null && notes.length() > 0) {
			selectNotesTextView.setText(this.notes);
		} else {
			selectNotesTextView.setText(getActivity().getString(R.string.select));
		}
	}

	// NotesCallback callback
	@Override
	public void onNotesSelectCancelled() {

	}

	// FishSelectListener callback
	@Override
	public void onFishSelected(long fishId) {
		// Same rule as the angler: negative ids are ignored and the prompt stays.
		if (fishId > -1) {
			Fish fish = FishContentProvider.getFish(getActivity(), fishId);
			fishNameTextView.setText(fish.getName());
			this.fishId = fishId;
			fishStatusTextView.setVisibility(View.GONE);
		}
	}

	// FishSelectListener callback
	@Override
	public void onFishSelectCancelled() {

	}

	// FishDetailListener callback
	@Override
	public void onFishDetailsSelected(int length, int weightUnits, int weightSubUnits) {
		// All three values are stored first. The row shows the select prompt only when none is
		// positive; otherwise all three show, e.g. (30, 0, 12) displays 30, 0 and 12 with their
		// labels.
		this.length = length;
		this.weightUnits = weightUnits;
		this.weightSubUnits = weightSubUnits;
		if (length <= 0 && weightUnits <= 0 && weightSubUnits <= 0) {
			lengthTextView.setVisibility(View.GONE);
			weightUnitsTextView.setVisibility(View.GONE);
			weightSubUnitsTextView.setVisibility(View.GONE);
			lengthLabel.setVisibility(View.GONE);
			weightUnitsLabel.setVisibility(View.GONE);
			weightSubUnitsLabel.setVisibility(View.GONE);
			selectTextView.setVisibility(View.VISIBLE);
		} else {
			lengthTextView.setText(Integer.valueOf(length).toString());
			weightUnitsTextView.setText(Integer.valueOf(weightUnits).toString());
			weightSubUnitsTextView.setText(Integer.valueOf(weightSubUnits).toString());
			lengthTextView.setVisibility(View.VISIBLE);
			weightUnitsTextView.setVisibility(View.VISIBLE);
			weightSubUnitsTextView.setVisibility(View.VISIBLE);
			lengthLabel.setVisibility(View.VISIBLE);
			weightUnitsLabel.setVisibility(View.VISIBLE);
			weightSubUnitsLabel.setVisibility(View.VISIBLE);
			selectTextView.setVisibility(View.GONE);
		}
	}

	// FishDetailListener callback
	@Override
	public void onFishDetailsSelectCancelled() {

	}

	// ListItemCallback callback
	@Override
	public void onPhotoSourceSelected(int which) {
		// Any value other than 0 means import. In both branches a new photo file is created and
		// kept in pendingImageUri before the other app starts; only the camera is told to write
		// there.
		if (which == 0) {
			// take photo
			Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			File photoFile = Utilities.createPhotoFile();
			pendingImageUri = Uri.fromFile(photoFile);
			takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, pendingImageUri);
			startActivityForResult(takePictureIntent, 3);
		} else {
			// import photo
			Intent importPictureIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			File photoFile = Utilities.createPhotoFile();
			pendingImageUri = Uri.fromFile(photoFile);
			startActivityForResult(importPictureIntent, 4);
		}
	}

	// TimePickerCallback callback
	@Override
	public void onTimeSelected(int hour, int minute) {
		// Keeps the date and replaces hour (0-23 in HOUR_OF_DAY) and minute; seconds and
		// milliseconds remain, e.g. 09:30:15 with 14 and 5 gives 14:05:15.
		Calendar cal = Calendar.getInstance();
		cal.setTime(currentDate);
		cal.set(Calendar.HOUR_OF_DAY, hour);
		cal.set(Calendar.MINUTE, minute);
		currentDate = new Date(cal.getTimeInMillis());
		updateDateTimeText();
	}

	// TimePickerCallback callback
	@Override
	public void onTimeSelectCancelled() {

	}

	// DateSelectListener callback
	@Override
	public void onDateSelected(int year, int month, int day) {
		// Keeps the time of day and replaces the date; month goes straight into Calendar.MONTH,
		// where January is 0.
		Calendar cal = Calendar.getInstance();
		cal.setTime(currentDate);
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.MONTH, month);
		cal.set(Calendar.DAY_OF_MONTH, day);
		currentDate = new Date(cal.getTimeInMillis());
		updateDateTimeText();
	}

	// DateSelectListener callback
	@Override
	public void onDateSelectCancelled() {

	}
}
