// Stand-in for the Google Mobile Ads SDK's AdView, which no registry here serves: it loads no
// network ad. loadAd reports a finished load to the listener in a later post on this view, so a
// listener set right after loadAd hears it; the view shows as its plain layout background.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    private AdListener adListener;

    private final Runnable loadFinished = new Runnable() {
        @Override
        public void run() {
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        }
    };

    /**
     * This constructor reads no ad size or ad unit id from attrs, unlike the SDK's AdView, which
     * takes both from its layout attributes.
     */
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        post(loadFinished);
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    /** Drops a load still pending. */
    public void destroy() {
        removeCallbacks(loadFinished);
    }

    /** The stand-in has nothing running to pause. */
    public void pause() {
    }

    /** The stand-in has nothing paused to resume. */
    public void resume() {
    }
}
