package com.velmetra.fishloggerlite.ui.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.actionbarsherlock.app.SherlockDialogFragment;
import com.velmetra.fishloggerlite.R;

/**
 * Asks the user to rate the app with three choices, each reported to the host activity through
 * RateCallback.
 */
public class RateApplicationDialog extends SherlockDialogFragment
{
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
 
        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        View v = getActivity().getLayoutInflater().inflate(R.layout.rate_application_dialog, null);
 
        builder.setTitle(R.string.rateApplication);
        
        // setView is repeated with the same view on each call, so the final dialog still shows v
        // only once.
        builder
        	.setView(v)
        	.setPositiveButton(R.string.okButton, new RateOkListener(this));
        
        // The neutral button sits between OK and "no thanks", letting the user postpone the
        // request.
        builder
    		.setView(v)
    		.setNeutralButton(R.string.laterButton, new RateLaterListener(this));
        
        builder
    		.setView(v)
    		.setNegativeButton(R.string.noThanksButton, new RateNoThanksListener(this));
 
        return builder.create();
	}
}
