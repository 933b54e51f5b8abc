/*
 * Declares three no-argument methods, one of them onDestroy.
 */
package com.google.android.gms.ads.c;

public abstract interface b_2
{
  public abstract void c();

  public abstract void d();

  public abstract void onDestroy();
}
