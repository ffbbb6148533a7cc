/*
 * Home screen whose action-bar list spinner switches between the home, data, reports and setup
 * dashboard layouts. The on...Click handlers each open one other activity. On a fresh start it
 * shows a quickstart tip and then runs the EULA check. Because the tip's dismissal callback is
 * what starts the EULA, the two always come in that order. It also counts the launch toward the
 * rate prompt and builds a license checker, which onDestroy releases. The rating callbacks either
 * open the market page or record a refusal.
 */
package com.velmetra.fishloggerlite.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ArrayAdapter;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.ActionBar.OnNavigationListener;
import com.android.vending.licensing.AESObfuscator;
import com.android.vending.licensing.LicenseChecker;
import com.android.vending.licensing.LicenseCheckerCallback;
import com.android.vending.licensing.ServerManagedPolicy;
import com.velmetra.fishloggerlite.R;
import com.velmetra.fishloggerlite.dialog.EulaChecker;
import com.velmetra.fishloggerlite.dialog.Utilities;
import com.velmetra.fishloggerlite.ui.dialogs.DoNotShowAgainHostFragment;
import com.velmetra.fishloggerlite.ui.dialogs.callbacks.DoNotShowAgainCallback;
import com.velmetra.fishloggerlite.ui.dialogs.callbacks.RateCallback;
import com.thirdparty.library.LaunchHook;

public class DashboardActivity extends BaseSherlockFragmentActivity implements OnNavigationListener, RateCallback, DoNotShowAgainCallback {
    /**
     * Public handle on this activity, assigned at the start of onCreate.
     */
    public Context activityContext;
    private String[] navigationLabels;
	/**
	 * Built in onCreate with this activity and kept for the license checker's lifetime.
	 */
	private LicenseCheckerCallback licenseCheckerCallback;
	private LicenseChecker licenseChecker;
	// Placeholder salt, replace with the app's own random bytes
	private static final byte[] obfuscationSalt = new byte[] { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16,
            17, 18, 19, 20 };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LaunchHook.onLaunch(this);

        // Ui initialisations
        activityContext = this;
        licenseCheckerCallback = new LicenseCheckCallback(this);
        
        // license checking
		String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		licenseChecker = new LicenseChecker(this, new ServerManagedPolicy(this, new AESObfuscator(obfuscationSalt, getPackageName(), deviceId)), "BASE64_PUBLIC_KEY_PLACEHOLDER");

        setContentView(R.layout.home_dashboard);

        // Kept so onNavigationItemSelected can turn a spinner position back into its label. The
        // adapter below reads the same array, so positions line up.
        navigationLabels = getResources().getStringArray(R.array.navigation);

        ArrayAdapter<CharSequence> list = ArrayAdapter.createFromResource(getSupportActionBar().getThemedContext(), R.array.navigation, R.layout.sherlock_spinner_item);
        list.setDropDownViewResource(R.layout.sherlock_spinner_dropdown_item);

