/*
 * The settings screen over the default shared preferences, holding as strings the keys the other
 * screens read: unitsOfMeasure, accurateGPSWaitTime, minimumGPSAccuracy, initialZoomLevel and
 * initialMapMode.
 */
package com.velmetra.fishloggerlite.activity;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockPreferenceActivity;
import com.actionbarsherlock.view.MenuItem;
import com.velmetra.fishloggerlite.R;

public class PreferencesActivity extends SherlockPreferenceActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		addPreferencesFromResource(R.xml.preferences);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
