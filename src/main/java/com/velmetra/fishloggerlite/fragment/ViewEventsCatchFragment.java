/*
 * Shows logged catches filtered by a SpeciesSelection, with filter and sort summaries above the
 * list. The filter starts from the active waterway and trip, survives recreation through the
 * instance state, and is replaced by the filter activity's result (request 17). Sort choices
 * arrive through applySort and are kept in the same filter object. refreshList rebuilds the
 * adapter from ReportContentProvider.getCatches on each call. Point actions from the long-press
 * dialog either open the modify screen (request 18) or ask to confirm a delete.
 */
package com.velmetra.fishloggerlite.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.velmetra.fishloggerlite.R;
import com.velmetra.fishloggerlite.activity.CatchModifyActivity;
import com.velmetra.fishloggerlite.activity.ViewEventsCatchFilterActivity;
import com.velmetra.fishloggerlite.adapter.ItemArrayAdapter;
import com.velmetra.fishloggerlite.contentprovider.ReportContentProvider;
import com.velmetra.fishloggerlite.dialog.Utilities;
import com.velmetra.fishloggerlite.model.Contact;
import com.velmetra.fishloggerlite.model.SpeciesSelection;
import com.velmetra.fishloggerlite.ui.dialogs.SortRecordsDialog;

import java.util.ArrayList;
import java.util.List;

public class ViewEventsCatchFragment extends PointActionFragment {
	
