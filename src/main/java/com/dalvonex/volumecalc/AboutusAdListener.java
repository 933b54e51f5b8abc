/*
 * Receives banner ad events for an AboutusActivity; when an ad finishes loading, it logs the event
 * and makes that activity's adView visible.
 */
package com.dalvonex.volumecalc;

import android.util.Log;
import android.view.View;

class AboutusAdListener extends com.google.android.gms.ads.AdListener {
        final AboutusActivity activity;
    AboutusAdListener(AboutusActivity activity) {
        this.activity = activity;
    }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.e("TAG ", "Ad Loaded...****&**********&*(*(*(*(*(*(*(*(*(*(...");
                activity.adView.setVisibility(View.VISIBLE);
            }
        }
