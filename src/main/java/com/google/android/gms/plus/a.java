/*
 * Implements com.google.android.gms.a.b by passing each call, with its arguments unchanged, to the
 * ch client held in client and returning whatever that client returns.
 */
package com.google.android.gms.plus;

import android.net.Uri;

import com.google.android.gms.a.d;
import com.google.android.gms.internal.ch;

public class a implements com.google.android.gms.a.b {
  /**
   * Assigned only in the constructor; every method delegates to it, so a null client fails at the
   * first call.
   */
  private ch client;

  public a(ch client) {
    this.client = client;
  }

  public void a(com.google.android.gms.a.c callbacks) {
    this.client.a(callbacks);
  }

  public void a(d listener) {
    this.client.a(listener);
  }

  public void a(b callback, Uri uri, int value) {
    this.client.a(callback, uri, value);
  }

  public boolean a() {
    return this.client.a();
  }

  public boolean b(com.google.android.gms.a.c callbacks) {
    return this.client.b(callbacks);
  }

  public boolean b(d listener) {
    return this.client.b(listener);
  }

  public void c(com.google.android.gms.a.c callbacks) {
    this.client.c(callbacks);
  }

  public void c(d listener) {
    this.client.c(listener);
  }
}
