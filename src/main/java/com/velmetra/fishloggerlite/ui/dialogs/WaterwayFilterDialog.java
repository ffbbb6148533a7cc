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
import com.velmetra.fishloggerlite.contentprovider.WaterwayContentProvider;
import com.velmetra.fishloggerlite.model.Waterway;

import java.util.ArrayList;
import java.util.List;

/**
 * Multi-choice filter over all waterways; the checked names gather in selectedWaterwayNames and go
 * to the hosting activity on Done.
 */
public class WaterwayFilterDialog extends SherlockDialogFragment implements LoaderCallbacks {
	protected ListView listView;
	protected ArrayAdapter<Waterway> adapter; // For holding the list
	protected List<Waterway> waterways = new ArrayList<Waterway>();
	List<String> selectedWaterwayNames = new ArrayList<String>();
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		// The adapter wraps the waterways list itself, so populateWaterways only has to refill
		// that list and notify; replacing the list would leave the adapter showing the old one.
		adapter = new ArrayAdapter<Waterway>(activity, android.R.layout.simple_list_item_multiple_choice, waterways);
	}
	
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

		// The list view must come from the inflated dialog layout, not from the activity, because
		// the dialog view is not yet attached anywhere.
		listView = (ListView) dialogView.findViewById(R.id.dialogListView);
		
		builder.setPositiveButton(getActivity().getString(R.string.done), new WaterwayOkListener(this));
		builder.setNegativeButton(R.string.cancel, new WaterwayCancelListener(this));

		// The adapter was built in onAttach, which runs before onCreateDialog, so it is never null
		// here.
		listView.setAdapter(adapter);
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
	
		listView.setOnItemClickListener(new WaterwayItemClickListener(this));
		
		// Create the AlertDialog object and return it
		return builder.create();
	}
	
	private void startWaterwayLoader() {
		// This looks up loader id -1 on the activity's manager, while the loader this fragment
		// starts is id 5 on the fragment's own manager.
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
	 * Only id 5 gets a real query; any other id gets a bare CursorLoader with no uri.
	 */
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// Extract the selection and selection arguments if available from the bundle
		String selection = null;
		String[] selectionArgs = null;
		
		// Both bundle entries are optional; a missing one stays null, which the provider query
		// treats as no filter.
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
			
	
			// The application context is passed so the loader does not keep the activity alive.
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
	 * Rebuilds the waterway list from the cursor; a null cursor or another loader id leaves the
	 * list unchanged.
	 */
	public void populateWaterways(Loader<Cursor> loader, Cursor waterwayCursor) {
		if (waterwayCursor != null) {
			switch (loader.getId()) {
			case 5:
				// Clearing first keeps a reload from adding every waterway a second time.
				waterways.clear();
				// On an empty cursor moveToFirst fails and isAfterLast is true at once, so the
				// list stays empty.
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
	
				// Refresh the data in the adapter
				adapter.notifyDataSetChanged();
		
				break;
			}
		}
	}


	@Override
	public void onLoaderReset(Loader loader) {
	}
}
