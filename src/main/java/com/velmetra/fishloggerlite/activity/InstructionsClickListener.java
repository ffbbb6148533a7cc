package com.velmetra.fishloggerlite.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.velmetra.fishloggerlite.R;

/**
 * Opens the page named in the manage data instructions.
 */
final class InstructionsClickListener implements View.OnClickListener {

	final Context context;

	InstructionsClickListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.manageDataInstructionsUrl)));
		context.startActivity(intent);
	}
}
