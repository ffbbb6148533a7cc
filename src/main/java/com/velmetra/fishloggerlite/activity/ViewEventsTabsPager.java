/*
 * History screen with two swipeable tabs, catches and waypoints, each backed by a fragment.
 * ViewEventsTabPagerAdapter links the TabHost to the ViewPager. The current tab's tag is saved and
 * restored across recreation. No active trip is needed to look back at logged data.
 */
package com.velmetra.fishloggerlite.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TabHost;

import com.velmetra.fishloggerlite.R;
import com.velmetra.fishloggerlite.fragment.ViewEventsCatchFragment;
import com.velmetra.fishloggerlite.fragment.ViewEventsWaypointFragment;

public class ViewEventsTabsPager extends BaseSherlockFragmentActivity {
	TabHost tabHost;
	ViewPager viewPager;
	ViewEventsTabPagerAdapter tabsAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_tabs_pager);

		tabHost = (TabHost)findViewById(android.R.id.tabhost);
        tabHost.setup();

        viewPager = (ViewPager)findViewById(R.id.pager);

        tabsAdapter = new ViewEventsTabPagerAdapter(this, tabHost, viewPager);

        tabsAdapter.addTab(tabHost.newTabSpec("catch").setIndicator(getString(R.string.catchString)), ViewEventsCatchFragment.class, null);
        tabsAdapter.addTab(tabHost.newTabSpec("waypoint").setIndicator(getString(R.string.waypoint)), ViewEventsWaypointFragment.class, null);

        if (savedInstanceState != null) {
            tabHost.setCurrentTabByTag(savedInstanceState.getString("tab"));
        }
    }

	@Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("tab", tabHost.getCurrentTabTag());
    }
}
