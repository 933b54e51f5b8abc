/*
 * Turns a volume received from another activity and a typed unit price into a total price.
 * initViews reads the volume, title and cubic-meter flag from the intent extras, shows the volume
 * and focuses the price field. The calculate button hides the keyboard and then runs calculate. In
 * cubic-meter mode the price is divided by 2.832 and rounded to two decimals before it is
 * multiplied, and the label shows the volume and that rate.
 */
package com.dalvonex.volumecalc;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class CalculatePrice
  extends BaseActivity
  implements View.OnClickListener
{
  private Button calculateButton;
  private TextView finalPriceLabel,finalPriceView,titleView;
  private EditText unitPriceInput, volumeInput;
  private DecimalFormat priceFormat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
  private String priceTitle = "";
  /**
   * Set from the isCubicMeter extra, and false when that extra, or every extra, is absent.
   */
  private boolean cubicMeterMode = false;
  /**
   * Stays 0.0 when the intent has no extras.
   */
  private double volume;
  
  private String formatPrice(double price)
  {
    return this.priceFormat.format(price);
  }
  
  /**
   * For example, a price of 100 in cubic-meter mode gives 100 / 2.832 = 35.31..., which is
   * formatted as "35.31" and parsed back. With volume 2 the result is "70.62 Rs.", while plain
   * mode gives "200.00 Rs.".
   */
  private void calculate()
  {
    this.finalPriceView.setText("");
    // An empty or non-numeric price leaves the result blank, because it was cleared just above.
    if (this.unitPriceInput.getText().toString().trim().length() > 0)
    {
      double unitPrice;
      try
      {
        unitPrice = Double.valueOf(this.unitPriceInput.getText().toString().trim());
      }
      catch (NumberFormatException e)
      {
        return;
      }
      double rate = unitPrice;
      if (this.cubicMeterMode)
      {
        // Rounding through the two-decimal format makes the rate shown in the label the same rate
        // used in the product.
        rate = Double.valueOf(formatPrice(unitPrice / 2.832D));
        this.finalPriceLabel.setText(this.volume + " X " + rate);
      }
      this.finalPriceView.setText(formatPrice(rate * this.volume) + " Rs.");
    }
  }
  
  /**
   * Any exception from the system service call is printed and swallowed, so onClick still goes on
   * to calculate.
   */
  private void hideKeyboard(View view)
  {
    try
    {
      ((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  private void initViews()
  {
    if (getIntent().getExtras() != null)
    {
      this.volume = getIntent().getDoubleExtra("volume", 0.0D);
      this.cubicMeterMode = getIntent().getBooleanExtra("isCubicMeter", false);
      this.priceTitle = ("Price (" + getIntent().getStringExtra("title") + ")");
    }
    this.unitPriceInput = ((EditText)findViewById(R.id.activity_calculate_unit_price_et_unit_price));
    this.volumeInput = ((EditText)findViewById(R.id.activity_calculate_price_et_volume));
    this.finalPriceView = ((TextView)findViewById(R.id.activity_calculate_price_tv_final_price));
    this.finalPriceLabel = ((TextView)findViewById(R.id.activity_calculate_price_tv_final_price_LBL));
    this.titleView = ((TextView)findViewById(R.id.header_common_tv_title));
    this.calculateButton = ((Button)findViewById(R.id.activity_calculate_price_bv_calculate));
    ImageView clearIcon = (ImageView)findViewById(R.id.header_common_iv_clear);
    ImageView priceIcon = (ImageView)findViewById(R.id.header_common_iv_price);
    View dividerView = findViewById(R.id.header_common_v_divider);
    priceIcon.setVisibility(View.GONE);
    clearIcon.setVisibility(View.GONE);
    dividerView.setVisibility(View.GONE);
    // Uses Double's default text, so 27.5 shows as "27.5". calculate reads the volume field, not
    // this text, so editing the text does not change the result.
    this.volumeInput.setText("" + this.volume);
    this.titleView.setText(this.priceTitle);
    this.calculateButton.setOnClickListener(this);
    if (this.cubicMeterMode) {
      this.unitPriceInput.setHint("Enter price per cubic feet");
    }
    this.unitPriceInput.requestFocus();
    this.unitPriceInput.setFocusableInTouchMode(true);
    resetDisplay();
  }
  
  private void resetDisplay() {}
  
  /**
   * Hides the keyboard on every click, and calculates only for the calculate button.
   */
  public void onClick(View view)
  {
    hideKeyboard(view);
    if (view.getId() == R.id.activity_calculate_price_bv_calculate) {
      calculate();
    }
  }
  
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_calculate_price);
    initViews();
  }
  
  public void onDestroy()
  {
    super.onDestroy();
  }
  
  public void onPause()
  {
    super.onPause();
  }
  
  public void onResume()
  {
    super.onResume();
  }
  
  public void onWindowFocusChanged(boolean hasFocus)
  {
    super.onWindowFocusChanged(hasFocus);
    // This shows the keyboard on every focus gain.
    if (hasFocus) {
      ((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(this.unitPriceInput, InputMethodManager.SHOW_FORCED);
    }
  }
}
