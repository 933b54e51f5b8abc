// Stand-in for the Google Mobile Ads SDK's listener type named by d.a.a_2; nothing calls a member.
package com.google.android.gms.ads.d.a;

public interface b_2 {
}
