package com.google.android.gms.plus;

import android.net.Uri;

import com.google.android.gms.a.d;
import com.google.android.gms.internal.ch;

/**
 * Every method forwards unchanged to the ch held in the field; this class adds no state or checks
 * of its own, so behaviour on null or failure is whatever ch does.
 */
public class a implements com.google.android.gms.a.b {
  private ch a;

  public a(ch a) {
    this.a = a;
  }

  public void a(com.google.android.gms.a.c callbacks) {
    this.a.a(callbacks);
  }

  public void a(d listener) {
    this.a.a(listener);
  }

  public void a(b callback, Uri uri, int value) {
    this.a.a(callback, uri, value);
  }

  public boolean a() {
    return this.a.a();
  }

  public boolean b(com.google.android.gms.a.c callbacks) {
    return this.a.b(callbacks);
  }

  public boolean b(d listener) {
    return this.a.b(listener);
  }

  public void c(com.google.android.gms.a.c callbacks) {
    this.a.c(callbacks);
  }

  public void c(d listener) {
    this.a.c(listener);
  }
}
