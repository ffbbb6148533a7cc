/*
 * Single-choice dialog listing the distinct bait types from the bait content provider, with the
 * type passed under BAIT_TYPE_KEY pre-checked. onCreateDialog builds the list view,
 * onActivityCreated wraps the shared baits list in an adapter and starts loader 2, and
 * onLoadFinished refills baits through bindCursor. The item listener writes selectedBait from
 * baits, and the Done and Cancel listeners report to the hosting activity, which they cast to
 * BaitSelectListener.
 */
package com.velmetra.fishloggerlite.ui.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockDialogFragment;
import com.velmetra.fishloggerlite.R;
import com.velmetra.fishloggerlite.contentprovider.BaitContentProvider;

import java.util.ArrayList;
import java.util.List;

public class BaitSelectDialog extends SherlockDialogFragment implements
		LoaderManager.LoaderCallbacks<Cursor> {
	private ArrayAdapter<String> adapter;
	private ListView listView;
	/**
	 * Backs both the adapter and BaitItemClickListener; bindCursor clears and refills it in cursor
	 * order, so row positions and indexes here match.
	 */
	List<String> baits = new ArrayList<String>();
	/**
	 * Set only by BaitItemClickListener and read by BaitDoneClickListener; stays null until a row
	 * is tapped.
	 */
	String selectedBait;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Built before startLoader because bindCursor calls notifyDataSetChanged on it when
		// results arrive.
		adapter = new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_list_item_single_choice, baits);

		startLoader();
	}

	/**
	 * Linear scan of baits for an exact, case-sensitive match; returns -1 for a null argument or
	 * no match. Example: baits [Jig, Spinner] and "Spinner" gives 1.
	 */
	private int indexOfBait(String baitType) {
		int index = -1;
		if (baitType != null) {
			int i = 0;
			for (String bait : baits) {
				if (bait.equals(baitType)) {
					index = i;
					break;
				}
				i++;
			}
		}
		return index;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Get the layout inflater
		LayoutInflater inflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View view = inflater.inflate(R.layout.list_view_dialog, null);
		listView = (ListView) view.findViewById(R.id.dialogListView);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

		// Inflate and set the layout for the dialog
		// Pass null as the parent view because its going in the dialog layout
		AlertDialog.Builder builder = new AlertDialog.Builder(
				getSherlockActivity());
		builder.setView(view);
		// Set title
		builder.setTitle(getActivity().getString(R.string.baitType));

		listView.setOnItemClickListener(new BaitItemClickListener(this));

		// Add action buttons
		builder.setPositiveButton(getActivity().getString(R.string.done),
				new BaitDoneClickListener(this));
		builder.setNegativeButton(R.string.cancel, new BaitCancelClickListener(this));

		return builder.create();
	}

	/**
	 * Restarts loader 2 when the activity's loader -1 exists and is not reset, otherwise
	 * initLoader reuses it.
	 */
	private void startLoader() {
		Loader<Cursor> loader = getActivity().getSupportLoaderManager()
				.getLoader(-1);
		if (loader != null && !loader.isReset()) {
			// RESET LOADER
			this.getLoaderManager().restartLoader(2,
					null, this);
		} else {
			this.getLoaderManager().initLoader(2,
					null, this);
		}
	}

	// Loading dependent Arrays
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		String selection = null;
		String[] selectionArgs = null;
		
		// startLoader passes null args, so selection and selectionArgs stay null and loader 2 asks
		// for every distinct type.
		if (args != null) {
			if (args.getString("SELECTION_KEY") != null) {
				selection = args.getString("SELECTION_KEY");
			}
			if (args.getStringArray("SELECTION_ARGS_KEY") != null) {
				selectionArgs = args
						.getStringArray("SELECTION_ARGS_KEY");
			}
		}
		CursorLoader cursorLoader;
		switch (id) {
		case 2:
			String[] projection = { "bait_type", };
			cursorLoader = new CursorLoader(getActivity()
					.getApplicationContext(), BaitContentProvider.DISTINCT_TYPE_URI,
					projection, selection, selectionArgs, null);
			break;
		default:
			cursorLoader = new CursorLoader(getActivity()
					.getApplicationContext());
		}
		return cursorLoader;
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		bindCursor(loader, cursor);
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
	}

	public void bindCursor(Loader<Cursor> loader, Cursor cursor) {
		if (cursor != null) {
			switch (loader.getId()) {
			case 2:
				baits.clear();
				// On an empty cursor moveToFirst leaves it after the last row, so the loop adds
				// nothing and baits ends up empty.
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					String type = cursor.getString(cursor
							.getColumnIndexOrThrow("bait_type"));
					baits.add(type);
					cursor.moveToNext();
				}
				// The adapter wraps baits itself, so it sees the refilled list; setAdapter then
				// attaches it to the list view built in onCreateDialog.
				adapter.notifyDataSetChanged();
				listView.setAdapter(adapter);

				// Check the previously chosen bait type
				listView.setItemChecked(
						indexOfBait(getArguments().getString(
								"BAIT_TYPE_KEY")), true);
				break;
			}
		}
	}
}
