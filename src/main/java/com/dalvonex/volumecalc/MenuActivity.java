/*
 * Start menu that opens one of the calculator, about or help screens for whichever button is
 * tapped, and shows a banner ad. onCreate sets the layout, then initViews binds the six buttons,
 * sets the header title, hides the header icons and divider, and calls loadAd. The ad stays hidden
 * until MenuAdListener sees it load, and adView follows the activity through resume, pause and
 * destroy.
 */
package com.dalvonex.volumecalc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MenuActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Package-visible so MenuAdListener can show it; set in loadAd.
     */
    AdView adView;

    private void initViews() {
        borderPattiButton = (Button) findViewById(R.id.activity_menu_bv_border_patti);
        flushDoorButton = (Button) findViewById(R.id.activity_menu_bv_flush_door);
        cubicFeetButton = (Button) findViewById(R.id.activity_menu_bv_qubic_feet);
        cubicMeterButton = (Button) findViewById(R.id.activity_menu_bv_qubic_meter);
        aboutUsButton = (Button) findViewById(R.id.activity_menu_bv_about_us);
        howToUseButton = (Button) findViewById(R.id.activity_menu_bv_how_to_use);


        ImageView clearIcon = (ImageView) findViewById(R.id.header_common_iv_clear);
        ImageView priceIcon = (ImageView) findViewById(R.id.header_common_iv_price);
        View dividerView = findViewById(R.id.header_common_v_divider);
        TextView titleView = (TextView) findViewById(R.id.header_common_tv_title);
        // The menu shows the full app name rather than the activity title that the other screens
        // put in this header.
        titleView.setText(getString(R.string.app_full_name));

        priceIcon.setVisibility(View.GONE);
        clearIcon.setVisibility(View.GONE);
        dividerView.setVisibility(View.GONE);


        borderPattiButton.setOnClickListener(this);
        flushDoorButton.setOnClickListener(this);
        cubicFeetButton.setOnClickListener(this);
        cubicMeterButton.setOnClickListener(this);
        howToUseButton.setOnClickListener(this);
        aboutUsButton.setOnClickListener(this);

        ///Ad Code
        loadAd();

    }

    private void loadAd() {
        adView = (AdView) this.findViewById(R.id.adView);

        // Hidden until MenuAdListener's onAdLoaded reveals it.
        adView.setVisibility(View.GONE);
AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        adView.setAdListener(new MenuAdListener(MenuActivity.this));


    }

    /**
     * Assigned in initViews and compared by identity in onClick.
     */
    private Button cubicFeetButton, cubicMeterButton, flushDoorButton, borderPattiButton, aboutUsButton, howToUseButton;

    @Override
    public void onClick(View v) {
        // Each of the six buttons maps to one screen; a click from any other view leaves intent
        // null and starts nothing.
        Intent intent = null;
        if (v == cubicFeetButton) {
            intent = new Intent(MenuActivity.this, CubicFeetActivity.class);
        } else if (v == cubicMeterButton) {
            intent = new Intent(MenuActivity.this, CubicMeterActivity.class);
        } else if (v == borderPattiButton) {
            intent = new Intent(MenuActivity.this, BorderPattiActivity.class);
        } else if (v == flushDoorButton) {
            intent = new Intent(MenuActivity.this, FlushdoorActivity.class);
        } else if (v == aboutUsButton) {
            intent = new Intent(MenuActivity.this, AboutusActivity.class);
        } else if (v == howToUseButton) {
            intent = new Intent(MenuActivity.this, HowToUseActivity.class);
        }

        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Null until loadAd has run from onCreate.
        if (adView != null) {
            adView.resume();
        }

    }

    @Override
    public void onPause() {
        // The ad is paused before the activity itself pauses, and in onDestroy it is destroyed
        // before super runs.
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
