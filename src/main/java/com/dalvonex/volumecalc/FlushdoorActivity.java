/*
 * Calculator screen where each row holds a height, a width and a quantity, entered through an
 * on-screen keypad. Every keypad press arrives in onClick. Digits, the dot and the bar keys pass
 * through appendInput, which writes into selectedEditText, the field that onFocusChange last
 * recorded as focused. Next moves focus forward, and it adds a row when pressed on the last row's
 * quantity field. Equals runs calculate, which sums height times width times quantity over all
 * rows, divides the sum by 144, and shows that result together with the summed quantity. rowCount
 * must match the number of rows, because row tags and moveToNextField are compared against it.
 */
package com.dalvonex.volumecalc;

import android.app.AlertDialog;
import android.content.DialogInterface;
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

public class FlushdoorActivity extends BaseActivity implements View.OnFocusChangeListener, View.OnClickListener {

    private LayoutInflater inflater;
    private LinearLayout topLayout, keypadLayout;
    private View bottomDivider;
    private int rowCount = 0;
    /**
     * US symbols keep '.' as the decimal separator in every device locale, so openPriceActivity
     * can read the formatted answer back with Double.valueOf. Two decimal places are always shown,
     * so 42 becomes "42.00".
     */
    private DecimalFormat formatter = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
    private double totalVolume;
    private long totalQuantity;
    private Button equalsButton, nextButton, dotButton, oneButton, twoButton, threeButton, fourButton, fiveButton, sixButton, sevenButton, eightButton, nineButton, zeroButton, oneBarButton,
            twoBarButton, threeBarButton, hideButton;
    private EditText selectedEditText;
    private ImageButton eraseButton;
    private TextView quantityText, answerText;
    private LinearLayout.LayoutParams rowParams;
    private ImageView priceIcon, clearIcon;
    /**
     * Package-visible because FlushdoorScrollRunnable scrolls it after a row is added.
     */
    ScrollView scrollView;

    private String formatNumber(double num) {
        return formatter.format(num);
    }

    /**
     * Blank fields count as zero in calculate; a null passes through unchanged.
     */
    private String emptyToZero(String val) {
        if (val != null && val.length() == 0) {
            val = "0";
        }
        return val;
    }

    // Inflate new row
    private void addRow() {
        // The count is bumped before tagging, so the new row's tag equals rowCount;
        // moveToNextField only adds a row from the quantity field of the row whose tag matches.
        rowCount++;
        // Inflated without a parent; rowParams supplies the layout params when the row is added
        // below.
        View v = inflater.inflate(R.layout.row_flush_door, null);
        EditText heightEt = (EditText) v.findViewById(R.id.row_item_et_1);
        EditText widthEt = (EditText) v.findViewById(R.id.row_item_et_2);
        EditText quantityEt = (EditText) v.findViewById(R.id.row_item_et_3);
        widthEt.setHint(getString(R.string.width));
        heightEt.setHint(getString(R.string.height));
        heightEt.setRawInputType(InputType.TYPE_CLASS_TEXT);
        heightEt.setTextIsSelectable(true);
        widthEt.setRawInputType(InputType.TYPE_CLASS_TEXT);
        widthEt.setTextIsSelectable(true);

        quantityEt.setRawInputType(InputType.TYPE_CLASS_TEXT);
        quantityEt.setTextIsSelectable(true);
        // Marks the quantity field as the last field in its row; moveToNextField checks this tag.
        quantityEt.setTag("NEXT_ROW");

        // Every field reports focus changes here, so onFocusChange can record it as the target for
        // keypad input.
        heightEt.setOnFocusChangeListener(this);
        widthEt.setOnFocusChangeListener(this);
        quantityEt.setOnFocusChangeListener(this);

        v.setTag("" + rowCount);

        // Add row to top layout.
        topLayout.addView(v, rowParams);
        // Posted so that scrolling and focusing the new height field happen after the row is laid
        // out; the focus change also makes that field selectedEditText.
        scrollView.post(new FlushdoorScrollRunnable(FlushdoorActivity.this, heightEt));
    }

