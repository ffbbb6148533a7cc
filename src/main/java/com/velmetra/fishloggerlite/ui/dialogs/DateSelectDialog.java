package com.velmetra.fishloggerlite.ui.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;

import com.actionbarsherlock.app.SherlockDialogFragment;
import com.velmetra.fishloggerlite.R;

/**
 * Date picker whose result goes to the target fragment, which must implement DateSelectListener.
 */
public class DateSelectDialog extends SherlockDialogFragment {
	DatePicker datePicker;
	 @Override
	    public Dialog onCreateDialog(Bundle savedInstanceState) {
			// Get the layout inflater
		 LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	        View view = inflater.inflate(R.layout.date_select_dialog, null);
	        // Kept in a field so DateDoneClickListener can read the picked date.
	        datePicker = (DatePicker) view.findViewById(R.id.datePicker1);
	        
	        // Inflate and set the layout for the dialog
	        // Pass null as the parent view because its going in the dialog layout
	        AlertDialog.Builder builder = new AlertDialog.Builder(getSherlockActivity());
		    builder.setView(view);
	        // Set title
	        builder.setTitle(getActivity().getString(R.string.date));
	        
	    	// Add action buttons
			builder.setPositiveButton(getActivity().getString(R.string.done),new DateDoneClickListener(this));
			builder.setNegativeButton(R.string.cancel, new DateCancelClickListener(this));
			
	        return builder.create();
	    }
	 
	 
	 
}
