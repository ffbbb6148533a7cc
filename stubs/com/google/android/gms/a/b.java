/*
 * Stands in for a Google Play services client: it is connected or not, and keeps the connection
 * callbacks (c) and the connection-failed listeners (d) registered with it.
 */
package com.google.android.gms.a;

public interface b {
	boolean a();

	void a(c callbacks);

	boolean b(c callbacks);

	void c(c callbacks);

	void a(d listener);

	boolean b(d listener);

	void c(d listener);
}
