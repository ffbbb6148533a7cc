/*
 * Reports the tip dialog's checkbox state to the host activity when OK is pressed, so the activity
 * can decide whether to show the tip again.
 */
package com.velmetra.fishloggerlite.ui.dialogs;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.view.View;
import android.widget.CheckBox;

import com.velmetra.fishloggerlite.R;
import com.velmetra.fishloggerlite.ui.dialogs.callbacks.DoNotShowAgainCallback;

class DoNotShowAgainOkListener implements OnClickListener
{

	final DoNotShowAgainHostFragment fragment;
	final View view;

	DoNotShowAgainOkListener(DoNotShowAgainHostFragment fragment, View v)
	{
		this.fragment = fragment;
		this.view = v;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// The checkbox is looked up at click time, so the value sent is the state the user left it
		// in.
		CheckBox cb = (CheckBox)view.findViewById(R.id.doNotShowAgain);
		((DoNotShowAgainCallback)fragment.getActivity()).onTipDismissed(cb.isChecked());
	}

}
