/*
 * Launches the dashboard under Robolectric as the app would start and prints its title, then the
 * text of each visible text view in its window in depth-first order. If the latest dialog is still
 * showing afterwards, its text is printed under its own heading.
 */
package com.velmetra.fishloggerlite;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velmetra.fishloggerlite.activity.DashboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as Android launches it and prints what the dashboard shows (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class ShowDashboard {
	@Test
	public void show() {
		DashboardActivity activity = Robolectric.setupActivity(DashboardActivity.class);
		System.out.println("== " + activity.getTitle() + " ==");
		print(activity.getWindow().getDecorView());
		if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
			System.out.println("== dialog ==");
			print(ShadowDialog.getLatestDialog().getWindow().getDecorView());
		}
	}

	private static void print(View view) {
		// An invisible view ends the walk for its whole subtree, so text inside hidden layouts is
		// never printed even if the inner views are marked visible.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
