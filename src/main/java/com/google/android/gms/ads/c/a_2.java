/*
 * Abstract getters returning two ints, a date, a flag, a string set and a location.
 */
package com.google.android.gms.ads.c;

import android.location.Location;

import java.util.Date;
import java.util.Set;

public abstract interface a_2
{
  public abstract int a();

  public abstract Date b();

  public abstract boolean c();

  public abstract Set<String> d();

  public abstract int e();

  public abstract Location getLocation();
}
