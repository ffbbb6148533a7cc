/*
 * Multiple-choice dialog listing every fisherman from the fisherman content provider. onAttach
 * creates the adapter over the shared fishermen list, onCreateDialog starts loader 3 and attaches
 * that adapter to the list view, and onLoadFinished refills the list through bindCursor. The Done,
 * Cancel and item listeners receive this dialog as their owner.
 */
package com.velmetra.fishloggerlite.ui.dialogs;

import android.app.Activity;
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
import com.velmetra.fishloggerlite.contentprovider.FishermanContentProvider;
import com.velmetra.fishloggerlite.model.Fisherman;

import java.util.ArrayList;
import java.util.List;

public class FishermanSelectDialog extends SherlockDialogFragment implements
		LoaderManager.LoaderCallbacks<Cursor> {
	private ArrayAdapter<Fisherman> adapter;
	/**
	 * Backs the adapter; bindCursor clears and refills it in cursor order, and the adapter shows
	 * each Fisherman through its toString().
	 */
	List<Fisherman> fishermen = new ArrayList<Fisherman>();
	List<String> selectedNames = new ArrayList<String>();

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Made in onAttach, before onCreateDialog, so the list view can take it at once even
		// though no rows have loaded yet.
		adapter = new ArrayAdapter<Fisherman>(activity,
				android.R.layout.simple_list_item_multiple_choice, fishermen);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Started before the view exists; bindCursor only touches the adapter, not the list view,
		// so an early result still shows once setAdapter runs below.
		startLoader();

		// Get the layout inflater
		LayoutInflater inflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.list_view_dialog, null);

		// Inflate and set the layout for the dialog
		// Pass null as the parent view because its going in the dialog layout
		AlertDialog.Builder builder = new AlertDialog.Builder(
				getSherlockActivity());
		builder.setView(view);
		// Set title
		builder.setTitle(getActivity().getString(R.string.angler));

		// get fisherman checkbox list
		ListView listView = (ListView) view.findViewById(R.id.dialogListView);

		// Add action buttons
		builder.setPositiveButton(getActivity().getString(R.string.done),
				new ViewEventsFilterClickListener(this));
		builder.setNegativeButton(R.string.cancel, new FilterResetListener(this));

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new FilterItemClickListener(this));

		return builder.create();
	}

	/**
	 * Restarts loader 3 when the activity's loader -1 exists and is not reset, otherwise reuses or
	 * creates it with initLoader.
	 */
	private void startLoader() {
		Loader<Cursor> loader = getActivity().getSupportLoaderManager()
				.getLoader(-1);
		if (loader != null && !loader.isReset()) {
			// RESET LOADER
			this.getLoaderManager().restartLoader(3, null, this);
		} else {
			this.getLoaderManager().initLoader(3, null, this);
		}
	}

	// Loading dependent Arrays
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		String selection = null;
		String[] selectionArgs = null;
		// startLoader passes null args, so no selection applies and loader 3 loads all fishermen.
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
		case 3:
			String[] projection = { "_id",
					"fisherman_name", };
			cursorLoader = new CursorLoader(getActivity()
					.getApplicationContext(),
					FishermanContentProvider.fishermansUri, projection,
					selection, selectionArgs, null);
			break;
		// Any other id yields a CursorLoader with only a context and no query.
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
			case 3:
				fishermen.clear();
				// On an empty cursor moveToFirst leaves it after the last row, so the loop adds
				// nothing.
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					long id = cursor.getLong(cursor
							.getColumnIndexOrThrow("_id"));
					String fishermanName = cursor
							.getString(cursor
									.getColumnIndexOrThrow("fisherman_name"));

					// Each row becomes a Fisherman with only its id and name set.
					Fisherman fisherman = new Fisherman();
					fisherman.setId(id);
					fisherman.setName(fishermanName);
					fishermen.add(fisherman);
					cursor.moveToNext();
				}
				// The adapter wraps fishermen, so this notification is all the list view needs;
				// there is no setAdapter call here, unlike the single-choice dialogs.
				adapter.notifyDataSetChanged();
				break;
			}
		}
	}
}