        // Spinner selections are delivered to onNavigationItemSelected, which swaps the whole
        // content view.
        getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);

        getSupportActionBar().setListNavigationCallbacks(list, this);

        // Select the correct list pane when a content view is requested
        Bundle bundle = getIntent().getExtras();
        // A missing CONTENT_VIEW_KEY reads as 0, so only a positive value jumps to position 3, the
        // fourth entry of the navigation array.
        if (bundle != null) {
            int contentView = bundle.getInt("CONTENT_VIEW_KEY");
            if (contentView > 0) {
                getSupportActionBar().setSelectedNavigationItem(3);
            }
        }

        // Runs only on a fresh start, not when the activity is recreated, so the tip and the rate
        // count happen once per launch rather than on every rotation.
        if (savedInstanceState == null) {
            showQuickstartTip();
            Utilities.incrementRateCounter(this);
        }
    }

    /**
     * If the tip was turned off, this goes straight to the EULA. Otherwise the EULA waits for
     * onTipDismissed, so the tip and the EULA never appear together.
     */
    private void showQuickstartTip() {
        if (!getPreferences(MODE_PRIVATE).getBoolean("HIDE_QUICKSTART_DIALOG", false)) {
            DoNotShowAgainHostFragment hostFragment = new DoNotShowAgainHostFragment();
            FragmentManager fm = getSupportFragmentManager();
            hostFragment.show(fm, "QuickstartTipDialogFragment");
        } else {
            showEula();
        }
    }

    @Override
    public void onTipDismissed(boolean doNotShowAgain) {
        // getPreferences(MODE_PRIVATE) is storage private to this activity. Each dismissal
        // overwrites the flag with the user's latest choice, so storing false keeps the tip showing
        // on later launches.
        getPreferences(MODE_PRIVATE).edit().putBoolean("HIDE_QUICKSTART_DIALOG", doNotShowAgain).commit();
        showEula();
    }
    
    /**
     * A new EulaChecker is built each time, and showEulaIfNeeded decides whether anything is
     * actually shown.
     */
    private void showEula() {
        EulaChecker eulaChecker = new EulaChecker(this);
        eulaChecker.showEulaIfNeeded();
    }
    
    /**
     * Every managed dialog requested through showDialog is built by Utilities.createDialog from
     * its id.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        return Utilities.createDialog(this, id);
    }

    /**
     * Refreshes the active trip bar on every return to the foreground, not only on creation.
     */
    @Override
    protected void onResume() {
    	super.onResume();

        // update the active trip
        updateActiveTripBar();
    }

    /**
     * Each click handler takes a View, the signature a layout onClick attribute requires. Each
     * starts one activity with no extras and waits for no result.
     */
    public void onViewMapClick(View v) {
        Intent intent = new Intent(this, ViewMapActivity.class);
        startActivity(intent);
    }

    public void onManageTripClick(View v) {
        Intent intent = new Intent(this, ManageTripsActivity.class);
        startActivity(intent);
    }

    public void onLogClick(View v) {
        Intent intent = new Intent(this, LogTabsPager.class);
        startActivity(intent);
    }

    public void onPreviousTripsClick(View v) {
        Intent intent = new Intent(this, ViewEventsTabsPager.class);
        startActivity(intent);
    }

    public void onMoonPhaseClick(View v) {
        Intent intent = new Intent(this, MoonPhaseActivity.class);
        startActivity(intent);
    }

    public void onWeatherForecastClick(View v) {
        Intent intent = new Intent(this, WeatherForecastActivity.class);
        startActivity(intent);
    }

    public void onManageDataClick(View v) {
        Intent intent = new Intent(this, ManageDataActivity.class);
        startActivity(intent);
    }

    public void onExportDataClick(View v) {
        Intent intent = new Intent(this, ExportDataActivity.class);
        startActivity(intent);
    }

    public void onFishClick(View v) {
        Intent intent = new Intent(this, FishSetupActivity.class);
        startActivity(intent);
    }

    public void onBaitClick(View v) {
        Intent intent = new Intent(this, BaitSetupActivity.class);
        startActivity(intent);
    }

    public void onWaterwayClick(View v) {
        Intent intent = new Intent(this, WaterwaySetupActivity.class);
        startActivity(intent);
    }

    public void onAnglerClick(View v) {
        Intent intent = new Intent(this, AnglerSetupActivity.class);
        startActivity(intent);
    }
    
    public void onCatchesPerTripClick(View v) {
        Intent intent = new Intent(this, ReportCatchesPerTripActivity.class);
        startActivity(intent);
    }
    
    public void onCatchesPerFishermanClick(View v) {
        Intent intent = new Intent(this, ReportCatchesPerFishermanActivity.class);
        startActivity(intent);
    }
    
    public void onCatchesPerBaitClick(View v) {
        Intent intent = new Intent(this, ReportCatchesPerBaitActivity.class);
        startActivity(intent);
    }
    
    public void onCatchesPerSpeciesClick(View v) {
        Intent intent = new Intent(this, ReportCatchesPerSpeciesActivity.class);
        startActivity(intent);
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();

    	// Lets the checker clean up any connection it holds for this context before the activity
    	// goes away.
    	licenseChecker.onDestroy();
    }
    
    /**
     * Matches the selected label's text, ignoring case, against the home, data, reportsTab and
     * setup strings rather than trusting the position. For example, if the label at position 1
     * equals the data string, data_dashboard replaces the whole content view. The active trip bar
     * is refreshed after each swap so the newly inflated layout shows it.
     */
    @Override
    public boolean onNavigationItemSelected(int itemPosition, long itemId) {
        boolean handled = false;
        String navigationSelection = navigationLabels[itemPosition];

        if (navigationSelection.equalsIgnoreCase(getString(R.string.home))) {
            setContentView(R.layout.home_dashboard);
            updateActiveTripBar();
            handled = true;
        } else if (navigationSelection.equalsIgnoreCase(getString(R.string.data))) {
            setContentView(R.layout.data_dashboard);
            updateActiveTripBar();
            handled = true;
        } else if (navigationSelection.equalsIgnoreCase(getString(R.string.reportsTab))) {
            setContentView(R.layout.reports_dashboard);
            updateActiveTripBar();
            handled = true;
        } else if (navigationSelection.equalsIgnoreCase(getString(R.string.setup))) {
            setContentView(R.layout.setup_dashboard);
            updateActiveTripBar();
            handled = true;
        }

        // A label matching none of the four strings leaves the layout as it was and returns false.
        return handled;
    }

    @Override
    public void openMarketLink() {
        // The URI is the marketLink string with the package string appended directly; no separator
        // is added between them.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.marketLink) + getString(R.string.fishLoggerLitePackage)));
        startActivity(intent);
        // Accepting and declining (see onRateDeclined) both end by calling Utilities.markAppRated.
        Utilities.markAppRated(this);
    }

    @Override
    public void onDialogDismissed() {
        // Nothing to do
    }

	@Override
	public void onRateDeclined() {
        Utilities.markAppRated(this);
	}
}
