/*
 * Holds one tab's tag, the fragment class to build for it and that fragment's arguments.
 */
package com.velmetra.fishloggerlite.activity;

import android.os.Bundle;

final class TabInfo {
    final Class<?> clazz;

    private final String tag;

    final Bundle args;

    TabInfo(String tag, Class<?> clazz, Bundle args) {
	this.tag = tag;
	this.clazz = clazz;
	this.args = args;
    }
}
