// Stand-in for the Google Mobile Ads SDK's AdListener: d() is called when an ad has loaded.
package com.google.android.gms.ads;

public class AdListener {

    public void d() {
    }
}
