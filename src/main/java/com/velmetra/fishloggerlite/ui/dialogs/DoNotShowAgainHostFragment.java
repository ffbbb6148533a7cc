package com.velmetra.fishloggerlite.ui.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockDialogFragment;
import com.velmetra.fishloggerlite.R;

/**
 * A tip with a "do not show again" box; OK hands the box to the host activity, which must
 * implement DoNotShowAgainCallback. Shown under the tag "QuickstartTipDialogFragment" it is the
 * quickstart tip, otherwise the long-press tip.
 */
public class DoNotShowAgainHostFragment extends SherlockDialogFragment
{
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		View v = getActivity().getLayoutInflater().inflate(R.layout.do_not_show_again_dialog, null);

		TextView tipText = (TextView)v.findViewById(R.id.tipText);
		tipText.setText("QuickstartTipDialogFragment".equals(getTag()) ? R.string.quickstartTip : R.string.longPressTip);

		// Only OK closes the tip, so the host always hears of the box.
		setCancelable(false);

		return new AlertDialog.Builder(getActivity())
			.setTitle(R.string.tipTitle)
			.setView(v)
			.setPositiveButton(R.string.okButton, new DoNotShowAgainOkListener(this, v))
			.create();
	}
}
