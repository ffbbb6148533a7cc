/*
 * Keeps a TabHost and a ViewPager in step. The constructor makes this object the pager's adapter
 * and the listener on both widgets, so choosing a tab moves the pager and swiping the pager
 * selects the tab. Each addTab records that page's fragment class and arguments in the tabs list
 * and adds the spec to the TabHost. A tab's index and its page position are therefore always the
 * same.
 */
package com.velmetra.fishloggerlite.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TabWidget;

import java.util.ArrayList;

public class ViewEventsTabPagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener, TabHost.OnTabChangeListener {
    private final Context context;
    private final TabHost tabHost;
    private final ViewPager viewPager;
    /**
     * Grows only through addTab. Its index is both the tab index and the pager position that
     * getCount and getItem use.
     */
    private final ArrayList<ViewEventsTabInfo> tabs = new ArrayList<ViewEventsTabInfo>();

    public ViewEventsTabPagerAdapter(FragmentActivity activity, TabHost tabHost, ViewPager pager) {
        super(activity.getSupportFragmentManager());
        this.context = activity;
        this.tabHost = tabHost;
        this.viewPager = pager;
        this.tabHost.setOnTabChangedListener(this);
        this.viewPager.setAdapter(this);
        this.viewPager.setOnPageChangeListener(this);
    }

    public void addTab(TabHost.TabSpec tabSpec, Class<?> clss, Bundle args) {
    	
    	// set the tab content factory
        tabSpec.setContent(new DummyTabContentFactory(context));
      
        // add tab information
        String tag = tabSpec.getTag();
        ViewEventsTabInfo info = new ViewEventsTabInfo(tag, clss, args);
        tabs.add(info);
        
        // add tab to tab host
        tabHost.addTab(tabSpec);
        // Tells the pager its count changed so the new page becomes reachable.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    /**
     * FragmentPagerAdapter calls this only when it has no fragment for the position yet, so each
     * page's fragment is built from the stored class name and arguments.
     */
    @Override
    public Fragment getItem(int position) {
        ViewEventsTabInfo info = tabs.get(position);
        
        // create a new fragment instance
        return Fragment.instantiate(context, info.fragmentClass.getName(), info.args);
    }

    @Override
    public void onTabChanged(String tabId) {
        // Uses the current tab index rather than the tag, which depends on tab and page indices
        // matching.
        int position = tabHost.getCurrentTab();
        viewPager.setCurrentItem(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Unfortunately when TabHost changes the current tab, it kindly
        // also takes care of putting focus on it when not in touch mode.
        // The jerk.
        // This hack tries to prevent this from pulling focus out of our ViewPager.
        TabWidget widget = tabHost.getTabWidget();
        // Blocks focus on the tab widget only while the tab is switched, so changing tabs after a
        // swipe does not pull focus out of the pager. The previous focus setting is then restored.
        int oldFocusability = widget.getDescendantFocusability();
        widget.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        tabHost.setCurrentTab(position);
        widget.setDescendantFocusability(oldFocusability);
    }

	@Override
	public void onPageScrollStateChanged(int state) {		
	}
}
