/*
 * Stands in for a Google Play services client's connection callbacks, registered with the client.
 */
package com.google.android.gms.a;

public interface c {
}
