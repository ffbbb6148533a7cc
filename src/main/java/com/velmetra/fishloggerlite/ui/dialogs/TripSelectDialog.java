/*
 * Lets the user pick several trips from a multiple-choice list filled from the trip content
 * provider. Opening the dialog starts a cursor loader with id 8; when it finishes, the rows are
 * copied into trips and the adapter is told to refresh. Taps toggle names in selectedTripNames,
 * which the Done listener hands to the host activity.
 */
package com.velmetra.fishloggerlite.ui.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockDialogFragment;
import com.velmetra.fishloggerlite.R;
import com.velmetra.fishloggerlite.contentprovider.TripContentProvider;
import com.velmetra.fishloggerlite.model.Trip;

import java.util.ArrayList;
import java.util.List;

public class TripSelectDialog extends SherlockDialogFragment implements LoaderCallbacks<Cursor>
{
	/**
	 * Wraps the trips list itself, so clearing and refilling trips changes what the adapter shows
	 * once it is notified.
	 */
	private ArrayAdapter<Trip> tripAdapter;
	List<Trip> trips = new ArrayList<Trip>();
	/**
	 * Holds the names, not the ids, of checked trips; filled by TripItemClickListener and read by
	 * TripSelectPositiveListener.
	 */
	List<String> selectedTripNames = new ArrayList<String>();

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);

		// Created at attach time because it needs a Context; onCreateDialog later attaches it to
		// the list view.
		tripAdapter = new ArrayAdapter<Trip>(activity, android.R.layout.simple_list_item_multiple_choice , trips);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		initTripLoader();

		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.list_view_dialog, null);

		AlertDialog.Builder builder = new AlertDialog.Builder(getSherlockActivity()	);
		builder.setView(v);
		builder.setTitle(getActivity().getString(R.string.trip));

		ListView tripListView = (ListView)v.findViewById(R.id.dialogListView);
		builder.setPositiveButton(getActivity().getString(R.string.done), new TripSelectPositiveListener(this));
		builder.setNegativeButton(R.string.cancel, new TripSelectNegativeListener(this));
		tripListView.setAdapter(tripAdapter);
		tripListView.setOnItemClickListener(new TripItemClickListener(this));
		return builder.create();
	}

	//Database methods for loading and using the loader
	private void initTripLoader()
	{
		Loader<Object> tripLoader = getActivity().getSupportLoaderManager().getLoader(-1);

		// Restarting forces a fresh query; initLoader otherwise creates a loader or reuses an
		// existing one with id 8.
		if(tripLoader!=null && !tripLoader.isReset()) getLoaderManager().restartLoader(8, null, this);
		else getLoaderManager().initLoader(8, null, this);
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args)
	{
		String selection = null;
		String[] selectionArgs = null;

		// Both calls in initTripLoader pass null args, so selection and selectionArgs stay null
		// and every trip row is queried.
		if (args != null)
		{
			selection = args.getString("SELECTION_KEY") != null ? args.getString("SELECTION_KEY")
					: null;
					selectionArgs = args.getStringArray("SELECTION_ARGS_KEY") != null ? args.getStringArray("SELECTION_ARGS_KEY")
							: null;
		}
		// A null sort order leaves the row order to the content provider.
		String sortOrder = null;
		Loader cursorLoader = null;

		switch(id)
		{
		case 8:
			String[] projection = {"_id", "trip_name"};
			cursorLoader = new CursorLoader(getActivity().getApplicationContext(),
					TripContentProvider.tripsUri, 
					projection, 
					selection, 
					selectionArgs, 
					sortOrder);
			break;
		default:
			// Any other id gets a CursorLoader with no query set.
			cursorLoader = new CursorLoader(getActivity().getApplicationContext());
			break;
		}

		return cursorLoader;
	}

	public void fillTrips(Loader<Cursor> loader, Cursor cursor)
	{
		// Get the data when the cursor has come back
		if (cursor != null)
		{
			switch(loader.getId())
			{
			case 8:
				trips.clear();
				int idIndex;
				int nameIndex;
				// With zero rows, moveToFirst leaves the cursor after the last row, so the loop
				// body never runs and trips stays empty.
				cursor.moveToFirst();
				while (cursor.isAfterLast() == false)
				{
					idIndex = cursor.getColumnIndexOrThrow("_id");
					nameIndex = cursor.getColumnIndexOrThrow("trip_name");
					long id = cursor.getLong(idIndex);
					String name = cursor.getString(nameIndex);
					Trip trip = new Trip();
					trip.setId(id);
					trip.setName(name);
					trips.add(trip);
					cursor.moveToNext();
				}
				// Needed because the adapter holds the same list; without it the list view keeps
				// showing stale rows.
				tripAdapter.notifyDataSetChanged();
				break;
			}
		}
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor)
	{
		fillTrips(loader, cursor);
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader)
	{
		//Do Nothing		
	}
}
