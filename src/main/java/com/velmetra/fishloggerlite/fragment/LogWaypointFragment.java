/*
 * Screen for marking a waypoint. The user picks a location provider, a waypoint type and an
 * optional description through dialogs that call back into this fragment, then Done saves. The
 * three selections live in fields that go into the instance state bundle and are pushed back into
 * the views by restoreState. On save, manual selection (provider 1) first launches the map picker
 * with request code 5 and saves from its result. Any other provider saves at 0,0 once the GPS
 * provider check passes. Saving hands a Waypoint to WaypointMarkTask and finishes the activity.
 */
package com.velmetra.fishloggerlite.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.velmetra.fishloggerlite.R;
import com.velmetra.fishloggerlite.activity.BaseFragment;
import com.velmetra.fishloggerlite.activity.SelectLocationMapActivity;
import com.velmetra.fishloggerlite.dialog.Utilities;
import com.velmetra.fishloggerlite.location.WaypointMarkTask;
import com.velmetra.fishloggerlite.model.Waypoint;
import com.velmetra.fishloggerlite.ui.dialogs.LocationProviderDialog;
import com.velmetra.fishloggerlite.ui.dialogs.WaypointDescriptionDialog;
import com.velmetra.fishloggerlite.ui.dialogs.WaypointTypeDialog;
import com.velmetra.fishloggerlite.ui.dialogs.callbacks.LocationProviderCallback;
import com.velmetra.fishloggerlite.ui.dialogs.callbacks.WaypointDescriptionTarget;
import com.velmetra.fishloggerlite.ui.dialogs.callbacks.WaypointTypeTarget;

