/*
 * Passes the tip dialog's checkbox state to the host activity on click; the host activity must
 * implement DoNotShowAgainCallback or the cast fails.
 */
package com.velmetra.fishloggerlite.ui.dialogs;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.view.View;
import android.widget.CheckBox;

import com.velmetra.fishloggerlite.R;
import com.velmetra.fishloggerlite.ui.dialogs.callbacks.DoNotShowAgainCallback;

class DoNotShowAgainRateListener implements OnClickListener
{

	final DoNotShowAgainHostFragment fragment;
	final View view;

	DoNotShowAgainRateListener(DoNotShowAgainHostFragment fragment, View v)
	{
		this.fragment = fragment;
		this.view = v;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// The checkbox is read from the dialog's own view at click time, so it reflects the final
		// toggle.
		CheckBox cb = (CheckBox)view.findViewById(R.id.doNotShowAgain);
		((DoNotShowAgainCallback)fragment.getActivity()).onTipDismissed(cb.isChecked());
	}

}
