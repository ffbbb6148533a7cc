/*
 * Stands in for the Google+ client's implementation in Google Play services. There is no Play
 * services host here, so it never connects and loads no images; it keeps the callbacks and
 * listeners registered with it.
 */
package com.google.android.gms.internal;

import android.net.Uri;

import com.google.android.gms.a.c;
import com.google.android.gms.a.d;
import com.google.android.gms.plus.b;

import java.util.ArrayList;
import java.util.List;

public class ch {
	private final List<c> connectionCallbacks = new ArrayList<c>();
	private final List<d> connectionFailedListeners = new ArrayList<d>();

	public boolean a() {
		return false;
	}

	public void a(c callbacks) {
		if (!connectionCallbacks.contains(callbacks)) {
			connectionCallbacks.add(callbacks);
		}
	}

	public boolean b(c callbacks) {
		return connectionCallbacks.contains(callbacks);
	}

	public void c(c callbacks) {
		connectionCallbacks.remove(callbacks);
	}

	public void a(d listener) {
		if (!connectionFailedListeners.contains(listener)) {
			connectionFailedListeners.add(listener);
		}
	}

	public boolean b(d listener) {
		return connectionFailedListeners.contains(listener);
	}

	public void c(d listener) {
		connectionFailedListeners.remove(listener);
	}

	public void a(b callback, Uri uri, int size) {
		// Not connected, so no image is loaded.
	}
}