public class LogWaypointFragment extends BaseFragment implements LocationProviderCallback,
	WaypointTypeTarget,WaypointDescriptionTarget{

	/**
	 * -1 means no provider has been chosen; 0 shows as automatic GPS and 1 as manual map
	 * selection.
	 */
	private int locationProvider = -1;	
	/**
	 * Required before saving; a null or empty value fails validation.
	 */
	private String waypointType;
	/**
	 * Optional; a null or empty value shows the select prompt.
	 */
	private String waypointDescription;
	private TextView locationProviderText;
	private TextView waypointTypeText;
	private TextView waypointDescriptionText;
	private TextView waypointTypeStatus;
	private TextView locationProviderStatus;
	private RelativeLayout locationProviderLayout;
	private RelativeLayout waypointTypeLayout;
	private RelativeLayout waypointDescriptionLayout;

	
	/**
	 * Runs after onCreateView, so the views that restoreState writes to are already bound.
	 */
	public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);
        loadActiveTrip();
        this.setHasOptionsMenu(true);
        if(savedInstanceState!=null){
        	// Keys must match those written in onSaveInstanceState.
        	locationProvider = savedInstanceState.getInt("mSelectedLocationProvider");
        	waypointType = savedInstanceState.getString("mWaypointType");
        	waypointDescription = savedInstanceState.getString("mWaypointDescription");
        }
        // On a fresh start this applies the defaults: provider -1 leaves the provider row
        // untouched, and a null type and description show the select prompt.
        restoreState();
	}

	/**
	 * Binds the row views and attaches one click listener per row, each of which opens the
	 * matching selection dialog.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.log_waypoint, container, false);  
		locationProviderText = (TextView)view.findViewById(R.id.locationProviderTextView);
		waypointTypeText = (TextView)view.findViewById(R.id.waypointTypeTextView);
		waypointDescriptionText = (TextView)view.findViewById(R.id.waypointDescriptionTextView);		
		locationProviderLayout = (RelativeLayout)view.findViewById(R.id.locationProviderSelectLauncherLayout);
		waypointTypeLayout = (RelativeLayout)view.findViewById(R.id.waypointTypeSelectLauncherLayout);
		waypointDescriptionLayout = (RelativeLayout)view.findViewById(R.id.waypointDescriptionSelectLauncherLayout);
		locationProviderStatus = (TextView)view.findViewById(R.id.locationProviderStatusTextView);
		waypointTypeStatus = (TextView)view.findViewById(R.id.waypointTypeStatusTextView);
		locationProviderLayout.setOnClickListener(new LocationProviderLayoutListener(this));
		waypointTypeLayout.setOnClickListener(new WaypointTypeLayoutListener(this));
		waypointDescriptionLayout.setOnClickListener(new WaypointDescriptionLayoutListener(this));
		return view;
	}
	   
	@Override
	   public void onSaveInstanceState(Bundle savedInstanceState){
			// A null type or description is stored as null and read back as null.
			super.onSaveInstanceState(savedInstanceState);
			savedInstanceState.putInt("mSelectedLocationProvider",locationProvider);
			savedInstanceState.putString("mWaypointType",waypointType);
			savedInstanceState.putString("mWaypointDescription",waypointDescription);
	   }	
	   
		/** Inflates the cancel/done action bar menu */
		public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
			inflater.inflate(R.menu.actionbar_cancel_done_menu, menu);
		}			

		/**
		 * Only cancel and done are handled here; any other item goes to the base class.
		 */
		public boolean onOptionsItemSelected(MenuItem item) {

	        switch (item.getItemId()) {
	        case R.id.cancel:
	        	cancel();
	        	return true;
	        case R.id.done:
	        	save();
	        	return true;
	        default:
	            return super.onOptionsItemSelected(item);
	        }
		}
	
	/**
	 * Replays the stored selections through the same setters the dialogs call, so the fields and
	 * views stay in step.
	 */
	private void restoreState(){
		onLocationProviderSelected(locationProvider);
		setWaypointType(waypointType);		
		setWaypointDescription(waypointDescription);
	}
	
	/**
	 * Checks the provider first and the type only if that passed, so at most one toast shows per
	 * attempt; the description is never checked.
	 */
	private boolean validateInput() {
		boolean isValid = true;
		
		if (locationProvider < 0) {
			Toast.makeText(this.getActivity(), this.getActivity().getString(R.string.validationSelectLocationProvider), Toast.LENGTH_LONG).show();
			isValid = false;
		}	
		
		if (isValid && (waypointType==null || waypointType.length()==0)) {
			Toast.makeText(this.getActivity(), this.getActivity().getString(R.string.validationEnterWaypointType), Toast.LENGTH_LONG).show();
			isValid = false;
		}

		return isValid;
	}		

	
	public void save(){

		// When validation fails, nothing happens beyond the toast.
		if(validateInput()){					     
			// Manual selection: the map activity receives the waypoint pin drawable and returns
			// coordinates under request code 5, which onActivityResult handles.
			if(locationProvider==1){
				Intent intent = new Intent(this.getActivity(),SelectLocationMapActivity.class);
				Bundle b = new Bundle();
				b.putInt("DRAWABLE_KEY", R.drawable.waypoint_pin);
				intent.putExtras(b);
				startActivityForResult(intent,5);
			}
			else{			    
			    LocationManager lm; 
			    lm = (LocationManager) this.getActivity().getSystemService(Context.LOCATION_SERVICE);
			    // saveLogPoint runs only when checkLocationProvider returns true for the GPS
			    // provider, and the coordinates passed here are 0,0.
			    if(checkLocationProvider(lm,LocationManager.GPS_PROVIDER)){
			    	saveLogPoint(0, 0);
			    }	
			}				
		}		
	}
		
	/**
	 * Builds the waypoint with id 0 and the active waterway id and name, hands it to
	 * WaypointMarkTask, and finishes the activity right away without setting a result.
	 */
	private void saveLogPoint(int lat,int longi){
		Waypoint currentWaypoint = new Waypoint(0L,activeWaterwayId,lat,longi,waypointType,waypointDescription,waterwayName);			
		new WaypointMarkTask(this.getActivity()).execute(currentWaypoint);
		this.getActivity().finish();
	}
	
	public void cancel(){
		Intent returnIntent = new Intent();
		// RESULT_CANCELED with an empty intent is set before finishing, so the caller sees a
		// cancel.
		this.getActivity().setResult(Activity.RESULT_CANCELED, returnIntent);
		this.getActivity().finish();
	}	
	
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Only request 5 is handled, and only with RESULT_OK; other codes just pass through to the
		// base class.
		switch(requestCode) {
			case (5) : {
				if (resultCode == Activity.RESULT_OK) {
					Bundle bundle = intent.getExtras();
					double latitude = bundle.getDouble("LATITUDE_KEY");
					double longitude = bundle.getDouble("LONGITUDE_KEY");
					// Both coordinates must be non-zero; if either is exactly 0 the waypoint is
					// dropped and nothing is saved.
					if(latitude!=0&&longitude!=0){
						// The degrees are converted by Utilities.toMicrodegrees into ints before
						// saving.
						saveLogPoint(Utilities.toMicrodegrees(latitude), Utilities.toMicrodegrees(longitude));			
					}
				}
			}		
		}		
	}
	
	@Override
	public void onLocationProviderSelected(int locationProvider){
		// Negative values are ignored, so the previous choice stays in place.
		if(locationProvider>-1){
			if(locationProvider==0){
				locationProviderText.setText(getString(R.string.automaticGPS));
			}
			else if(locationProvider==1){
				locationProviderText.setText(getString(R.string.manualSelection));
			}
			// Any non-negative value hides the status and is stored; values other than 0 and 1
			// leave the label text unchanged.
			locationProviderStatus.setVisibility(View.GONE);
			this.locationProvider = locationProvider;
		}
	}	
	
	@Override
	public void onLocationProviderSelectCancelled(){}	
	
	
	@Override
	public void setWaypointType(String waypointType){
		// The value is stored as given, even when it is null or empty.
		this.waypointType = waypointType;
		// A non-empty type hides the status marker and is shown; otherwise the marker shows and
		// the text reverts to the select prompt.
		if(waypointType!=null&&waypointType.length()>0){
			waypointTypeStatus.setVisibility(View.GONE);
			waypointTypeText.setText(this.waypointType);
		}
		else{
			waypointTypeStatus.setVisibility(View.VISIBLE);
			waypointTypeText.setText(this.getActivity().getString(R.string.select));
		}
	}	
	
	/**
	 * Cancelling the type dialog keeps the current type.
	 */
	@Override
	public void onWaypointTypeCancelled(){
		
	}		
	
	
	@Override
	public void setWaypointDescription(String waypointDescription){
		this.waypointDescription = waypointDescription;
		// Unlike the type, the description has no status marker; null or empty just shows the
		// select prompt.
		if(waypointDescription!=null&&waypointDescription.length()>0){
			waypointDescriptionText.setText(this.waypointDescription);
		}		
		else{
			waypointDescriptionText.setText(this.getActivity().getString(R.string.select));
		}
	}	
	
	/**
	 * Cancelling the description dialog keeps the current description.
	 */
	@Override
	public void onWaypointDescriptionCancelled(){
		
	}		
	
	
	
	/**
	 * The dialog receives the current provider, -1 when none is chosen, and has this fragment as
	 * its target with request code 0.
	 */
	public void showLocationProviderDialog(View v) {
        DialogFragment newFragment = new LocationProviderDialog();
	    Bundle args = new Bundle();
	    args.putInt("LOCATION_PROVIDER_KEY", locationProvider);
	    newFragment.setArguments(args);		  
	    newFragment.setTargetFragment(this, 0);
	    newFragment.show(this.getActivity().getSupportFragmentManager(), "LocationProviderSelectDialogFragment");
	 }
	
	/**
	 * Passes the current type, possibly null. This fragment is the target and implements
	 * WaypointTypeTarget for the reply.
	 */
	public void showWaypointTypeDialog(View v) {
        DialogFragment newFragment = new WaypointTypeDialog();
	    Bundle args = new Bundle();
	    args.putString("WAYPOINT_TYPE_KEY", waypointType);
	    newFragment.setArguments(args);		
	    newFragment.setTargetFragment(this, 0);
	    newFragment.show(this.getActivity().getSupportFragmentManager(), "WaypointTypeSelectDialogFragment");
	 }	
	
	/**
	 * Passes the current description, possibly null. This fragment is the target and implements
	 * WaypointDescriptionTarget for the reply.
	 */
	public void showWaypointDescriptionDialog(View v) {
        DialogFragment newFragment = new WaypointDescriptionDialog();
	    Bundle args = new Bundle();
	    args.putString("WAYPOINT_DESCRIPTION_KEY", waypointDescription);
	    newFragment.setArguments(args);		
	    newFragment.setTargetFragment(this, 0);
	    newFragment.show(this.getActivity().getSupportFragmentManager(), "WaypointDescriptionSelectDialogFragment");
	 }		
}
