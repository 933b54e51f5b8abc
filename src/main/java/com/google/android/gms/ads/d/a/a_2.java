/*
 * Extends b_2 with two overloads of a, each taking a c.a_2 request and two bundles, plus s and t.
 */
package com.google.android.gms.ads.d.a;

import android.content.Context;
import android.os.Bundle;

public abstract interface a_2
  extends com.google.android.gms.ads.c.b_2
{
  public abstract void a(Context context, com.google.android.gms.ads.c.a_2 request, String id, b_2 listener, Bundle bundle, Bundle extras);

  public abstract void a(com.google.android.gms.ads.c.a_2 request, Bundle bundle, Bundle extras);

  public abstract void s();

  public abstract boolean t();
}
