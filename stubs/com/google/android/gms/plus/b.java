/*
 * Stands in for the Google+ client's callback of an image load.
 */
package com.google.android.gms.plus;

public interface b {
}
