// Stand-in for the Google Mobile Ads SDK's internal client class that e.a_2 reads a value from.
package com.google.android.gms.ads.internal.client;

public final class w {

    public static final String a = "stand-in";
}
