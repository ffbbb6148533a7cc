/*
 * Immutable record of one pager page: its tab tag, the Fragment class to create and the arguments
 * Bundle passed to it.
 */
package com.velmetra.fishloggerlite.activity;

import android.os.Bundle;

final class ViewEventsTabInfo {
    private final String tag;
    final Class<?> fragmentClass;
    final Bundle args;
    
    ViewEventsTabInfo(String tag, Class<?> fragmentClass, Bundle args) {
        this.tag = tag;
        this.fragmentClass = fragmentClass;
        this.args = args;
    }
}
