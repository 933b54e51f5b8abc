/*
 * Adds up measure times quantity over a growing list of input rows. Each row has a measure field
 * and a whole-number quantity field, and both are filled from an on-screen keypad. Focus changes
 * record which field the keypad writes to, and each key press goes through appendInput, which
 * enforces the period and quarter-mark rules. Next moves focus forward, or adds a row when leaving
 * the last row's quantity field. Equals parses every row and shows the total measure with two
 * decimals and the total quantity. The price icon passes that total as the volume to
 * CalculatePrice.
 */
package com.dalvonex.volumecalc;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class BorderPattiActivity
  extends BaseActivity
  implements View.OnClickListener, View.OnFocusChangeListener
{
  private View bottomView;
  private Button dotButton;
  private Button eightButton;
  private Button equalsButton;
  private ImageButton eraseButton;
  private Button fiveButton;
  private Button fourButton;
  private ImageView clearIcon;
    private ImageView priceIcon;
  private Button hideButton;
  private LayoutInflater inflater;
  private Button nextButton;
  private Button nineButton,oneButton, doublePipeButton,pipeButton, sevenButton,
      sixButton, threeButton, triplePipeButton,twoButton,zeroButton ;
  private TextView answerView, quantityView;
  /**
   * Number of rows added since the last clear. It is also the tag of the newest row, which
   * moveToNextField compares against to decide when to add a row.
   */
  private int rowCount = 0;
  private LinearLayout rowContainer, keypadLayout;
  private LinearLayout.LayoutParams rowLayoutParams;
  ScrollView scrollView;
  /**
   * The field the keypad writes to. It is set by onFocusChange and by moveToNextField.
   */
  private EditText selectedEditText;
  /**
   * Running totals that every calculateTotal call rebuilds from zero.
   */
  private long totalQuantity;
  private double totalMeasure;
  /**
   * Always two decimals with a period separator, whatever the device locale, so openCalculatePrice
   * can parse the text back with Double.valueOf. For example, 12.5 becomes "12.50".
   */
  private DecimalFormat priceFormat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
  
  private String formatPrice(double value)
  {
    return this.priceFormat.format(value);
  }
  
  /**
   * Turns an empty string into "0" and returns any other value, null included, unchanged, so a
   * blank field counts as zero in calculateTotal.
   */
  private String emptyToZero(String value)
  {
    if ((value != null) && (value.length() == 0)) {
      value = "0";
    }
    return value;
  }
  
  /**
   * Rows are numbered 1, 2, 3 in order through the string tag on each row root. Only the quantity
   * field carries the NEXT_ROW tag that moveToNextField reads.
   */
  private void addRow()
  {
    this.rowCount += 1;
    View row = this.inflater.inflate(R.layout.row_border_patti, null);
    EditText measureEt = (EditText)row.findViewById(R.id.row_item_et_1);
    EditText quantityEt = (EditText)row.findViewById(R.id.row_item_et_2);
    measureEt.setRawInputType(InputType.TYPE_CLASS_TEXT);
    measureEt.setTextIsSelectable(true);
    quantityEt.setRawInputType(InputType.TYPE_CLASS_TEXT);
    quantityEt.setTextIsSelectable(true);
    quantityEt.setTag("NEXT_ROW");
    measureEt.setOnFocusChangeListener(this);
    quantityEt.setOnFocusChangeListener(this);
    row.setTag(this.rowCount + "");
    // The layout params are supplied here because the row was inflated without a parent.
    this.rowContainer.addView(row, this.rowLayoutParams);
    // Posting to the scroll view makes BorderPattiScrollRunnable run after the new row has been
    // added to the container.
    this.scrollView.post(new BorderPattiScrollRunnable(this, measureEt));
  }
  
  /**
   * The dialog appears only while the activity is not finishing, but clearData clears the display
   * either way.
   */
  private void showMessage(String message, boolean clearData)
  {
    AlertDialog alertDialog = new AlertDialog.Builder(this).create();
    alertDialog.setTitle(getString(R.string.app_name));
    alertDialog.setMessage(message);
    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(android.R.string.ok), new BorderPattiDismissListener(this));
    if (!isFinishing()) {
      alertDialog.show();
    }
    if (clearData) {
      clearDisplay();
    }
  }
  
  // Each '|' after the number adds a quarter
  private double parsePipeFraction(String value)
  {
    // Counts pipes by how much shorter the text gets when they are removed. For "3||", length 3
    // minus 1 gives 2 pipes, the number is 3, and the result is 3.5.
    int pipes = value.length() - value.replace("|", "").length();
    // appendInput never lets a pipe follow a period, so the text left after removing pipes is a
    // whole number.
    double number = Float.valueOf(value.replace("|", ""));
    double fraction = 0.0;
      if(pipes == 1)
      {
          fraction = 0.25;
      }
      else if ( pipes == 2)
      {
          fraction = 0.5;
      }
      else if ( pipes == 3)
      {
          fraction=0.75;
      }
      else
      {
          return number;
      }
    return number + fraction;
  }
  
  /**
   * Walks every child row of the container and counts a blank field as 0. A measure containing
   * pipes goes through parsePipeFraction, any other measure through Double.valueOf, and the
   * quantity is parsed as a long. For example, rows (2||, 3) and (4, 5) give 2.5*3 + 4*5 = 27.5,
   * shown as "27.50", with quantity 8. With no rows, the message is shown and the display is
   * cleared.
   */
  private void calculateTotal()
  {
    resetTotals();
    if (this.rowCount >= 1)
    {
      int i = 0;
      while (i < this.rowContainer.getChildCount())
      {
        View row = this.rowContainer.getChildAt(i);
        EditText measureEt = row.findViewById(R.id.row_item_et_1);
        EditText quantityEt = row.findViewById(R.id.row_item_et_2);
        String measureText = measureEt.getText().toString().trim();
        measureText = emptyToZero(measureText);
        String quantityText = quantityEt.getText().toString().trim();
        quantityText = emptyToZero(quantityText);
        if (measureText.length() == 0)
        {
          showMessage(getString(R.string.please_fill_all_the_fields), true);
          return;
        }
        if (quantityText.length() == 0)
        {
          showMessage(getString(R.string.please_fill_all_the_fields), true);
          return;
        }
        double measure;
        if (measureText.contains("|")) {
          measure = parsePipeFraction(measureText);
        } else {
          measure = Double.valueOf(measureText);
        }
        long quantity = Long.valueOf(quantityText);
        // The long quantity is widened to double before it is multiplied by the measure.
        this.totalMeasure += quantity * measure;
        this.totalQuantity += quantity;
        i += 1;
      }
      this.answerView.setText(formatPrice(this.totalMeasure));
      this.quantityView.setText("" + this.totalQuantity);
      return;
    }
    showMessage(getString(R.string.please_fill_all_the_fields), true);
  }
  
  /**
   * Removes every row and restarts numbering before adding one blank row. The new row therefore
   * gets tag "1" and matches rowCount in moveToNextField.
   */
  private void clearAll()
  {
    this.rowContainer.removeAllViews();
    this.rowCount=0;
    addRow();
    clearDisplay();
  }
  
  /**
   * Appends one keypad key to the selected field unless a rule rejects it. Nothing more is
   * accepted once the field holds a pipe group. The quantity field refuses periods and pipes, and
   * a period cannot be followed by another period or a pipe. The cursor then moves to the end of
   * the text.
   */
  private void appendInput(String key)
  {
    String text = this.selectedEditText.getText().toString().trim();
    if (text.contains("|")) {
      return;
    }
    // The quantity field takes whole numbers only
    if (((key.contains(".")) && (this.selectedEditText.getId() == R.id.row_item_et_2))
        || ((key.contains("|")) && (this.selectedEditText.getId() == R.id.row_item_et_2))) {
      return;
    }
    if ((text.contains(".")) && (key.contains("."))) {
      return;
    }
    if ((text.contains(".")) && (key.contains("|"))) {
      return;
    }
    // On an empty field a leading zero is added: a "||" key makes "0||", and a "." key below makes
    // "0.".
    if ((text.length() == 0) && (key.contains("|"))) {
      key = "0" + key;
    }
    if ((text.length() == 0) && (key.contains("."))) {
      text = "0" + key;
    } else {
      text = text + key;
    }
    this.selectedEditText.setText(text);
    this.selectedEditText.setSelection(this.selectedEditText.getText().length());
  }
  
  private void clearDisplay()
  {
    this.answerView.setText("");
    this.quantityView.setText("");
    resetTotals();
  }
  
  private void resetTotals()
  {
    this.totalMeasure = 0.0D;
    this.totalQuantity = 0L;
  }
  
  /**
   * Must run after setContentView, because every view is looked up in that layout. It routes all
   * keypad and header buttons to onClick.
   */
  private void initViews()
  {
    this.rowLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    this.rowLayoutParams.setMargins(0, 0, 0, 0);
    ((TextView)findViewById(R.id.header_common_tv_title)).setText(getTitle());
    this.rowContainer = ((LinearLayout)findViewById(R.id.activity_main_ll_top));
    this.keypadLayout = ((LinearLayout)findViewById(R.id.activity_main_ll_keypad));
    this.bottomView = findViewById(R.id.activity_home_v_bottom);
    this.equalsButton = ((Button)findViewById(R.id.activity_main_bv_euals));
    this.eraseButton = ((ImageButton)findViewById(R.id.activity_main_bv_erase));
    this.clearIcon = ((ImageView)findViewById(R.id.header_common_iv_clear));
    this.priceIcon = ((ImageView)findViewById(R.id.header_common_iv_price));
    this.nextButton = ((Button)findViewById(R.id.activity_main_bv_next));
    this.scrollView = ((ScrollView)findViewById(R.id.activity_main_sv));
    this.zeroButton = ((Button)findViewById(R.id.activity_main_bv_0));
    this.oneButton= ((Button)findViewById(R.id.activity_main_bv_1));
    this.twoButton = ((Button)findViewById(R.id.activity_main_bv_2));
    this.threeButton = ((Button)findViewById(R.id.activity_main_bv_3));
    this.fourButton= ((Button)findViewById(R.id.activity_main_bv_4));
    this.fiveButton = ((Button)findViewById(R.id.activity_main_bv_5));
    this.sixButton = ((Button)findViewById(R.id.activity_main_bv_6));
    this.sevenButton = ((Button)findViewById(R.id.activity_main_bv_7));
    this.eightButton = ((Button)findViewById(R.id.activity_main_bv_8));
    this.nineButton = ((Button)findViewById(R.id.activity_main_bv_9));
    this.pipeButton = ((Button)findViewById(R.id.activity_main_bv_I));
    this.doublePipeButton = ((Button)findViewById(R.id.activity_main_bv_II));
    this.triplePipeButton = ((Button)findViewById(R.id.activity_main_bv_III));
    this.dotButton = ((Button)findViewById(R.id.activity_main_bv_dot));
    this.hideButton = ((Button)findViewById(R.id.activity_main_bv_hide));
    this.answerView = ((TextView)findViewById(R.id.activity_main_tv_ans));
    this.quantityView = ((TextView)findViewById(R.id.activity_main_tv_quantity));
    this.hideButton.setOnClickListener(this);
    this.equalsButton.setOnClickListener(this);
    this.eraseButton.setOnClickListener(this);
    this.nextButton.setOnClickListener(this);
    this.zeroButton.setOnClickListener(this);
    this.oneButton.setOnClickListener(this);
    this.twoButton.setOnClickListener(this);
    this.threeButton.setOnClickListener(this);
    this.fourButton.setOnClickListener(this);
    this.fiveButton.setOnClickListener(this);
    this.sixButton.setOnClickListener(this);
    this.sevenButton.setOnClickListener(this);
    this.eightButton.setOnClickListener(this);
    this.nineButton.setOnClickListener(this);
    this.dotButton.setOnClickListener(this);
    this.pipeButton.setOnClickListener(this);
    this.doublePipeButton.setOnClickListener(this);
    this.triplePipeButton.setOnClickListener(this);
    this.clearIcon.setOnClickListener(this);
    this.priceIcon.setOnClickListener(this);
    this.inflater = LayoutInflater.from(getApplicationContext());
    this.bottomView.setVisibility(View.VISIBLE);
    // Runs last because addRow needs the inflater, the container, the row params and the scroll
    // view set above.
    addRow();
  }
  
  /**
   * Reads the total back from the answer text, so it only acts after equals has produced a
   * positive total. A blank answer or a zero total opens nothing. No isCubicMeter extra is sent,
   * so CalculatePrice multiplies by the plain unit price.
   */
  private void openCalculatePrice()
  {
    String answer = this.answerView.getText().toString().trim();
    if (answer.length() > 0 )
    {
      double volume = Double.valueOf(answer);
      if (volume > 0.0D)
      {
        Intent intent = new Intent(this, CalculatePrice.class);
        intent.putExtra("title", getTitle());
        intent.putExtra("volume", volume);
        startActivity(intent);
      }
    }
  }

  /**
   * Does nothing while the selected field is empty. If the field is the NEXT_ROW quantity field of
   * the last row, a row is added instead of moving focus. Otherwise focus goes to the next view
   * found by focusSearch.
   */
  private void moveToNextField()
  {
    if (this.selectedEditText.getText().toString().length() > 0)
    {
      String tag = (String)this.selectedEditText.getTag();
      // The field's direct parent must be the row root inflated in addRow, since that is where the
      // numeric tag is set.
      int rowNumber = Integer.valueOf((String)((LinearLayout)this.selectedEditText.getParent()).getTag());
      if (( tag!= null) && (tag.equalsIgnoreCase("NEXT_ROW")) && (rowNumber == this.rowCount))
      {
        addRow();
        return;
      }
      // The result is null when no field follows.
      this.selectedEditText= ((EditText)this.selectedEditText.focusSearch(View.FOCUS_FORWARD));
      if (this.selectedEditText != null) {
          this.selectedEditText.requestFocus();
      }
    }
  }
  
  private void toggleKeypad()
  {
    // The button reads "H" while the keypad shows and "S" while it is hidden.
    if (this.keypadLayout.getVisibility() == View.GONE)
    {
      this.keypadLayout.setVisibility(View.VISIBLE);
      this.hideButton.setText("H");
      return;
    }
    this.hideButton.setText("S");
    this.keypadLayout.setVisibility(View.GONE);
  }
  
  /**
   * Matches the clicked view by identity against the stored buttons. Next, erase and every key act
   * on selectedEditText.
   */
  public void onClick(View view)
  {
    if (view == this.nextButton) {
      moveToNextField();
    }
    else if (view == this.eraseButton) {
      // Erase clears the whole field, not just the last character.
      this.selectedEditText.setText("");
    } else {
        if (view == this.zeroButton) {
      appendInput("0");
        } else  if(view == this.oneButton){
      appendInput("1");
        }else if (view == this.twoButton) {
      appendInput("2");
        } else if (view == this.threeButton) {
      appendInput("3");
        } else if (view == this.fourButton) {
      appendInput("4");
        } else if (view == this.fiveButton) {
      appendInput("5");
        }else if (view == this.sixButton) {
      appendInput("6");
        } else if (view == this.sevenButton) {
      appendInput("7");
        }else if (view == this.eightButton) {
      appendInput("8");
        }else if (view == this.nineButton) {
      appendInput("9");
        } else if (view == this.dotButton) {
      appendInput(".");
        } else if (view == this.pipeButton) {
      appendInput("|");
        } else if (view == this.doublePipeButton) {
     appendInput("||");
        }else if (view == this.triplePipeButton) {
      appendInput("|||");
        } else if (view == this.equalsButton) {
      calculateTotal();
        } else  if (view == this.clearIcon) {
      clearAll();
        } else if (view == this.hideButton){
      toggleKeypad();
        } else if (view == this.priceIcon)
      openCalculatePrice();
        }
  }
  
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_border_patti);
    initViews();
  }
  
  public void onDestroy()
  {
    super.onDestroy();
  }
  
  /**
   * Only gaining focus changes the target, so losing focus leaves selectedEditText on the old
   * field until another field takes focus.
   */
  public void onFocusChange(View view, boolean hasFocus)
  {
    if (hasFocus)
      setSelectedEditText(view);
  }
  
  public void onPause()
  {
    super.onPause();
  }
  
  public void onResume()
  {
    super.onResume();
  }
  
  /**
   * Focus listeners are attached only to the two EditText fields created in addRow, which is what
   * the cast here relies on.
   */
  public void setSelectedEditText(View view)
  {
    this.selectedEditText = (EditText)view;
  }
}
