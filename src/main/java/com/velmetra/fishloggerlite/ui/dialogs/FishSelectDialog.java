/*
 * Single-choice dialog listing the fish of one waterway that have no end date, with the fish whose
 * id is passed under FISH_ID_KEY pre-checked. onActivityCreated wraps the shared fish list in an
 * adapter and starts loader 4 with a selection built from WATERWAY_ID_KEY; onLoadFinished rebuilds
 * the list from the cursor and binds it to the list view made in onCreateDialog.
 * FishItemClickListener records the tapped id in fishId, and the Done listener sends it to the
 * target fragment.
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
import com.velmetra.fishloggerlite.contentprovider.FishContentProvider;
import com.velmetra.fishloggerlite.model.Fish;

import java.util.ArrayList;
import java.util.List;

public class FishSelectDialog extends SherlockDialogFragment implements
		LoaderManager.LoaderCallbacks<Cursor> {
	private ArrayAdapter<Fish> adapter;
	private ListView listView;
	/**
	 * Backs the adapter, which shows each Fish through its toString(); FishItemClickListener
	 * indexes it by row position.
	 */
	List<Fish> fish = new ArrayList<Fish>();
	/**
	 * Set only by FishItemClickListener; -1 until a row is tapped.
	 */
	long fishId = -1;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		adapter = new ArrayAdapter<Fish>(getActivity(),
				android.R.layout.simple_list_item_single_choice, fish);
		startLoader();
	}

	/**
	 * Linear scan by id; returns the row position, or -1 when no Fish matches. Example: ids [5, 9]
	 * and 9 gives 1.
	 */
	private int indexOfFish(long id) {
		int index = -1;
		int i = 0;
		for (Fish fish_item : fish) {
			if (fish_item.getId() == id) {
				index = i;
				break;
			}
			i++;
		}
		return index;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Get the layout inflater
		LayoutInflater inflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.list_view_dialog, null);
		listView = (ListView) view
				.findViewById(R.id.dialogListView);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

		// Inflate and set the layout for the dialog
		// Pass null as the parent view because its going in the dialog layout
		AlertDialog.Builder builder = new AlertDialog.Builder(
				getSherlockActivity());
		builder.setView(view);
		// Set title
		builder.setTitle(getActivity().getString(R.string.fish));

		listView.setOnItemClickListener(new FishItemClickListener(this));

		// Add action buttons
		builder.setPositiveButton(getActivity().getString(R.string.done),
				new FishDoneClickListener(this));
		builder.setNegativeButton(R.string.cancel, new FishSelectCancelListener(this));

		return builder.create();
	}

	private void startLoader() {
		// Bundle.getLong returns 0 for a missing key; either way the id becomes the single ?
		// argument, so waterway 7 gives {"7"} and only rows with fish_waterway_id 7 and no end
		// date load.
		String[] selectionArgs = { ((Long) getArguments().getLong(
				"WATERWAY_ID_KEY")).toString() };
		Bundle myArgs = new Bundle();
		myArgs.putString("SELECTION_KEY", "(fish_waterway_id = ? AND fish_end_date IS NULL )");
		myArgs.putStringArray("SELECTION_ARGS_KEY", selectionArgs);
		Loader<Cursor> loader = getActivity().getSupportLoaderManager()
				.getLoader(-1);
		// Restarts loader 4 when the activity's loader -1 exists and is not reset; otherwise
		// initLoader keeps any existing loader and its earlier args.
		if (loader != null && !loader.isReset()) {
			// RESET LOADER
			this.getLoaderManager().restartLoader(4,
					myArgs, this);
		} else {
			this.getLoaderManager().initLoader(4, myArgs,
					this);
		}
	}

	// Loading dependent Arrays
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		String selection = null;
		String[] selectionArgs = null;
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
		case 4:
			// bindCursor reads back only _id and fish_name; the selection comes from the args
			// built in startLoader.
			String[] projection = { "_id", "fish_name", };
			cursorLoader = new CursorLoader(getActivity()
					.getApplicationContext(), FishContentProvider.CONTENT_URI,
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
			case 4:
				fish.clear();
				// An empty cursor is already after the last row, so the loop is skipped and fish
				// stays cleared.
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					long fishId = cursor.getLong(cursor
							.getColumnIndexOrThrow("_id"));
					String fishName = cursor
							.getString(cursor
									.getColumnIndexOrThrow("fish_name"));

					// Each row becomes a Fish with just its id and name set.
					Fish fishItem = new Fish();
					fishItem.setId(fishId);
					fishItem.setName(fishName);
					fish.add(fishItem);
					cursor.moveToNext();
				}
				// The adapter wraps the fish list itself, so notifying it shows the new rows;
				// setAdapter attaches it to the list view from onCreateDialog.
				adapter.notifyDataSetChanged();
				listView.setAdapter(adapter);

				// Check the previously chosen fish
				listView.setItemChecked(
						indexOfFish(getArguments().getLong(
								"FISH_ID_KEY")), true);
				break;
			}
		}
	}
}