	private ListView listView;
	private ActionBar actionBar;
	/**
	 * Holds both the criteria and the sort: its name carries the ORDER BY clause and its notes
	 * carry the sort label.
	 */
	private SpeciesSelection filter = new SpeciesSelection();
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.view_events_catch, container, false);
	}	
	
	public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);
        
        // Called before applyInitialFilter, which reads waterwayName and activeTripName.
        loadActiveTrip();		 
		setHasOptionsMenu(true);		
        actionBar = this.getSherlockActivity().getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);   
        if(savedInstanceState!=null){
            // A restored filter replaces the default; without saved state the active waterway and
            // trip are preselected instead.
            filter = (SpeciesSelection)savedInstanceState.getSerializable("mLoggedDataFilter");
        }
        else{
        	applyInitialFilter();
        }
		// getView() is available here because onCreateView has already returned.
		refreshList();
	}	
	
	   @Override
	   public void onSaveInstanceState(Bundle savedInstanceState){
			super.onSaveInstanceState(savedInstanceState);
			// The filter is stored as Serializable under the key read back in onActivityCreated.
			savedInstanceState.putSerializable("mLoggedDataFilter", filter);
	   }		

		/** Inflates the filter/sort action bar menu */
		public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
			inflater.inflate(R.menu.actionbar_filter_sort_menu, menu);
		}

		/**
		 * Preselects the active waterway as the waterway filter and the active trip as the trip
		 * filter. Each is set only when it is not null.
		 */
		private void applyInitialFilter(){
			// Each list holds a single name, so the filter starts narrowed to the one active
			// waterway and trip.
			if(waterwayName!=null){
				List<String> selectedWaterways = new ArrayList<String>();
				selectedWaterways.add(waterwayName);
				filter.setWaterwayNames(selectedWaterways);				
			}
			if(activeTripName!=null){
				List<String> selectedTrips = new ArrayList<String>();
				selectedTrips.add(activeTripName);
				filter.setTripNames(selectedTrips);
			}
		}

		public boolean onOptionsItemSelected(MenuItem item) {

	        switch (item.getItemId()) {
	        case R.id.filter:	        	
				openFilter();
	            return true;
	        case R.id.sort:
				openSort();	        	
	        	return true;
	        default:
	            return super.onOptionsItemSelected(item);
	        }
		}		
		
		/**
		 * Rebuilds everything on each call: the labels from the filter, a new adapter over a fresh
		 * query, and new item listeners. The fragment's view must exist.
		 */
		final void refreshList() {

		    listView = (ListView) getView().findViewById(android.R.id.list);
			listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			
			TextView waterwayValueText = (TextView)getView().findViewById(R.id.filterWaterwayValueTextView);
			TextView tripValueText = (TextView)getView().findViewById(R.id.filterTripValueTextView); 
			TextView anglerValueText = (TextView)getView().findViewById(R.id.filterAnglerValueTextView);
			TextView sortValueText = (TextView)getView().findViewById(R.id.sortByValueTextView);
			
			waterwayValueText.setText(Utilities.summarizeNames(this.getActivity(),filter.getWaterwayNames()));	
			tripValueText.setText(Utilities.summarizeNames(this.getActivity(),filter.getTripNames()));
			anglerValueText.setText(Utilities.summarizeNames(this.getActivity(),filter.getAnglerNames()));
			// The sort label is written only once one has been chosen; until then the layout's own
			// text stays.
			if(filter.getNotes()!=null){
				sortValueText.setText(filter.getNotes());
			}
			
			// The whole filter is passed, including the sort clause kept in its name.
			List<Contact> points = ReportContentProvider.getCatches(this.getActivity(),filter);

			ItemArrayAdapter adapter = new ItemArrayAdapter(this.getActivity(), R.layout.list_view_row,points);			

			listView.setAdapter(adapter);

			listView.setOnItemClickListener(new CatchItemClickListener(this));
			listView.setOnItemLongClickListener(new CatchItemLongClickListener(this));			
		}
		
	  public void openFilter() {
		    Intent intent = new Intent(this.getActivity(), ViewEventsCatchFilterActivity.class);
		    Bundle pairs = new Bundle();
		    // The filter activity receives the current filter and returns the edited one under the
		    // same key.
		    pairs.putSerializable("LOGGED_DATA_FILTER", filter);
		    intent.putExtras(pairs);		    
		    this.startActivityForResult(intent,17);	  	  
	  }
	  
	  public void openSort() {
			DialogFragment newFragment = new SortRecordsDialog();
		    // The fragment is the dialog's target with request code 19, the same code the
		    // long-press point dialog uses.
		    newFragment.setTargetFragment(this,19);	    
		    newFragment.show(this.getActivity().getSupportFragmentManager(), "ViewEventsCatchSortDialogFragment");	  	  	  
	  }	  
	  
	  /**
	   * The sort label is stored in the filter's notes field and the ORDER BY clause in its name field.
	   */
	  public void applySort(String sortLabel,String sortClause){	
	    // Sorting reuses the filter object, so the chosen order is saved and restored together
	    // with the criteria.
	    filter.setName(sortClause);
		filter.setNotes(sortLabel);
	    refreshList();
	  }
	  
	  
	  @Override
	  public void onPointAction(int actionType,long pointId){
			// Action 0 opens the modify screen for the point. Any other action shows a delete
			// confirmation that cannot be cancelled by back; OK runs DeletePointListener and
			// Cancel only cancels the dialog.
			if(actionType==0){
				Intent intent = new Intent(this.getActivity(), CatchModifyActivity.class);		
				Bundle pairs = new Bundle();
				pairs.putLong("POINT_ID_KEY", pointId);
				intent.putExtras(pairs);
				startActivityForResult(intent,18);			
			}
			else{
				AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
				builder.setMessage(this.getString(R.string.pointDeleteWarning))
				.setCancelable(false)
				.setPositiveButton(this.getString(R.string.okButton), new DeletePointListener(this,pointId))
				.setNegativeButton(this.getString(R.string.cancelButton), new DeleteCancelListener(this));
				AlertDialog alert = builder.create();
				alert.show();
			}
		}
	  
	  
		public void onActivityResult(int requestCode, int resultCode, Intent intent) {
			super.onActivityResult(requestCode, resultCode, intent);
			// The filter result replaces the whole filter, and only on RESULT_OK.
			if (requestCode==17) {
				if (resultCode == Activity.RESULT_OK) {
					Bundle bundle = intent.getExtras();
					filter = (SpeciesSelection) bundle.getSerializable("LOGGED_DATA_FILTER");
				    refreshList();
				}
			}
			else if (requestCode==18) {
			    refreshList();
			}		
			else if (requestCode==21) {
			    refreshList();
			}			
		}		  	    
}
