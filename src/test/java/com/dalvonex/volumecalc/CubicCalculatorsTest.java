/*
 * Runs the cubic feet and cubic meter calculators through the Screens keypad driver. The tests
 * cover input rules, moving between the width, height and row fields with Next, the totals each
 * unit computes from the same key sequence, clearing, hiding the keypad and handing the volume to
 * the price screen. ROWS is also typed by CalculatePriceTest, so the volumes asserted here (4.50
 * and 41.806) are the ones priced there.
 */
package com.dalvonex.volumecalc;

import static com.dalvonex.volumecalc.Screens.field;
import static com.dalvonex.volumecalc.Screens.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Cubic feet and cubic meter share the layout, the keypad and the row handling. */
@RunWith(RobolectricTestRunner.class)
public class CubicCalculatorsTest {

    /**
     * The order matters: priceOpensWithTheVolume matches its expected volumes and the isCubicMeter
     * flag to this list by index.
     */
    private static final List<Class<? extends Activity>> BOTH =
            Arrays.asList(CubicFeetActivity.class, CubicMeterActivity.class);

    /** Width 12, height 6, rows 2 x 3 and 1.5 x 2. */
    static final String ROWS = "12n6n2n3n1.5n2=";

    @Test
    public void keypadRules() {
        for (Class<? extends Activity> screen : BOTH) {
            Activity calculator = Screens.start(screen);
            // Width is the value field; the quantity is the second field of child 1, as data rows
            // here start at child 1, tagged "2".
            Screens.checkKeypadRules(calculator,
                    calculator.findViewById(R.id.activity_main_et_width),
                    field(calculator, 1, R.id.row_item_et_2));
        }
    }

    @Test
    public void nextMovesForwardAndAddsRowsAtTheEnd() {
        for (Class<? extends Activity> screen : BOTH) {
            Activity calculator = Screens.start(screen);
            // Trace: the first "n" on an empty width stays put, "12" fills the width, "n" moves to
            // the height, "6" fills it, "n" moves to the first row's first field, and "2" fills
            // that.
            Screens.type(calculator, "n12n6n2");
            assertEquals("an empty field does not move on", "12",
                    Screens.text(calculator, R.id.activity_main_et_width));
            assertEquals("2", field(calculator, 1, R.id.row_item_et_1).getText().toString());
            // "n" moves to that row's quantity and "3" fills it; the next "n" on the last row's
            // quantity appends a third child tagged "3" and focuses it, so "7" lands there.
            Screens.type(calculator, "n3n7");
            assertEquals(3, rows(calculator).getChildCount());
            assertEquals("3", rows(calculator).getChildAt(2).getTag());
            assertEquals("the keypad types into the new row", "7",
                    field(calculator, 2, R.id.row_item_et_1).getText().toString());

            // Next from a quantity that is not in the last row moves focus to the following row
            // and appends nothing.
            field(calculator, 1, R.id.row_item_et_2).requestFocus();
            Screens.type(calculator, "n");
            assertEquals("an earlier row's quantity moves on", 3, rows(calculator).getChildCount());
            assertTrue(field(calculator, 2, R.id.row_item_et_1).isFocused());
        }
    }

    @Test
    public void cubicFeetTotals() {
        Activity feet = Screens.start(CubicFeetActivity.class);
        // The result panel stays hidden until a total has been computed.
        assertEquals(View.GONE, feet.findViewById(R.id.activity_home_v_bottom).getVisibility());
        Screens.type(feet, ROWS);
        assertEquals("C.Feet :", Screens.text(feet, R.id.activity_qubic_feet_tv_ans_lbl));
        // Row lengths weighted by quantity give 2 x 3 + 1.5 x 2 = 9, the quantities give 3 + 2 =
        // 5, and 12 x 6 x 9 / 144 = 4.50.
        assertEquals("4.50", Screens.text(feet, R.id.activity_main_tv_ans));
        assertEquals("9.00", Screens.text(feet, R.id.activity_main_tv_length));
        assertEquals("5", Screens.text(feet, R.id.activity_main_tv_quantity));
        assertEquals(View.VISIBLE, feet.findViewById(R.id.activity_home_v_bottom).getVisibility());

        // A second "=" with no new input recomputes the same total instead of adding to it.
        Screens.type(feet, "=");
        assertEquals("pressing = again gives the same", "4.50",
                Screens.text(feet, R.id.activity_main_tv_ans));

        Activity bars = Screens.start(CubicFeetActivity.class);
        // Bars add fractions, so 6|| is read as 6.5 and 2| as 2.25: 6.5 x 12 x 2.25 x 3 / 144 =
        // 3.65625, shown as 3.66.
        Screens.type(bars, "6||n12n2|n3=");
        assertEquals("6.5 x 12 x 2.25 x 3 / 144", "3.66",
                Screens.text(bars, R.id.activity_main_tv_ans));
    }