    /**
     * Shows a one-button dialog unless the activity is finishing. When isClearValue is set, the
     * shown results and totals are cleared whether or not the dialog appears.
     */
    private void showMessage(String message, final boolean isClearValue) {
        AlertDialog alertDialog = new AlertDialog.Builder(FlushdoorActivity.this).create();
        alertDialog.setTitle(getString(R.string.app_name));
        alertDialog.setMessage(message);
        alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, getString(android.R.string.ok), new FlushdoorDismissListener(FlushdoorActivity.this));

        if (!isFinishing()) {
            alertDialog.show();
        }

        if (isClearValue) {
            clearResults();
        }

    }

    // Each '|' stands for a quarter added to the number
    private double parseBars(String value) {
        double floatVal = 0.0f;

        // Counts the bars by how much the length shrinks when they are removed, parses the
        // remaining digits, then adds 0.25 per bar for one to three bars; for example, "7||" gives
        // 7 + 0.5 = 7.5. Through appendInput, bars only come after digits (a leading bar gets a
        // "0"), and nothing can be added after them, so the remainder is never empty.
        int noOfSlash = value.length() - (value.replace("|", "").length());
        floatVal = Float.valueOf(value.replace("|", ""));
        if (noOfSlash == 1) {
            floatVal += 0.25;
        } else if (noOfSlash == 2) {
            floatVal += 0.5;
        } else if (noOfSlash == 3) {
            floatVal += 0.75;
        }

        return floatVal;
    }

    // Calculate
    private void calculate() {
        // Reset current values.
        resetTotals();
        if (rowCount >= 1) {
            // Totals were zeroed just above, so every press of equals recomputes from the current
            // rows only.
            for (int i = 0; i < topLayout.getChildCount(); i++) {
                // Get reference to child row
                View row = topLayout.getChildAt(i);
                EditText heightEt = (EditText) row.findViewById(R.id.row_item_et_1);
                EditText widthEt = (EditText) row.findViewById(R.id.row_item_et_2);
                EditText quantityEt = (EditText) row.findViewById(R.id.row_item_et_3);

                // Blank fields become "0" here, so an empty row adds nothing to the volume.
                String height = heightEt.getText().toString().trim();
                height = emptyToZero(height);
                String width = widthEt.getText().toString().trim();
                width = emptyToZero(width);
                String quantity = quantityEt.getText().toString().trim();
                quantity = emptyToZero(quantity);
                if (height.length() == 0 || width.length() == 0 || quantity.length() == 0) {
                    showMessage(getString(R.string.please_fill_all_the_fields), true);
                    return;
                }

                double floatVal = 0.0f;
                // Values with bars go through parseBars; plain numbers such as "7.5" parse
                // directly.
                if (height.contains("|")) {
                    floatVal = parseBars(height);
                } else {
                    floatVal = Double.valueOf(height);
                }
                height = "" + floatVal;
                if (width.contains("|")) {
                    floatVal = parseBars(width);
                } else {
                    floatVal = Double.valueOf(width);
                }

                width = "" + floatVal;
                // The keypad refuses '.' and bars in the quantity field, so it holds digits only
                // and parses as a whole count.
                long quan = Long.valueOf(quantity);

                // Add this row's total to the sum
                totalVolume += (Double.valueOf(height) * Double.valueOf(width) * quan);
                totalQuantity += quan;
            }
            // Continuing the example, 6048 / 144 shows as 42.00, and the quantity total shows 2.
            double result = totalVolume / 144;
            answerText.setText(formatNumber(result));
            quantityText.setText(totalQuantity + "");
        } else {
            showMessage(getString(R.string.please_fill_all_the_fields), true);
            return;
        }

    }

    private void clearAll() {
        // rowCount returns to 0 before addRow, so the fresh row is tagged "1" and counts as the
        // last row for moveToNextField.
        topLayout.removeAllViews();
        rowCount = 0;
        addRow();
        clearResults();
    }

    /**
     * Applies the keypad entry rules to the focused field before appending. Once a bar is present,
     * the field takes no more input. The quantity field takes neither '.' nor bars. Only one '.'
     * is allowed, and bars cannot follow a '.'. A leading '.' or bar gets a "0" in front, so "."
     * becomes "0." and "||" becomes "0||". The cursor then moves to the end.
     */
    private void appendInput(String str) {

        String enString = selectedEditText.getText().toString().trim();
        if (enString.contains("|")) {
            return;
        }

        if (str.contains(".") && selectedEditText.getId() == R.id.row_item_et_3) {
            return;
        }

        if (str.contains("|") && selectedEditText.getId() == R.id.row_item_et_3) {
            return;
        }

        if (enString.contains(".") && str.contains(".")) {
            return;
        }
        if (enString.contains(".") && str.contains("|")) {
            return;
        }
        if (enString.length() == 0 && str.contains("|")) {
            str = "0" + str;
        } else if (enString.length() == 0 && str.contains(".")) {
            str = "0" + str;
        }
        selectedEditText.setText(enString + str);
        selectedEditText.setSelection(selectedEditText.getText().length());
    }

    private void clearResults() {
        answerText.setText("");
        quantityText.setText("");
        resetTotals();
    }

    private void resetTotals() {
        totalVolume = 0;
        totalQuantity = 0;
    }

    // Initialize layout
    private void initViews() {
        // Rows fill the width and wrap their height; these params are reused for every added row.
        rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        rowParams.setMargins(0, 0, 0, 0);
        ((TextView) findViewById(R.id.header_common_tv_title)).setText(getTitle());
        topLayout = (LinearLayout) findViewById(R.id.activity_main_ll_top);
        keypadLayout = (LinearLayout) findViewById(R.id.activity_main_ll_keypad);
        bottomDivider = findViewById(R.id.activity_home_v_bottom);
        equalsButton = (Button) findViewById(R.id.activity_main_bv_euals);
        eraseButton = (ImageButton) findViewById(R.id.activity_main_bv_erase);
        clearIcon = (ImageView) findViewById(R.id.header_common_iv_clear);
        priceIcon = (ImageView) findViewById(R.id.header_common_iv_price);
        nextButton = (Button) findViewById(R.id.activity_main_bv_next);
        scrollView = (ScrollView) findViewById(R.id.activity_main_sv);
        zeroButton = (Button) findViewById(R.id.activity_main_bv_0);
        oneButton = (Button) findViewById(R.id.activity_main_bv_1);
        twoButton = (Button) findViewById(R.id.activity_main_bv_2);
        threeButton = (Button) findViewById(R.id.activity_main_bv_3);
        fourButton = (Button) findViewById(R.id.activity_main_bv_4);
        fiveButton = (Button) findViewById(R.id.activity_main_bv_5);
        sixButton = (Button) findViewById(R.id.activity_main_bv_6);
        sevenButton = (Button) findViewById(R.id.activity_main_bv_7);
        eightButton = (Button) findViewById(R.id.activity_main_bv_8);
        nineButton = (Button) findViewById(R.id.activity_main_bv_9);
        oneBarButton = (Button) findViewById(R.id.activity_main_bv_I);
        twoBarButton = (Button) findViewById(R.id.activity_main_bv_II);
        threeBarButton = (Button) findViewById(R.id.activity_main_bv_III);
        dotButton = (Button) findViewById(R.id.activity_main_bv_dot);
        hideButton = (Button) findViewById(R.id.activity_main_bv_hide);
        answerText = (TextView) findViewById(R.id.activity_main_tv_ans);
        quantityText = (TextView) findViewById(R.id.activity_main_tv_quantity);

        // Keypad button listeners
        hideButton.setOnClickListener(this);
        equalsButton.setOnClickListener(this);
        eraseButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        zeroButton.setOnClickListener(this);
        oneButton.setOnClickListener(this);
        twoButton.setOnClickListener(this);
        threeButton.setOnClickListener(this);
        fourButton.setOnClickListener(this);
        fiveButton.setOnClickListener(this);
        sixButton.setOnClickListener(this);
        sevenButton.setOnClickListener(this);
        eightButton.setOnClickListener(this);
        nineButton.setOnClickListener(this);
        dotButton.setOnClickListener(this);
        oneBarButton.setOnClickListener(this);
        twoBarButton.setOnClickListener(this);
        threeBarButton.setOnClickListener(this);

        clearIcon.setOnClickListener(this);
        priceIcon.setOnClickListener(this);

        // Must be set before addRow, which inflates rows through it; the first row is added last,
        // once every view is bound.
        inflater = LayoutInflater.from(getApplicationContext());
        bottomDivider.setVisibility(View.VISIBLE);
        addRow();

    }

    private void openPriceActivity() {
        // Reads the formatted answer back; an empty answer, or a total of zero or less, starts
        // nothing.
        String value = answerText.getText().toString().trim();
        if (value.length() > 0) {
            double cft = Double.valueOf(value);
            if (cft > 0) {
                // CalculatePrice receives this screen's title under the "title" extra and the
                // volume as a double under the "volume" extra.
                Intent intent = new Intent(FlushdoorActivity.this, CalculatePrice.class);
                intent.putExtra("title", getTitle());
                intent.putExtra("volume", cft);
                startActivity(intent);
            }
        }
    }

    private void moveToNextField() {
        // An empty field blocks moving on.
        if (selectedEditText.getText().toString().length() > 0) {

            // Check if we need to add a row or just move focus to the next EditText
            String tag = (String) selectedEditText.getTag();

            // The field's direct parent must be the inflated row root, whose tag addRow set to its
            // row number.
            int rowNumber = Integer.valueOf((String) ((LinearLayout) selectedEditText.getParent()).getTag());
            // Next from the last row's quantity field adds a row, which then focuses its own
            // height field. From anywhere else, focus moves to the next focusable view, and
            // selectedEditText becomes null if none is found.
            if (tag != null && tag.equalsIgnoreCase("NEXT_ROW") && (rowNumber == rowCount)) {
                addRow();
            } else {
                selectedEditText = (EditText) selectedEditText.focusSearch(View.FOCUS_FORWARD);
                if (selectedEditText != null) {
                    selectedEditText.requestFocus();
                }

            }
        }

    }

    /**
     * Shows or hides the keypad, labelling the hide button "H" while the keypad is visible and "S"
     * while it is gone.
     */
    private void toggleKeypad() {
        if (keypadLayout.getVisibility() == View.GONE) {
            keypadLayout.setVisibility(View.VISIBLE);
            hideButton.setText("H");

        } else {
            hideButton.setText("S");
            keypadLayout.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flushdoor);
        initViews();
    }

    /**
     * Next and erase act directly, and erase clears the whole field. Keypad characters fall
     * through to appendInput, while equals, clear, hide and price each run their action and return
     * before any append.
     */
    @Override
    public void onClick(View v) {
        String label = "";
        if (v == nextButton) {
            moveToNextField();
        } else if (v == eraseButton) {
            selectedEditText.setText("");
        } else {
            if (v == zeroButton) {
                label = "0";
            } else if (v == oneButton) {
                label = "1";
            } else if (v == twoButton) {
                label = "2";
            } else if (v == threeButton) {
                label = "3";
            } else if (v == fourButton) {
                label = "4";
            } else if (v == fiveButton) {
                label = "5";
            } else if (v == sixButton) {
                label = "6";
            } else if (v == sevenButton) {
                label = "7";
            } else if (v == eightButton) {
                label = "8";
            } else if (v == nineButton) {
                label = "9";
            } else if (v == dotButton) {
                label = ".";
            } else if (v == oneBarButton) {
                label = "|";
            } else if (v == twoBarButton) {
                label = "||";
            } else if (v == threeBarButton) {
                label = "|||";
            } else if (v == equalsButton) {
                calculate();
                return;
            } else if (v == clearIcon) {
                clearAll();
                return;
            } else if (v == hideButton) {
                toggleKeypad();
                return;
            } else if (v == priceIcon) {
                openPriceActivity();
                return;
            } else {
                // Any other view is ignored.
                return;
            }

            appendInput(label);
        }

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * Lets other code choose the field that keypad input is written to.
     */
    public void setSelectedEditText(View v) {
        selectedEditText = (EditText) v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Only gaining focus updates the target; losing focus leaves selectedEditText as it was.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            selectedEditText = (EditText) v;
        }

    }
}
