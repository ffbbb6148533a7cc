/*
 * Read-only detail screen for one logged catch. The point id comes from the launching intent's
 * POINT_ID_KEY extra, and populateViews loads the report bundle through
 * ReportContentProvider.getReport. It then fills unit-labelled text views for fish, bait, weather,
 * waterway and trip data, plus a thumbnail and notes when present. The edit action opens
 * CatchModifyActivity for that id, and its return triggers populateViews again. Tapping the icon
 * opens the full photo once one has been loaded.
 */
package com.velmetra.fishloggerlite.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.velmetra.fishloggerlite.FishLoggerPaths;
import com.velmetra.fishloggerlite.R;
import com.velmetra.fishloggerlite.contentprovider.ReportContentProvider;
import com.velmetra.fishloggerlite.dialog.Utilities;
import com.velmetra.fishloggerlite.model.ModelBundle;

public class CatchDetailActivity extends BaseSherlockFragmentActivity {
	
	/**
	 * The activity itself, kept for calls that need a Context, such as getReport.
	 */
	private Context context = this;
	/**
	 * Set by populateViews, so openModifyScreen relies on populateViews having run in onCreate
	 * first.
	 */
	private long pointId; 
	/**
	 * Null until a report with a photo is shown, and onIconClick does nothing while it is null; a
	 * later repopulation without a photo keeps the earlier name.
	 */
	private String photoFilename;
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.catch_detail);
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		// Must follow setContentView because it looks up views in the catch_detail layout.
		populateViews();		
	}
	
	@Override
    protected void onDestroy() {
    	
    	// The home_root tree loses its drawable callbacks and child views after super.onDestroy,
    	// and a garbage collection is then requested.
    	super.onDestroy();    	
    	unbindDrawables(findViewById(R.id.home_root));
    	System.gc();
    }
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {	    
		getSupportMenuInflater().inflate(R.menu.actionbar_edit_menu, menu);
	    return super.onCreateOptionsMenu(menu);    
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;

		switch (item.getItemId()) {
			case R.id.edit:
				openModifyScreen();
				break;

			default:
				handled = super.onOptionsItemSelected(item);
				break;
		}

		return handled;
	}
		
	public void openModifyScreen() {
	    Intent i = new Intent(this, CatchModifyActivity.class);
		
	    Bundle extras = new Bundle();
	    // Passes the id under the same key this activity reads it from.
	    extras.putLong("POINT_ID_KEY", pointId);
	    i.putExtras(extras);
		
	    // request code 18: catch modify screen
	    startActivityForResult(i, 18);
		
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		
		// Reloads on return from request 18 whatever the resultCode, so a cancelled edit still
		// re-reads the report from the provider.
		switch(requestCode) {
			case (18):
				populateViews();
				break;
		}	
	}
	
	public void populateViews() {
		ModelBundle modelBundle;
		
		Intent intent = this.getIntent();
		Bundle extras = intent.getExtras();
		// Bundle.getLong yields 0 when the key is absent.
		pointId = extras.getLong("POINT_ID_KEY");
	    		
		// get the report bundle
		modelBundle = ReportContentProvider.getReport(context, pointId);
		
		// check that the modelBundle was returned 
		if (modelBundle != null) { 
			
			// populate the views
			if (modelBundle.getCatchPoint().getPhotoFilename() != null) {
				// The thumbnail is looked up by file name under thumbnailsDir; onIconClick passes
				// the same name to the photo screen, which reads it from photosDir.
				ImageView photoIconIB = (ImageView) findViewById(R.id.imageButton1);
				
				photoFilename = modelBundle.getCatchPoint().getPhotoFilename();
				
				photoIconIB.setImageURI(Uri.parse(FishLoggerPaths.thumbnailsDir + "/" + photoFilename));
			}
			
			// Each label joins its string with the current unit from Utilities: the label text,
			// then " (", the unit label and "): ".
			TextView fishLengthLabel = (TextView) findViewById(R.id.fishLengthLabel);
			fishLengthLabel.setText(getString(R.string.length) + " (" + Utilities.getLengthUnitLabel(this) + "): ");
			
			TextView fishWeightLbsLabel = (TextView) findViewById(R.id.fishWeightLbsLabel);
			fishWeightLbsLabel.setText(getString(R.string.weight) + " (" + Utilities.getLargeWeightUnitLabel(this) + "): ");
			
			TextView fishWeightOzLabel = (TextView) findViewById(R.id.fishWeightOzLabel);
			fishWeightOzLabel.setText(getString(R.string.weight) + " (" + Utilities.getSmallWeightUnitLabel(this) + "): ");
			
			TextView baitLengthLabel = (TextView) findViewById(R.id.baitLengthLabel);
			baitLengthLabel.setText(getString(R.string.length) + " (" + Utilities.getLengthUnitLabel(this) + "): ");
			
			TextView weatherTemperatureLabel = (TextView) findViewById(R.id.weatherTemperatureLabel);
			weatherTemperatureLabel.setText(getString(R.string.temperature) + " (" + Utilities.getTemperatureUnitLabel(this) + "): ");
			
			TextView weatherWindSpeedLabel = (TextView) findViewById(R.id.weatherWindSpeedLabel);
			weatherWindSpeedLabel.setText(getString(R.string.windSpeed) + " (" + Utilities.getSpeedUnitLabel(this) + "): ");
			
			TextView weatherPressureLabel = (TextView) findViewById(R.id.weatherPressureLabel);
			weatherPressureLabel.setText(getString(R.string.pressure) + " (" + Utilities.getPressureUnitLabel(this) + "): ");
			
			TextView weatherVisibilityLabel = (TextView) findViewById(R.id.weatherVisibilityLabel);
			weatherVisibilityLabel.setText(getString(R.string.visibility) + " (" + Utilities.getDistanceUnitLabel(this) + "): ");
			
			TextView tripWaterTemperatureLabel = (TextView) findViewById(R.id.tripWaterTemperatureLabel);
			tripWaterTemperatureLabel.setText(getString(R.string.waterTemp) + " (" + Utilities.getTemperatureUnitLabel(this) + "): ");
			
			// Most values are shown as stored; weather temperature, wind speed, pressure and
			// visibility are parsed with Double.valueOf, passed through a Utilities conversion,
			// and shown via toString.
			TextView tv = (TextView) findViewById(R.id.pointTitleValue);
			tv.setText(modelBundle.getCatchPoint().getTitle());
			tv = (TextView) findViewById(R.id.fishNameValue);
			tv.setText(modelBundle.getFish().getName());
			tv = (TextView) findViewById(R.id.fishLengthValue);
			tv.setText(modelBundle.getCatchPoint().getFishLength());
			tv = (TextView) findViewById(R.id.fishWeightLbsValue);
			tv.setText(modelBundle.getCatchPoint().getFishWeightLbs());
			tv = (TextView) findViewById(R.id.fishWeightOzValue);
			tv.setText(modelBundle.getCatchPoint().getFishWeightOz());
			tv = (TextView) findViewById(R.id.fishermanNameValue);
			tv.setText(modelBundle.getFisherman().getName());
			tv = (TextView) findViewById(R.id.latitudeValue);
			tv.setText(modelBundle.getCatchPoint().getLatitudeString());
			tv = (TextView) findViewById(R.id.longitudeValue);
			tv.setText(modelBundle.getCatchPoint().getLongitudeString());
			tv = (TextView) findViewById(R.id.baitTypeValue);
			tv.setText(modelBundle.getBait().getType());
			tv = (TextView) findViewById(R.id.baitMakeValue);
			tv.setText(modelBundle.getBait().getMake());
			tv = (TextView) findViewById(R.id.baitModelValue);
			tv.setText(modelBundle.getBait().getModel());	
			tv = (TextView) findViewById(R.id.baitLengthValue);
			tv.setText(modelBundle.getBait().getLength());
			tv = (TextView) findViewById(R.id.baitWeightValue);
			tv.setText(modelBundle.getBait().getWeight());
			tv = (TextView) findViewById(R.id.baitColorValue);
			tv.setText(modelBundle.getBait().getColor());
			tv = (TextView) findViewById(R.id.weatherTemperatureValue);
			tv.setText(Utilities.convertTemperature(getApplicationContext(), Double.valueOf(modelBundle.getWeather().getTempF())).toString());
			tv = (TextView) findViewById(R.id.weatherConditionValue);
			tv.setText(modelBundle.getWeather().getDescription());
			tv = (TextView) findViewById(R.id.weatherWindDirectionValue);
			tv.setText(modelBundle.getWeather().getWindDirection());
			tv = (TextView) findViewById(R.id.weatherWindSpeedValue);
			tv.setText(Utilities.convertSpeed(getApplicationContext(), Double.valueOf(modelBundle.getWeather().getWindSpeedMiles())).toString());
			tv = (TextView) findViewById(R.id.weatherHumidityValue);
			// The cast boxes the humidity value so toString can format it.
			tv.setText(((Integer)modelBundle.getWeather().getHumidity()).toString());
			tv = (TextView) findViewById(R.id.weatherPressureValue);
			tv.setText(Utilities.convertLength(getApplicationContext(), Double.valueOf(modelBundle.getWeather().getPressure())).toString());
			tv = (TextView) findViewById(R.id.weatherVisibilityValue);
			tv.setText(Utilities.convertDistance(getApplicationContext(), Double.valueOf(modelBundle.getWeather().getVisibility())).toString());
			tv = (TextView) findViewById(R.id.waterwayNameValue);
			tv.setText(modelBundle.getWaterway().getName());
			tv = (TextView) findViewById(R.id.tripWaterTemperatureValue);
			// The water temperature is formatted through Double without a Utilities conversion.
			tv.setText(Double.valueOf(modelBundle.getTrip().getWaterTemperatureF()).toString());
			tv = (TextView) findViewById(R.id.tripWaterClarityValue);			
			tv.setText(modelBundle.getWaterClarity().getName());
			String notes = modelBundle.getCatchPoint().getCatchNotes();
			// The notes header and value are made visible only for non-empty notes; nothing here
			// hides them again on a later repopulation.
			if (notes != null && notes.length() > 0) {
				TextView tvLabel = (TextView) findViewById(R.id.catchNotesHeader);
				tv = (TextView) findViewById(R.id.catchNotesValue);
				tv.setText(modelBundle.getCatchPoint().getCatchNotes());
				
				tvLabel.setVisibility(View.VISIBLE);
				tv.setVisibility(View.VISIBLE);				
			}
		}
	}
	
	public void onIconClick(View view) {			
		
		// Does nothing until populateViews has found a photo.
		if (photoFilename != null) {
			Bundle extras = new Bundle();
			
			extras.putString("PHOTO_FILENAME_KEY", photoFilename);
			
			// start the photo activity
			Intent i = new Intent(getApplicationContext(), CatchDetailPhotoActivity.class);
			i.putExtras(extras);
			
			startActivity(i);
		}
	}
}
