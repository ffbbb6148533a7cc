/*
 * Licensing result handler tied to DashboardActivity; results that arrive after the activity has
 * begun finishing change nothing on screen.
 */
package com.velmetra.fishloggerlite.activity;

/**
 * The licensing callback; only dontAllow, and applicationError that calls it, act by showing
 * dialog 2.
 */
class LicenseCheckCallback
        implements
        com.android.vending.licensing.LicenseCheckerCallback {

    final DashboardActivity activity;

    LicenseCheckCallback(
            DashboardActivity activity) {
        this.activity = activity;
    }

    /**
     * A granted license needs no action here.
     */
    @Override
    public void allow() {
        if (activity.isFinishing()) {
            return;
        }
    }

    @Override
    public void dontAllow() {
        // isFinishing is checked so no dialog is raised on an activity that is already closing.
        if (!activity.isFinishing()) {
            activity.showDialog(2);
        }
    }

    @Override
    public void applicationError(com.android.vending.licensing.LicenseCheckerCallback.ApplicationErrorCode policyReason) {
        // Every application error is handled exactly like a denial.
        dontAllow();
    }

}
