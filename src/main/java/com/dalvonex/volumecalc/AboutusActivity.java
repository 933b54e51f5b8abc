/*
 * Shows a static about page from a bundled HTML asset in a WebView, puts the activity title in the
 * shared header and hides the header's clear, price and divider controls. It then loads a banner
 * ad. The ad view is kept in a field so that the lifecycle callbacks can pause, resume and destroy
 * it along with the activity.
 */
package com.dalvonex.volumecalc;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class AboutusActivity extends BaseActivity
{
  AdView adView;
  
  private void loadAd()
  {
    this.adView = ((AdView)findViewById(R.id.adView));
    // The ad view starts hidden, and AboutusAdListener is attached after the load is started.
    this.adView.setVisibility(View.GONE);
    this.adView.loadAd(new AdRequest.Builder().build());
    this.adView.setAdListener(new AboutusAdListener(this));
  }
  
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_about_us);
    ((WebView)findViewById(R.id.activity_about_us_wv)).loadUrl("file:///android_asset/html/itc_about_us.htm");
    ImageView priceIcon = (ImageView)findViewById(R.id.header_common_iv_price);
    ImageView clearIcon = (ImageView)findViewById(R.id.header_common_iv_clear);
    View dividerView = findViewById(R.id.header_common_v_divider);
    ((TextView)findViewById(R.id.header_common_tv_title)).setText(getTitle());
    clearIcon.setVisibility(View.GONE);
    priceIcon.setVisibility(View.GONE);
    dividerView.setVisibility(View.GONE);
    loadAd();
  }
  
  public void onDestroy()
  {
    // The field stays null if onCreate never reached loadAd, and this check covers that case.
    if (this.adView != null) {
      this.adView.destroy();
    }
    super.onDestroy();
  }
  
  public void onPause()
  {
    if (this.adView != null) {
      this.adView.pause();
    }
    super.onPause();
  }
  
  public void onResume()
  {
    // Here the superclass resumes before the ad does, while onPause and onDestroy stop the ad
    // before calling the superclass.
    super.onResume();
    if (this.adView != null) {
      this.adView.resume();
    }
  }
}
