package com.velmetra.fishloggerlite.ui.dialogs;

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
import com.velmetra.fishloggerlite.contentprovider.FishermanContentProvider;
import com.velmetra.fishloggerlite.model.Fisherman;

import java.util.ArrayList;
import java.util.List;

/**
 * Show a dialog allowing the user to select an angler from among those that exist in the db.
 *
 * Single-choice angler picker preset from the FISHERMAN_ID_KEY argument; the pick goes back to
 * the target fragment.
 */
public class AnglerPickerDialog extends SherlockDialogFragment implements LoaderCallbacks {
	private ListView listView;
	private ArrayAdapter<Fisherman> adapter; // For holding the list
	/**
	 * -1 means no row was clicked before Done.
	 */
	long selectedAnglerId = -1;
	
	List<Fisherman> anglers = new ArrayList<Fisherman>();

	/**
	 * Called when an activity is created, as part of the creation of the fragment(s) making up the activity.
	 * 
	 * onCreate(Bundle) will have been called BEFORE this.
	 * 
	 * onCreateView(LayoutInflater, ViewGroup, Bundle) will be called BEFORE this.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// The adapter wraps anglers itself, so refilling that list and notifying updates the view.
		adapter = new ArrayAdapter<Fisherman>(getActivity(), android.R.layout.simple_list_item_single_choice, anglers);
		
		startAnglerLoader();
	}
	
	/**
	 * Returns the list position of the angler with this id, or -1.
	 */
	private int indexOfAngler(long id) {
		int i = 0;
		for (Fisherman angler : anglers) {
			if (angler.getId() == id) {
				return i;
			}
			i++;
		}

		return -1;
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Get the layout inflater
	    LayoutInflater inflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		View dialogView = inflater.inflate(R.layout.list_view_dialog, null);
		// The adapter is not set here; populateAnglers attaches it once the rows are loaded.
		listView = (ListView) dialogView.findViewById(R.id.dialogListView);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		
		// Use the Builder class for convenient dialog construction
	    AlertDialog.Builder builder = new AlertDialog.Builder(getSherlockActivity());
		builder.setView(dialogView);
		builder.setTitle(getActivity().getString(R.string.angler));
		
		builder.setPositiveButton(getActivity().getString(R.string.done), new AnglerPickerOkListener(this));
		builder.setNegativeButton(R.string.cancel, new AnglerPickerCancelListener(this));

		// Remember the id of the angler the user picks
		listView.setOnItemClickListener(new AnglerPickerItemClickListener(this));
		
		// Create the AlertDialog object and return it
		return builder.create();
	}
	
	private void startAnglerLoader() {
		// This looks up loader -1 on the activity's manager, while the angler loader is id 3 on
		// the fragment's own.
		Loader<Object> anglerLoader = getActivity().getSupportLoaderManager().getLoader(-1);

		if (anglerLoader == null || anglerLoader.isReset()) {
			// No existing loader to reuse: create one
			getLoaderManager().initLoader(3, null, this);
		}
		else {
			// Otherwise restart the loader
			getLoaderManager().restartLoader(3, null, this);
		}
	}
	
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// Extract the selection and selection arguments if available from the bundle
		String selection = null;
		String[] selectionArgs = null;
		
		if (args != null) {
			// If a selection is available in the bundle, extract it
			if (args.getString("SELECTION_KEY") != null) {
				selection = args.getString("SELECTION_KEY");
			}
			
			// If selection arguments are available in the bundle, extract them
			if (args.getStringArray("SELECTION_ARGS_KEY") != null) {
				selectionArgs = args.getStringArray("SELECTION_ARGS_KEY");
			}
		}
		
		Loader<Cursor> loader = null;

		switch (id) {
		case 3:
			// Create a projection from the query, specifying which columns we want the cursor to contain
			String[] projection = {
					"_id",
					"fisherman_name"
			};

			// Only id 3 queries fishermen, asking for just _id and fisherman_name.
			loader = new CursorLoader(getActivity().getApplicationContext(), FishermanContentProvider.fishermansUri, projection, selection, selectionArgs, null);
			break;

		default:
			loader = new CursorLoader(getActivity().getApplicationContext());
			break;
		}

		return loader;
	}

	/**
	 * onLoadFinished(Loader<D>, D) will be called when the cursor has finished loading data
	 * 
	 */
	@Override
	public void onLoadFinished (Loader loader, Object data) {

		populateAnglers(loader, (Cursor) data);
	}
	
	/**
	 * Refills the anglers from the cursor and checks the row of the angler named in the arguments.
	 */
	public void populateAnglers(Loader<Cursor> loader, Cursor anglerCursor) {
		if (anglerCursor != null) {
			switch (loader.getId()) {
			case 3:
				// Clearing keeps a reload from duplicating anglers.
				anglers.clear();
				anglerCursor.moveToFirst();

				while (!anglerCursor.isAfterLast()) {
					long anglerId = anglerCursor.getLong(anglerCursor.getColumnIndexOrThrow("_id"));
					String anglerName = anglerCursor.getString(anglerCursor.getColumnIndexOrThrow("fisherman_name"));
	
					// Add the angler to the list
					Fisherman angler = new Fisherman();
					angler.setId(anglerId);
					angler.setName(anglerName);
					anglers.add(angler);
					anglerCursor.moveToNext();
				}
  
				// Refresh the data in the adapter
				adapter.notifyDataSetChanged();
				
				// Reattach the adapter to the list
        		listView.setAdapter(adapter);
		
        		// Pre-select the angler passed in the arguments
        		Bundle args = getArguments();
        		// A missing key gives 0; getArguments must not be null.
        		long anglerIdArg = args.getLong("FISHERMAN_ID_KEY");
        		int i = indexOfAngler(anglerIdArg);
        		// With no matching angler i is -1, and no row ends up checked.
        		listView.setItemChecked(i, true);
        		break;
			}
		}
	}
	
	@Override
	public void onLoaderReset(Loader loader) {
	}
	
}