    @Test
    public void cubicMeterTotals() {
        Activity meter = Screens.start(CubicMeterActivity.class);
        Screens.type(meter, ROWS);
        assertEquals("C.Meter :", Screens.text(meter, R.id.activity_qubic_feet_tv_ans_lbl));
        // Trace: 12 x 6 x 9 = 648, times 6.4516 is 4180.6368, times 0.01 is 41.806368, shown with
        // three decimals.
        assertEquals("12 x 6 x 9 x 6.4516 x 0.01", "41.806",
                Screens.text(meter, R.id.activity_main_tv_ans));
        // The total length 9 times 3.28 is 29.52; meter mode shows three decimals where feet mode
        // shows two.
        assertEquals("9 x 3.28", "29.520", Screens.text(meter, R.id.activity_main_tv_length));
        assertEquals("5", Screens.text(meter, R.id.activity_main_tv_quantity));
        assertEquals(View.VISIBLE, meter.findViewById(R.id.activity_home_v_bottom).getVisibility());
    }

    @Test
    public void clearStartsOver() {
        for (Class<? extends Activity> screen : BOTH) {
            Activity calculator = Screens.start(screen);
            Screens.type(calculator, ROWS);
            Screens.click(calculator, R.id.header_common_iv_clear);

            // ROWS left three children, since Next appended one; clear drops the added child and
            // keeps a single data row tagged "2".
            assertEquals(2, rows(calculator).getChildCount());
            assertEquals("2", rows(calculator).getChildAt(1).getTag());
            for (int id : new int[] {R.id.activity_main_et_width, R.id.activity_main_et_height,
                    R.id.activity_main_tv_ans, R.id.activity_main_tv_length,
                    R.id.activity_main_tv_quantity}) {
                assertEquals("", Screens.text(calculator, id));
            }
            assertEquals(View.GONE,
                    calculator.findViewById(R.id.activity_home_v_bottom).getVisibility());
            // Focus goes back to the width, so the next key typed starts a fresh entry there.
            assertTrue(calculator.findViewById(R.id.activity_main_et_width).isFocused());
        }
    }

    @Test
    public void hideButtonTogglesKeypad() {
        for (Class<? extends Activity> screen : BOTH) {
            Activity calculator = Screens.start(screen);
            View keypad = calculator.findViewById(R.id.activity_main_ll_keypad);
            // The hide button's own text shows which action it will take next: "S" while the
            // keypad is hidden, "H" while it is shown.
            Screens.click(calculator, R.id.activity_main_bv_hide);
            assertEquals(View.GONE, keypad.getVisibility());
            assertEquals("S", Screens.text(calculator, R.id.activity_main_bv_hide));
            Screens.click(calculator, R.id.activity_main_bv_hide);
            assertEquals(View.VISIBLE, keypad.getVisibility());
            assertEquals("H", Screens.text(calculator, R.id.activity_main_bv_hide));
        }
    }

    @Test
    public void priceOpensWithTheVolume() {
        // Expected volumes in the order of BOTH: 4.5 for cubic feet and 41.806 for cubic meter,
        // read back from the "volume" double extra.
        double[] volumes = {4.5, 41.806};
        for (int i = 0; i < BOTH.size(); i++) {
            Activity calculator = Screens.start(BOTH.get(i));
            Screens.click(calculator, R.id.header_common_iv_price);
            // With no total yet the icon starts nothing, so no Intent is recorded.
            assertNull("no volume, no price screen", shadowOf(calculator).getNextStartedActivity());

            Screens.type(calculator, ROWS);
            Screens.click(calculator, R.id.header_common_iv_price);
            Intent price = shadowOf(calculator).getNextStartedActivity();
            assertEquals(CalculatePrice.class.getName(), price.getComponent().getClassName());
            assertEquals(calculator.getTitle().toString(), price.getStringExtra("title"));
            assertEquals(volumes[i], price.getDoubleExtra("volume", 0), 0);
            // Only the cubic-meter screen, index 1, sets isCubicMeter; CalculatePriceTest shows
            // this flag bringing in the 35.31 factor.
            assertEquals(i == 1, price.getBooleanExtra("isCubicMeter", false));
        }
    }
}
