/*
 * Tests the flush door and border patti calculators, whose rows hold value fields and a quantity
 * field, through the Screens keypad driver. DOORS and PATTIS are also typed by CalculatePriceTest,
 * so the totals asserted here (1.27 and 14.00) are the volumes priced there. The last test checks
 * that clear leaves one empty row and that the price icon starts nothing while the result is blank
 * or zero.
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Flush door and border patti: every child of the container is a row, tagged from "1". */
@RunWith(RobolectricTestRunner.class)
public class RowCalculatorsTest {

    /** Rows 6|| x 3 x 2 and 12 x 12 x 1. */
    static final String DOORS = "6||n3n2n12n12n1=";

    /** Rows 5|| x 2 and 3 x 1. */
    static final String PATTIS = "5||n2n3n1=";

    @Test
    public void flushDoorTotals() {
        Activity doors = Screens.start(FlushdoorActivity.class);
        // Focus starts in the first row's first field, so keys can be typed without a tap first.
        assertTrue(field(doors, 0, R.id.row_item_et_1).isFocused());
        // Next walks a flush door row from field 1 to 2 to 3; Next on the last field of the last
        // row appends a row tagged "2".
        Screens.type(doors, "6||n3n2n");
        assertEquals(2, rows(doors).getChildCount());
        assertEquals("2", rows(doors).getChildAt(1).getTag());
        assertEquals("6||", field(doors, 0, R.id.row_item_et_1).getText().toString());
        assertEquals("3", field(doors, 0, R.id.row_item_et_2).getText().toString());
        assertEquals("2", field(doors, 0, R.id.row_item_et_3).getText().toString());

        Screens.type(doors, "12n12n1=");
        // Row products are 6.5 x 3 x 2 = 39 and 12 x 12 x 1 = 144; 183 / 144 = 1.2708, shown as
        // 1.27.
        assertEquals("(39 + 144) / 144", "1.27", Screens.text(doors, R.id.activity_main_tv_ans));
        // The quantity is the sum of the third fields, 2 + 1.
        assertEquals("3", Screens.text(doors, R.id.activity_main_tv_quantity));
    }

    @Test
    public void borderPattiTotals() {
        Activity pattis = Screens.start(BorderPattiActivity.class);
        Screens.type(pattis, PATTIS);
        assertEquals(2, rows(pattis).getChildCount());
        // 5|| is read as 5.5, so 5.5 x 2 + 3 x 1 = 14, and the quantities give 2 + 1 = 3.
        assertEquals("2 x 5.5 + 1 x 3", "14.00", Screens.text(pattis, R.id.activity_main_tv_ans));
        assertEquals("3", Screens.text(pattis, R.id.activity_main_tv_quantity));
    }

    @Test
    public void keypadRules() {
        Activity doors = Screens.start(FlushdoorActivity.class);
        // The flush door's quantity is its third field; the border patti's is its second.
        Screens.checkKeypadRules(doors, field(doors, 0, R.id.row_item_et_1),
                field(doors, 0, R.id.row_item_et_3));
        Activity pattis = Screens.start(BorderPattiActivity.class);
        Screens.checkKeypadRules(pattis, field(pattis, 0, R.id.row_item_et_1),
                field(pattis, 0, R.id.row_item_et_2));
    }

    @Test
    public void clearLeavesOneEmptyRowAndPriceNeedsAVolume() {
        Activity[] screens = {Screens.start(FlushdoorActivity.class),
                Screens.start(BorderPattiActivity.class)};
        String[] keys = {DOORS, PATTIS};
        String[] volumes = {"1.27", "14.00"};
        for (int i = 0; i < screens.length; i++) {
            Activity screen = screens[i];
            Screens.type(screen, keys[i]);
            Screens.click(screen, R.id.header_common_iv_price);
            Intent price = shadowOf(screen).getNextStartedActivity();
            assertEquals(CalculatePrice.class.getName(), price.getComponent().getClassName());
            // The "volume" extra is the shown total parsed as a double, so 1.27 and 14.0 are
            // compared exactly.
            assertEquals(Double.parseDouble(volumes[i]), price.getDoubleExtra("volume", 0), 0);
            assertEquals(screen.getTitle().toString(), price.getStringExtra("title"));

            Screens.click(screen, R.id.header_common_iv_clear);
            // Clear removes the added row and leaves one row tagged "1" with empty fields, an
            // empty result and an empty quantity.
            assertEquals(1, rows(screen).getChildCount());
            assertEquals("1", rows(screen).getChildAt(0).getTag());
            assertEquals("", field(screen, 0, R.id.row_item_et_1).getText().toString());
            assertEquals("", Screens.text(screen, R.id.activity_main_tv_ans));
            assertEquals("", Screens.text(screen, R.id.activity_main_tv_quantity));
            Screens.click(screen, R.id.header_common_iv_price);
            assertNull("no result, no price screen", shadowOf(screen).getNextStartedActivity());

            // "=" on the empty row computes 0.00, and the icon still starts nothing, so a shown
            // result alone is not enough: it must be non-zero.
            Screens.type(screen, "=");
            assertEquals("0.00", Screens.text(screen, R.id.activity_main_tv_ans));
            Screens.click(screen, R.id.header_common_iv_price);
            assertNull("a zero result, no price screen", shadowOf(screen).getNextStartedActivity());
        }
    }
}
