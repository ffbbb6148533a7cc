/*
 * Keeps a TabHost and a ViewPager in step: addTab records a fragment class and arguments per tab,
 * the pager builds each page from that record, a tab change moves the pager and a swipe selects
 * the matching tab. Tabs and pages share one index, so tabs must be added through addTab.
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

public class TabPagerAdapter extends FragmentPagerAdapter implements
	TabHost.OnTabChangeListener, ViewPager.OnPageChangeListener {

    private final Context context;

    private final TabHost tabHost;

    private final ViewPager viewPager;

    private final ArrayList<TabInfo> tabs = new ArrayList<TabInfo>();

    public TabPagerAdapter(FragmentActivity activity, TabHost tabHost, ViewPager viewPager) {
	super(activity.getSupportFragmentManager());
	this.context = activity;
	this.tabHost = tabHost;
	this.viewPager = viewPager;
	this.tabHost.setOnTabChangedListener(this);
	this.viewPager.setAdapter(this);
	this.viewPager.setOnPageChangeListener(this);
    }

    public void addTab(TabHost.TabSpec tabSpec, Class<?> clss, Bundle args) {
	// TabHost requires content for each tab, so a DummyTabContentFactory supplies it while the
	// pager shows the real fragment.
	tabSpec.setContent(new DummyTabContentFactory(context));

	String tag = tabSpec.getTag();

	TabInfo info = new TabInfo(tag, clss, args);
	tabs.add(info);
	tabHost.addTab(tabSpec);
	this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
	return tabs.size();
    }

    @Override
    public Fragment getItem(int id) {
	TabInfo info = tabs.get(id);
	// FragmentPagerAdapter calls this only when no fragment exists yet for the position; the class
	// is created by name with the stored arguments.
	return Fragment.instantiate(context, info.clazz.getName(), info.args);
    }

    @Override
    public void onTabChanged(String tag) {
	int currentTab = tabHost.getCurrentTab();
	viewPager.setCurrentItem(currentTab);

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
	TabWidget widget = tabHost.getTabWidget();
	int oldFocusability = widget.getDescendantFocusability();
	// Descendant focus is blocked while the tab changes so the tab widget does not take focus from
	// the pager, then restored. The resulting onTabChanged asks for the page already shown, so the
	// listeners do not loop.
	widget.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
	tabHost.setCurrentTab(position);
	widget.setDescendantFocusability(oldFocusability);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
