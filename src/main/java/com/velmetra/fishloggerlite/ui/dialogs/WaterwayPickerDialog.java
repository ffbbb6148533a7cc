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
import com.velmetra.fishloggerlite.contentprovider.WaterwayContentProvider;
import com.velmetra.fishloggerlite.model.Waterway;

import java.util.ArrayList;
import java.util.List;

/**
 * Show a dialog allowing the user to pick a waterway.
 *
 * Single-choice picker; the checked row is preset from the WATERWAY_ID_KEY argument and the
 * pick is returned by id.
 */
public class WaterwayPickerDialog extends SherlockDialogFragment implements LoaderCallbacks {
	private ListView listView;
	private ArrayAdapter<Waterway> adapter; // For holding the list
	/**
	 * -1 means nothing was clicked; Done then hands back -1 even if a row was preset.
	 */
	long selectedWaterwayId = -1;
	
	List<Waterway> waterways = new ArrayList<Waterway>();
	
	/**
	 * Called once the activity has been created; sets up the adapter and starts the loader.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		adapter = new ArrayAdapter<Waterway>(getActivity(), android.R.layout.simple_list_item_single_choice, waterways);
		
		// The loader is also started from onCreateDialog, so it can be started twice for one
		// showing.
		startWaterwayLoader();
	}
	
	/**
	 * Construct the dialog
	 * 
	 */
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		
		// Start (or restart) the waterway loader
		startWaterwayLoader();
	    
	    // Get the layout inflater
	    LayoutInflater inflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		View dialogView = inflater.inflate(R.layout.list_view_dialog, null);

		// Use the Builder class for convenient dialog construction
	    AlertDialog.Builder builder = new AlertDialog.Builder(getSherlockActivity());
		builder.setView(dialogView);
		builder.setTitle(getActivity().getString(R.string.waterway));

		listView = (ListView) dialogView.findViewById(R.id.dialogListView);
		
		builder.setPositiveButton(getActivity().getString(R.string.done), new WaterwayPickerOkListener(this));
		builder.setNegativeButton(R.string.cancel, new WaterwayPickerCancelListener(this));

		// Single choice mode is what lets setItemChecked mark one row and clear the others.
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listView.setAdapter(adapter);
	
		// Remember the id of the waterway the user picks
		listView.setOnItemClickListener(new WaterwayPickerItemClickListener(this));
		
		// Create the AlertDialog object and return it
		return builder.create();
	}
	
	/**
	 * Returns the list position of the waterway with this id, or -1 when none matches.
	 */
	private int indexOfWaterway(long id) {
		int i = 0;
		for (Waterway waterway : waterways) {
			if (waterway.getId() == id) {
				return i;
			}
			i++;
		}

		return -1;
	}
	
	private void startWaterwayLoader() {
		// Loader id -1 is looked up here, while the loader in use is id 5.
		Loader<Object> waterwayLoader = getActivity().getSupportLoaderManager().getLoader(-1);

		if (waterwayLoader == null || waterwayLoader.isReset()) {
			// No existing loader to reuse: create one
			getLoaderManager().initLoader(5, null, this);
		}
		else {
			// Otherwise restart the loader
			getLoaderManager().restartLoader(5, null, this);
		}
	}
	
	/**
	 * Only id 5 queries the waterway provider; other ids give a loader with no uri.
	 */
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
		case 5:
			// Create a projection from the query, specifying which columns we want the cursor to contain
			String[] projection = {
					"_id",
					"waterway_name"
			};
			
	
			// The application context keeps the loader from holding the activity.
			loader = new CursorLoader(getActivity().getApplicationContext(), WaterwayContentProvider.contentUri, projection, selection, selectionArgs, null);
			break;

		default:
			loader = new CursorLoader(getActivity().getApplicationContext());
		}

		return loader;
	}

	@Override
	public void onLoadFinished(Loader loader, Object data) {
		populateWaterways(loader, (Cursor) data);
	}
	
	/**
	 * Refills the list from the cursor, then checks the row of the waterway named in the
	 * arguments.
	 */
	public void populateWaterways(Loader<Cursor> loader, Cursor waterwayCursor) {
		if (waterwayCursor != null) {
			switch (loader.getId()) {
			case 5:
				// Clearing keeps a reload from duplicating rows.
				waterways.clear();
				waterwayCursor.moveToFirst();
	
				while (!waterwayCursor.isAfterLast()) {
					long waterwayId = waterwayCursor.getLong(waterwayCursor.getColumnIndexOrThrow("_id"));
					String waterwayName = waterwayCursor.getString(waterwayCursor.getColumnIndexOrThrow("waterway_name"));
	
					// Add the waterway to the list
					Waterway waterway = new Waterway();
					waterway.setId(waterwayId);
					waterway.setName(waterwayName);
					
					waterways.add(waterway);
	
					waterwayCursor.moveToNext();
				}
		
				// Reattach the adapter to the list
        		listView.setAdapter(adapter);
		
        		// Pre-select the waterway passed in the arguments
        		Bundle args = getArguments();
        		// getLong gives 0 when the key is missing, and getArguments must not be null here.
        		long waterwayIdArg = args.getLong("WATERWAY_ID_KEY");
        		// When no waterway has that id this is -1, and no row ends up checked.
        		int i = indexOfWaterway(waterwayIdArg);
        		listView.setItemChecked(i, true);
        		break;
			}
		}
	}
	
	@Override
	public void onLoaderReset(Loader loader) {
	}
}
