/*
 * Receives banner ad events for HowToUseActivity. When an ad finishes loading, it logs the event
 * and switches the activity's adView from hidden to visible.
 */
package com.dalvonex.volumecalc;

import android.util.Log;
import android.view.View;

class HowToUseAdListener extends com.google.android.gms.ads.AdListener {
        final HowToUseActivity activity;
    HowToUseAdListener(HowToUseActivity activity) {
        this.activity = activity;
    }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.e("TAG ", "Ad Loaded...****&**********&*(*(*(*(*(*(*(*(*(*(...");
                activity.adView.setVisibility(View.VISIBLE);
            }
        }
