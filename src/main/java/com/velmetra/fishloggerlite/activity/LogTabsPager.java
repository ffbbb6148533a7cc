/*
 * Logging screen with two swipeable tabs, catch and waypoint, each backed by a fragment.
 * TabPagerAdapter links the TabHost to the ViewPager. The current tab's tag is saved and restored
 * across recreation, and requireActiveTrip runs once the tabs are in place.
 */
package com.velmetra.fishloggerlite.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TabHost;

import com.velmetra.fishloggerlite.R;
import com.velmetra.fishloggerlite.fragment.LogPointFragment;
import com.velmetra.fishloggerlite.fragment.LogWaypointFragment;

public class LogTabsPager extends BaseSherlockFragmentActivity {
	TabHost tabHost;
	ViewPager viewPager;
	TabPagerAdapter tabsAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_tabs_pager);

		tabHost = (TabHost)findViewById(android.R.id.tabhost);
        // setup() must be called before tabs are added to a TabHost obtained with findViewById.
        tabHost.setup();

        viewPager = (ViewPager)findViewById(R.id.pager);

        tabsAdapter = new TabPagerAdapter(this, tabHost, viewPager);

        tabsAdapter.addTab(tabHost.newTabSpec("catch").setIndicator(getString(R.string.catchString)), LogPointFragment.class, null);
        tabsAdapter.addTab(tabHost.newTabSpec("waypoint").setIndicator(getString(R.string.waypoint)), LogWaypointFragment.class, null);

        // The saved tag is one of the two tags used above, catch or waypoint.
        if (savedInstanceState != null) {
            tabHost.setCurrentTabByTag(savedInstanceState.getString("tab"));
        }

        requireActiveTrip();
    }

	@Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The tag is stored rather than the index, so restoring works through setCurrentTabByTag.
        outState.putString("tab", tabHost.getCurrentTabTag());
    }
}
