/*
 * Shared base for the app's Sherlock fragments: it routes a settings action-bar menu to Utilities
 * helpers, loads the active trip and its waterway into fields and a bottom-bar label, finishes the
 * host activity when fish or bait types are missing, frees drawables when the view is destroyed,
 * and checks location providers. checkSetupComplete filters fish by activeWaterwayId, so
 * loadActiveTrip must run first.
 */
package com.velmetra.fishloggerlite.activity;

import android.app.Dialog;
import android.database.Cursor;
import android.location.LocationManager;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.velmetra.fishloggerlite.R;
import com.velmetra.fishloggerlite.contentprovider.FishContentProvider;
import com.velmetra.fishloggerlite.contentprovider.TripContentProvider;
import com.velmetra.fishloggerlite.contentprovider.WaterwayContentProvider;
import com.velmetra.fishloggerlite.database.BaitTable;
import com.velmetra.fishloggerlite.dialog.Utilities;

public class BaseFragment extends SherlockFragment {
	/**
	 * Stays -1 until loadActiveTrip finds an active trip; a later call that finds none leaves the
	 * old value in place.
	 */
	protected long activeTripId = -1;

	protected long activeWaterwayId = -1;

	protected String activeTripName;

	protected String waterwayName;

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.actionbar_settings, menu);

		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The up button closes the host activity rather than navigating to a parent screen.
		case android.R.id.home:
			this.getActivity().finish();
			break;
		case R.id.settings:
			Utilities.openPreferences(this.getActivity());
			break;
		case R.id.help:
			Utilities.openHelpUrl(this.getActivity());
			break;
		case R.id.about:
			Utilities.showInfoDialog(this.getActivity());
			break;
		case R.id.contactUs:
			Utilities.showContactDialog(this.getActivity());
			break;
		default:
			return super.onOptionsItemSelected(item);
		}

		return true;
	}

	public void loadActiveTrip() {
		Cursor activeTrip = this
				.getActivity()
				.getContentResolver()
				.query(Uri.parse(TripContentProvider.tripsUri + "/active_trip"), null,
						null, null, null);

		if (activeTrip != null) {
			activeTrip.moveToFirst();
		}

		// If there's an active trip
		if (activeTrip.getCount() > 0) {
			activeTripId = activeTrip.getLong(activeTrip
					.getColumnIndex("_id"));
			activeWaterwayId = activeTrip.getLong(activeTrip
					.getColumnIndex("trip_waterway_id"));
			activeTripName = activeTrip.getString(activeTrip
					.getColumnIndex("trip_name"));

			// Load the active waterway
			Cursor cur = this
					.getActivity()
					.getContentResolver()
					.query(Uri.parse(WaterwayContentProvider.contentUri + "/"
							+ Long.valueOf(activeWaterwayId).toString()), null,
							null, null, null);

			// The waterway row is fetched by appending its id to the provider URI, for example id
			// 4 gives the base URI plus /4, and only its name is kept.
			cur.moveToFirst();
			waterwayName = cur.getString(cur
					.getColumnIndex("waterway_name"));
			cur.close();

			TextView tv = (TextView) this.getView().findViewById(
					R.id.bottomBarActiveTripText);

			if (tv != null)
				tv.setText(activeTripName);
		} else { // If there's no active trip
			// With no active trip the id and name fields are left as they were; only the label is
			// reset to the none string.
			TextView tv = (TextView) this.getView().findViewById(
					R.id.bottomBarActiveTripText);

			if (tv != null)
				tv.setText(R.string.none);
		}
		activeTrip.close();
	}

	/**
	 * Checks whether the user has setup fish and baits yet
	 */
	protected void checkSetupComplete() {
		// Logging data before they have entered fish types is invalid
		Cursor cur = this.getActivity().getContentResolver()
				.query(FishContentProvider.CONTENT_URI,
						new String[] { "_id" },
						"fish_waterway_id = ?",
						new String[] { Long.valueOf(activeWaterwayId).toString() },
						null);

		int fishCount = cur.getCount();
		cur.close();
		// Fish are checked before bait, so at most one toast appears, and either missing list
		// finishes the host activity.
		if (fishCount == 0) {
			Toast.makeText(getActivity(), getString(R.string.setupFishBeforeLoggingCatches),
					Toast.LENGTH_LONG).show();
			this.getActivity().finish();
		} else if (BaitTable.loadBaitTypes(this.getActivity()).size() == 0) {
			// Logging data before they have entered bait types is invalid

			Toast.makeText(getActivity(), getString(R.string.setupBaitBeforeLoggingCatches),
					Toast.LENGTH_LONG).show();
			this.getActivity().finish();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		// The walk starts at home_root; if the layout lacks that id, findViewById returns null and
		// unbindDrawables only logs an error.
		unbindDrawables(getView().findViewById(R.id.home_root));
		System.gc();
	}

	/**
	 * Walks the tree depth first, detaching each background drawable's callback so the drawable no
	 * longer refers to its view, then empties each ViewGroup after its children are done.
	 */
	protected void unbindDrawables(View view) {

		if (view != null) {
			if (view.getBackground() != null) {
				view.getBackground().setCallback(null);
			}

			if (view instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
					unbindDrawables(((ViewGroup) view).getChildAt(i));
				}
				// Some ViewGroups, such as AdapterView subclasses, throw
				// UnsupportedOperationException from removeAllViews; it is swallowed so the rest
				// of the tree is still processed.
				try {
					((ViewGroup) view).removeAllViews();
				} catch (UnsupportedOperationException e) {
				}
			}
		} else {
			Log.e("BaseSherlockFragment", "unbindDrawables View is NULL!");
		}
	}

	/**
	 * Create an alert dialog if the provider is not available
	 * 
	 * @param location_manager
	 *            - Location Manager to check
	 * @param location_provider
	 *            - Provider to check
	 * @return true if the provider is available
	 */
	public boolean checkLocationProvider(
			LocationManager location_manager,
			String location_provider) {
		// The provider name picks the dialog id, ignoring case: network gives 9, gps gives 5, any
		// other name or null keeps 0.
		int error_id = 0;
		boolean providerEnabled = false;
		if (location_provider != null && location_provider.equalsIgnoreCase("network"))
			error_id = 9;
		else if (location_provider != null && location_provider.equalsIgnoreCase("gps"))
			error_id = 5;

		// The dialog appears only when the provider is off; the returned flag comes from a second
		// isProviderEnabled call made after it.
		if (!location_manager.isProviderEnabled(location_provider)) {
			Dialog info = Utilities.createDialog(getActivity(), error_id);
			info.show();
		}

		providerEnabled = (location_manager.isProviderEnabled(location_provider) ? true : false);

		return providerEnabled;
	}
}
