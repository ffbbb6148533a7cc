package com.velmetra.fishloggerlite.activity;

/**
 * The licensing callback; only b, and a with a reason that calls it, act by showing dialog 2.
 */
class LicenseCheckCallback
        implements
        com.android.vending.licensing.l {

    final DashboardActivity activity;

    LicenseCheckCallback(
            DashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        if (activity.isFinishing()) {
            return;
        }
    }

    @Override
    public void b() {
        // Skipped while the activity is finishing, since a dialog cannot be shown then.
        if (!activity.isFinishing()) {
            activity.showDialog(2);
        }
    }

    @Override
    public void a(com.android.vending.licensing.m policyReason) {
        b();
    }

}
