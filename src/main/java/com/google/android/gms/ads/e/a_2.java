/*
 * Copies constant a from class w, and its method a always throws NullPointerException.
 */
package com.google.android.gms.ads.e;

import com.google.android.gms.ads.internal.client.w;

public final class a_2
{
  public static final String a = w.a;

  public int a()
  {
    throw new NullPointerException();
  }
}
