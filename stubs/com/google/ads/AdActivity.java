/*
 * Stands in for the ad SDK's AdActivity, the screen an ad opens. With no ad screen to show, it
 * keeps the last action it was asked to open for its controller.
 */
package com.google.ads;

import android.app.Activity;

import unnamed.AdController;
import unnamed.AdOpenAction;

public class AdActivity extends Activity {
	private static AdController lastController;
	private static AdOpenAction lastAction;

	public static void a(AdController adController, AdOpenAction action) {
		lastController = adController;
		lastAction = action;
	}

	public static AdController getLastController() {
		return lastController;
	}

	public static AdOpenAction getLastAction() {
		return lastAction;
	}
}
