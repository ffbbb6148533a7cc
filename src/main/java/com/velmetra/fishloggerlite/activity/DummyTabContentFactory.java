package com.velmetra.fishloggerlite.activity;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

/**
 * Gives each tab an empty view; the page content comes from the ViewPager.
 */
class DummyTabContentFactory implements TabHost.TabContentFactory {
	private final Context context;

	DummyTabContentFactory(Context context) {
		this.context = context;
	}

	@Override
	public View createTabContent(String tag) {
		View v = new View(context);
		v.setMinimumWidth(0);
		v.setMinimumHeight(0);
		return v;
	}
}
