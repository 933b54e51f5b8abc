/*
 * Tests the price screen as users reach it: a calculator is filled through its keypad and its
 * price icon is clicked, and the Intent that click recorded is used to build a CalculatePrice
 * activity. priceFor then types a unit price, presses calculate and reads the final price text.
 * The tests check the plain multiplication, the blank result for empty or non-numeric input, the
 * cubic-meter factor, and that results stay dot-decimal under a German locale.
 */
package com.dalvonex.volumecalc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class CalculatePriceTest {

    /** Opens the price screen from a calculator's price icon, with the Intent that it sends. */
    private static Activity priceFrom(Class<? extends Activity> calculator, String keys) {
        Activity screen = Screens.start(calculator);
        Screens.type(screen, keys);
        Screens.click(screen, R.id.header_common_iv_price);
        // Reads and removes the Intent the click recorded; the price screen is built from it so it
        // receives the title and volume extras the calculator put there.
        Intent intent = shadowOf(screen).getNextStartedActivity();
        Activity price = Robolectric.buildActivity(CalculatePrice.class, intent).setup().get();
        // Lets work posted during setup, such as the banner's load report, run before the caller
        // reads the screen.
        Screens.idle();
        return price;
    }

    /**
     * Returns the final price exactly as shown, so callers compare the number, its two decimals
     * and the " Rs." suffix together.
     */
    private static String priceFor(Activity price, String unitPrice) {
        ((EditText) price.findViewById(R.id.activity_calculate_unit_price_et_unit_price))
                .setText(unitPrice);
        Screens.click(price, R.id.activity_calculate_price_bv_calculate);
        return Screens.text(price, R.id.activity_calculate_price_tv_final_price);
    }

    @Test
    public void priceIsUnitPriceTimesVolume() {
        Activity price = priceFrom(FlushdoorActivity.class, RowCalculatorsTest.DOORS);
        assertEquals("Price (Flush Door)", Screens.text(price, R.id.header_common_tv_title));
        assertEquals("1.27", Screens.text(price, R.id.activity_calculate_price_et_volume));
        // The flush door volume 1.27 times 100 gives 127.00.
        assertEquals("127.00 Rs.", priceFor(price, "100"));
        assertEquals("an empty price leaves the result blank", "", priceFor(price, ""));
        // A lone "." is not a number, so it leaves the result blank just as an empty field does.
        assertEquals("so does a price that is no number", "", priceFor(price, "."));
    }

    @Test
    public void cubicMeterPriceIsDividedFirst() {
        Activity price = priceFrom(CubicMeterActivity.class, CubicCalculatorsTest.ROWS);
        assertEquals("Price (Cubic Meter)", Screens.text(price, R.id.header_common_tv_title));
        // With 100 entered the expected total equals 41.806 x 35.31 = 1476.17, which is volume
        // times factor times price divided by 100.
        assertEquals("41.806 x 35.31", "1476.17 Rs.", priceFor(price, "100"));
        assertEquals("41.806 X 35.31",
                Screens.text(price, R.id.activity_calculate_price_tv_final_price_LBL));
    }

    /**
     * Under the "de" qualifier the locale's decimal separator is a comma, yet every calculator's
     * volume and price must still come out with a dot.
     */
    @Test
    @Config(qualifiers = "de")
    public void commaLocalePricesEveryCalculator() {
        // Cubic feet volume 4.50 times 100 gives 450.00.
        assertEquals("450.00 Rs.", priceFor(priceFrom(CubicFeetActivity.class,
                CubicCalculatorsTest.ROWS), "100"));
        assertEquals("1476.17 Rs.", priceFor(priceFrom(CubicMeterActivity.class,
                CubicCalculatorsTest.ROWS), "100"));
        // Border patti volume 14.00 times 100 gives 1400.00.
        assertEquals("1400.00 Rs.", priceFor(priceFrom(BorderPattiActivity.class,
                RowCalculatorsTest.PATTIS), "100"));
        assertEquals("127.00 Rs.", priceFor(priceFrom(FlushdoorActivity.class,
                RowCalculatorsTest.DOORS), "100"));
    }
}
