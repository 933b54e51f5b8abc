/*
 * Help screen that shows a bundled HTML page in a WebView along with a banner ad. It reuses the
 * about-us layout, hides the header's clear and price icons and the divider, and loads the ad
 * hidden. HowToUseAdListener reveals the ad once one arrives, and the lifecycle methods forward
 * resume, pause and destroy to the ad view.
 */
package com.dalvonex.volumecalc;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class HowToUseActivity extends BaseActivity {
    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        WebView wv = (WebView) findViewById(R.id.activity_about_us_wv);
        wv.loadUrl("file:///android_asset/html/itc_How_to_use.htm");



        ImageView priceIcon = (ImageView) findViewById(R.id.header_common_iv_price);
        ImageView clearIcon = (ImageView) findViewById(R.id.header_common_iv_clear);
        View dividerView = findViewById(R.id.header_common_v_divider);
        TextView titleView = (TextView) findViewById(R.id.header_common_tv_title);
        titleView.setText(getTitle());
        clearIcon.setVisibility(View.GONE);
        priceIcon.setVisibility(View.GONE);
        dividerView.setVisibility(View.GONE);



        ////Ad Code

        loadAd();

    }


    private void loadAd() {

        adView = (AdView) this.findViewById(R.id.adView);

        // Kept hidden until HowToUseAdListener's onAdLoaded makes it visible, so no empty slot
        // shows while loading or when no ad arrives.
        adView.setVisibility(View.GONE);
AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        adView.setAdListener(new HowToUseAdListener(HowToUseActivity.this));
    }



    @Override
    public void onResume() {
        super.onResume();


        // adView is assigned in loadAd during onCreate; the check guards calls made before that.
        if (adView != null) {
            adView.resume();
        }

    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }

        super.onDestroy();
    }
}
