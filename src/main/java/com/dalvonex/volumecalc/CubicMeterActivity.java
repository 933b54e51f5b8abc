/*
 * Runs a keypad-driven volume calculator on the layout shared with the cubic feet screen. Digit,
 * dot and bar buttons fill the field last focused, and rows of length and quantity are added to
 * llContainer as Next moves past the last one. On equals, calculate parses width, height and every
 * row after child 0, sums length times quantity, and scales the product by fixed factors into a
 * volume shown to three decimals. The shown total length is rescaled as well. The price button
 * reads the displayed volume back and sends it to CalculatePrice with the isCubicMeter flag set.
 */
package com.dalvonex.volumecalc;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup.LayoutParams;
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

/**
 * Button dispatch in onClick relies on this single listener comparing views by identity against
 * the stored fields.
 */
public class CubicMeterActivity extends BaseActivity implements
        OnClickListener, OnFocusChangeListener {

    /**
     * focusedET receives keypad input and follows focus gains and moveNext; losing focus never
     * clears it.
     */
    private EditText focusedET, etHeight, etWidth;
    private TextView tvAns, tvQuantity, tvLength;
    /**
     * Three decimals. Locale.US keeps '.' as the separator, so openPrice can parse the text in
     * tvAns back with Double.valueOf.
     */
    private DecimalFormat df = new DecimalFormat("0.000", new DecimalFormatSymbols(Locale.US));

    /**
     * Replaces an empty string with "0" so a blank field counts as zero; null passes through
     * unchanged.
     */
    private String valOrZero(String inputValue) {
        if(inputValue != null && inputValue.length() == 0) {
            inputValue = "0";
        }
        return inputValue;
    }

    /**
     * Each new row is tagged with the incremented rowCounter, so the newest row's tag always
     * matches it. The row initViews adds gets "2".
     */
    private void addRow() {
        rowCounter++;
        View row = inflater.inflate(R.layout.row_item, null);
        EditText editText1 = ((EditText) row.findViewById(R.id.row_item_et_1));
        EditText editText2 = ((EditText) row.findViewById(R.id.row_item_et_2));

        editText1.setRawInputType(InputType.TYPE_CLASS_TEXT);
        editText1.setTextIsSelectable(true);

        editText2.setRawInputType(InputType.TYPE_CLASS_TEXT);
        editText2.setTextIsSelectable(true);
        // Marking only the quantity field makes Next on the last row's quantity append another
        // row.
        editText2.setTag("NEXT_ROW");

        editText1.setOnFocusChangeListener(this);
        editText2.setOnFocusChangeListener(this);

        row.setTag(rowCounter + "");
        llContainer.addView(row, rowParams);

        // Posted so it runs after the new row is laid out: it scrolls to the bottom and focuses the
        // new row's length field. Only from the second added row on, so the width field keeps the
        // first focus.
        if (rowCounter > 2)
            scrollView.post(new CubicMeterScrollRunnable(this, editText1));

    }

    /**
     * The alert is skipped while the activity is finishing, but the results are still cleared when
     * clearData is true.
     */
    private void showMessage(String msg, boolean clearData) {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle(getString(R.string.app_name));
        alertDialog.setMessage(msg);
        alertDialog.setButton(Dialog.BUTTON_NEUTRAL, getString(android.R.string.ok), new CubicMeterDismissListener(this));
        if (!isFinishing())
            alertDialog.show();

        if (clearData) clearResults();
    }

    /**
     * Adds a quarter per trailing bar to the number before them. Zero bars, or more than three,
     * give the number alone.
     */
    private double toDecimal(String inputStr) {
        // Example
        // 3 ||| to 3.75
        // 3 to 3
        // 2 || to 2.5

        double additionVal = 0;
        // The bar count is the length lost when bars are removed: "2||" drops from 3 to 1
        // characters, which is 2 bars.
        int numberOfInputBars = inputStr.length()
                - inputStr.replace("|", "").length();

        // The number is parsed as a float and widened, so it keeps only float precision.
        double mainVal = Float
                .valueOf(inputStr.replace("|", ""));

        switch (numberOfInputBars) {
            case 1:
                additionVal = 0.25;
                break;
            case 2:
                additionVal = 0.50;
                break;
            case 3:
                additionVal = 0.75;
                break;
            default:
                // break out... no fractional conversion needed
                return mainVal;
        }

        return mainVal + additionVal;
    }

    /**
     * Totals are zeroed first, so repeated presses don't add onto an earlier result. Empty fields
     * read as 0 through valOrZero.
     */
    private void calculate() {
        resetValues();

        String widthInputString = etWidth.getText().toString().trim();
        widthInputString = valOrZero(widthInputString);

        String heightInputString = etHeight.getText().toString().trim();
        heightInputString = valOrZero(heightInputString);

        if (widthInputString.length() != 0 && heightInputString.length() != 0) {

            // Width and height to decimal
            if (widthInputString.contains("|"))
                width = toDecimal(widthInputString);
            else
                width = Double.valueOf(widthInputString);

            if (heightInputString.contains("|"))
                height = toDecimal(heightInputString);
            else
                height = Double.valueOf(heightInputString);

        } else {
            showMessage(getString(R.string.please_fill_all_the_fields), true);
            return;
        }

        // rowCounter is 2 or more once initViews has added its first row.
        if (rowCounter >= 2) {
            int childCount = llContainer.getChildCount();

            // Child 0 is not a row and is passed over; reset keeps that same child.
            for (int i = 0; i < childCount; i++) {
                if (i > 0) {
                    View rowView = llContainer.getChildAt(i);
                    EditText etLenth = (EditText) rowView.findViewById(R.id.row_item_et_1);
                    EditText etQuantity = (EditText) rowView.findViewById(R.id.row_item_et_2);

                    String lengthInputString = etLenth.getText().toString().trim();
                    String quantityInputString = etQuantity.getText().toString().trim();

                    lengthInputString = valOrZero(lengthInputString);
                    quantityInputString = valOrZero(quantityInputString);

                    if (lengthInputString.length() == 0 || quantityInputString.length() == 0) {
                        showMessage(getString(R.string.please_fill_all_the_fields), true);
                        return;
                    }

                    double length = lengthInputString.contains("|")?
                            toDecimal(lengthInputString) : Double.valueOf(lengthInputString);

                    // Quantity must be whole: appendTxt refuses dots and bars in quantity fields.
                    long quantity = Long.valueOf(quantityInputString) ;
                    // Rows (2, 5) and ("1|", 4) add 2×5 + 1.25×4 = 15 to the length, and 9 to the
                    // quantity.
                    totalLength += length * quantity;
                    totalQuantity += quantity;
                }
            }

            // A local, not a field; openPrice reads the result back from tvAns. Width 10, height
            // 10 and total length 10 give 1000 × 6.4516 × 0.01 ≈ 64.516. The float literals are
            // widened to double, so the product carries float rounding before df shows "64.516".
            double ans = width * height * totalLength * 6.4516f * 0.01f;
            tvAns.setText(df.format(ans));
            tvQuantity.setText(totalQuantity + "");
            // Scaled only after the volume is computed, so it changes just the displayed length:
            // 10 becomes about 32.8, shown as "32.800". The field holds the scaled value until the
            // next resetValues.
            totalLength = totalLength * 3.28f;
            tvLength.setText(df.format(totalLength));

            if (rowCounter >= 2)
                vBottom.setVisibility(View.VISIBLE);

        } else {
            showMessage(getString(R.string.please_fill_all_the_fields), true);
            return;
        }

    }

    /**
     * Keeps child 0, drops every row and empties width and height. rowCounter returns to 1 before
     * addRow so the new row is tagged "2".
     */
    private void reset() {
        llContainer.removeViews(1, llContainer.getChildCount() - 1);
        etHeight.setText("");
        etWidth.setText("");
        etWidth.requestFocus();
        vBottom.setVisibility(View.GONE);
        rowCounter = 1;
        clearResults();
        addRow();
    }

    /**
     * Builds the focused field's new text from the keypad token and then writes it back.
     */
    private void appendTxt(String text) {
        String inputVal = focusedET.getText().toString().trim();

        // Text ending in bars accepts nothing more.
        if (inputVal.contains("|")) return;

        // Quantity fields take digits only.
        if ((text.contains(".") && focusedET.getId() == R.id.row_item_et_2) ||
                (text.contains("|") && focusedET.getId() == R.id.row_item_et_2))
            return;

        // Only one dot is allowed, and no bars after a dot, so bars only ever follow a whole
        // number typed on the keypad.
        if (inputVal.contains(".") && text.contains(".")) return;
        if (inputVal.contains(".") && text.contains("|")) return;

        // A leading zero is added before a bar or dot on an empty field: "." becomes "0." and "||"
        // becomes "0||".
        if (inputVal.length() == 0 && text.contains("|"))
            text = "0" + text;

        if (inputVal.length() == 0 && text.contains("."))
            text = "0" + text;

        inputVal += text;

        focusedET.setText(inputVal);
        // Moves the cursor to the end of the replaced text.
        focusedET.setSelection(focusedET.getText().length());
    }

    private void clearResults() {
        tvAns.setText("");
        tvLength.setText("");
        tvQuantity.setText("");
        resetValues();
    }

    /**
     * There is no stored answer to zero here, since the volume lives only in tvAns.
     */
    private void resetValues() {
        height = 0;
        width = 0;
        totalLength = 0;
        totalQuantity = 0;
    }

    /**
     * Equals the row count plus one and matches the newest row's tag.
     */
    private int rowCounter = 1;
    private double height, width, totalLength;
    private long totalQuantity;

    private LayoutInflater inflater;
    private LinearLayout.LayoutParams rowParams;
    ScrollView scrollView;
    private LinearLayout llContainer, llKeypad;
    private View vBottom;

    private Button btnNext, equalsButton,
            hideButton, digit0Button, digit1Button,
            digit2Button, digit3Button, digit4Button,
            digit5Button, digit6Button, digit7Button,
            digit8Button, digit9Button, romanI,
            romanII, romanIII, dotButton;

    private ImageButton eraseButton;
    private ImageView clearButton, priceButton;

    private void initViews() {
        // Full-width rows with wrapped height and zero margins, shared by every addRow.
        rowParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        rowParams.setMargins(0, 0, 0, 0);

        ((TextView)findViewById(R.id.header_common_tv_title)).setText(getTitle());

        llContainer = (LinearLayout) findViewById(R.id.activity_main_ll_top);
        llKeypad = (LinearLayout) findViewById(R.id.activity_main_ll_keypad);

        vBottom = findViewById(R.id.activity_home_v_bottom);

        equalsButton = (Button) findViewById(R.id.activity_main_bv_euals);
        eraseButton = (ImageButton) findViewById(R.id.activity_main_bv_erase);
        clearButton = (ImageView) findViewById(R.id.header_common_iv_clear);
        priceButton = (ImageView) findViewById(R.id.header_common_iv_price);
        btnNext = (Button) findViewById(R.id.activity_main_bv_next);

        etHeight = (EditText) findViewById(R.id.activity_main_et_height);
        etWidth = (EditText) findViewById(R.id.activity_main_et_width);
        scrollView = (ScrollView) findViewById(R.id.activity_main_sv);

        digit0Button = (Button) findViewById(R.id.activity_main_bv_0);
        digit1Button = (Button) findViewById(R.id.activity_main_bv_1);
        digit2Button = (Button) findViewById(R.id.activity_main_bv_2);
        digit3Button = (Button) findViewById(R.id.activity_main_bv_3);
        digit4Button = (Button) findViewById(R.id.activity_main_bv_4);
        digit5Button = (Button) findViewById(R.id.activity_main_bv_5);
        digit6Button = (Button) findViewById(R.id.activity_main_bv_6);
        digit7Button = (Button) findViewById(R.id.activity_main_bv_7);
        digit8Button = (Button) findViewById(R.id.activity_main_bv_8);
        digit9Button = (Button) findViewById(R.id.activity_main_bv_9);

        romanI = (Button) findViewById(R.id.activity_main_bv_I);
        romanII = (Button) findViewById(R.id.activity_main_bv_II);
        romanIII = (Button) findViewById(R.id.activity_main_bv_III);
        dotButton = (Button) findViewById(R.id.activity_main_bv_dot);
        hideButton = (Button) findViewById(R.id.activity_main_bv_hide);

        tvAns = (TextView) findViewById(R.id.activity_main_tv_ans);
        ((TextView) findViewById(R.id.activity_qubic_feet_tv_ans_lbl)).setText(getString(R.string.c_meter));
        tvLength = (TextView) findViewById(R.id.activity_main_tv_length);
        tvQuantity = (TextView) findViewById(R.id.activity_main_tv_quantity);

        // Height takes the NEXT_ROW marker too, so moveNext applies its last-row test to it using
        // the parent's tag.
        etHeight.setTag("NEXT_ROW");

        hideButton.setOnClickListener(this);
        equalsButton.setOnClickListener(this);
        eraseButton.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        digit0Button.setOnClickListener(this);
        digit1Button.setOnClickListener(this);
        digit2Button.setOnClickListener(this);
        digit3Button.setOnClickListener(this);
        digit4Button.setOnClickListener(this);
        digit5Button.setOnClickListener(this);
        digit6Button.setOnClickListener(this);
        digit7Button.setOnClickListener(this);
        digit8Button.setOnClickListener(this);
        digit9Button.setOnClickListener(this);
        dotButton.setOnClickListener(this);
        romanI.setOnClickListener(this);
        romanII.setOnClickListener(this);
        romanIII.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        priceButton.setOnClickListener(this);

        etHeight.setOnFocusChangeListener(this);
        etWidth.setOnFocusChangeListener(this);

        etWidth.setRawInputType(InputType.TYPE_CLASS_TEXT);
        etWidth.setTextIsSelectable(true);

        etHeight.setRawInputType(InputType.TYPE_CLASS_TEXT);
        etHeight.setTextIsSelectable(true);

        // The inflater has to be set before the first addRow, which moves rowCounter from 1 to 2
        // without posting a scroll.
        inflater = LayoutInflater.from(getApplicationContext());
        addRow();

        // Width is focused last, so keypad input begins there.
        etWidth.requestFocus();
    }

    /**
     * Reads the volume from the displayed answer, so empty text after a clear, or before any
     * calculation, opens nothing. A positive value goes to CalculatePrice with the title and
     * isCubicMeter set to true.
     */
    private void openPrice() {
        String text = tvAns.getText().toString().trim();
        if (text.length() > 0) {
            double vol = Double.valueOf(text);
            if (vol > 0) {
                Intent globalIntent = new Intent(CubicMeterActivity.this, CalculatePrice.class);
                globalIntent.putExtra("title", this.getTitle());
                globalIntent.putExtra("volume", vol);
                globalIntent.putExtra("isCubicMeter", true);
                startActivity(globalIntent);
            }
        }
    }

    /**
     * An empty field ignores Next. A NEXT_ROW field in the row tagged rowCounter gets a new row
     * after it. Any other field passes focus forward, and focusedET becomes the focusSearch
     * result, even null.
     */
    private void moveNext() {
        String text = focusedET.getText().toString();
        if (text.length() > 0) {
            String tag = (String) focusedET.getTag();
            int pTag = Integer.valueOf((String) ((LinearLayout) focusedET.getParent()).getTag());
            if (tag != null && tag.equalsIgnoreCase("NEXT_ROW")
                    && pTag == rowCounter) {
                addRow();
            } else {
                focusedET = (EditText) focusedET
                                        .focusSearch(View.FOCUS_FORWARD);
                if (focusedET != null) focusedET.requestFocus();
            }
        }

    }

    /**
     * The keypad's visibility flips, with the button label switching to "H" when it is shown and
     * "S" when it is hidden.
     */
    private void toggleKeypad() {
        if (llKeypad.getVisibility() == View.GONE) {
            llKeypad.setVisibility(View.VISIBLE);
            hideButton.setText("H");
        } else {
            hideButton.setText("S");
            llKeypad.setVisibility(View.GONE);
        }
    }

    /**
     * Erase clears the entire focused field, not a single character.
     */
    public void onClick(View v) {
        if (v == btnNext) {
            moveNext();
        } else if (v == eraseButton) {
            focusedET.setText("");
        } else if (v == digit0Button) {
            appendTxt("0");
        } else if (v == digit1Button) {
            appendTxt("1");
        } else if (v == digit2Button) {
            appendTxt("2");
        } else if (v == digit3Button) {
            appendTxt("3");
        } else if (v == digit4Button) {
            appendTxt("4");
        } else if (v == digit5Button) {
            appendTxt("5");
        } else if (v == digit6Button) {
            appendTxt("6");
        } else if (v == digit7Button) {
            appendTxt("7");
        } else if (v == digit8Button) {
            appendTxt("8");
        } else if (v == digit9Button) {
            appendTxt("9");
        } else if (v == dotButton) {
            appendTxt(".");
        } else if (v == romanI) {
            appendTxt("|");
        } else if (v == romanII) {
            appendTxt("||");
        } else if (v == romanIII) {
            appendTxt("|||");
        } else if (v == equalsButton) {
            calculate();
        } else if (v == clearButton) {
            reset();
        } else if (v == hideButton) {
            toggleKeypad();
        } else if (v == priceButton) {
            openPrice();
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same layout id as the cubic feet screen; initViews relabels the answer with the
        // c_meter string. The layout must be set before initViews looks up views.
        setContentView(R.layout.activity_qubic_feet);
        initViews();
    }

    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Only a gain of focus updates the target, so the last focused field stays current.
     */
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus)
            focusedET = (EditText) v;
    }

    public void onPause() {
        super.onPause();
    }

    public void onResume() {
        super.onResume();
    }

    /**
     * Replaces the keypad target directly, with no focus event involved.
     */
    public void setSelectedEditText(View editText1) {
        focusedET = (EditText) editText1;
    }

}
