/*
 * Shared driver for the screen tests. start builds an activity through its full setup, while click
 * and type press views by id; each of them then calls idle, so work posted to the main looper runs
 * before the caller asserts. type maps a short key string onto the keypad buttons, and rows and
 * field reach into a calculator's row container. checkKeypadRules replays one fixed key sequence
 * to check the input rules the calculators share.
 */
package com.dalvonex.volumecalc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.robolectric.Robolectric;

/** Starts screens and drives them through their own keypad buttons, as a user would. */
final class Screens {

    private Screens() {
    }

    static <T extends Activity> T start(Class<T> screen) {
        // setup runs create, start, postCreate, resume and visible, the same steps a launch goes
        // through.
        T activity = Robolectric.buildActivity(screen).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        // Runs every task queued on the main looper, such as the AdView's posted load report.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * Presses keypad keys: digits and "." as themselves, a run of bars as the |, || or ||| key,
     * "n" for Next, "=" for equals and "e" for erase.
     */
    static void type(Activity activity, String keys) {
        for (int i = 0; i < keys.length(); i++) {
            char key = keys.charAt(i);
            int id;
            // A run of bars is one key: "||" presses the || button once rather than | twice, and a
            // run of three or more bars presses the ||| button, with the whole run consumed.
            if (key == '|') {
                int bars = 1;
                while (i + 1 < keys.length() && keys.charAt(i + 1) == '|') {
                    bars++;
                    i++;
                }
                id = bars == 1 ? R.id.activity_main_bv_I
                        : bars == 2 ? R.id.activity_main_bv_II : R.id.activity_main_bv_III;
            } else if (key == '.') {
                id = R.id.activity_main_bv_dot;
            } else if (key == 'n') {
                id = R.id.activity_main_bv_next;
            } else if (key == '=') {
                id = R.id.activity_main_bv_euals;
            } else if (key == 'e') {
                id = R.id.activity_main_bv_erase;
            } else {
                // Digits map by name to activity_main_bv_0 through activity_main_bv_9; for a
                // character with no matching id, getIdentifier returns 0.
                id = activity.getResources().getIdentifier("activity_main_bv_" + key, "id",
                        activity.getPackageName());
            }
            click(activity, id);
        }
    }

    /** The calculator's container of rows. */
    static LinearLayout rows(Activity activity) {
        return activity.findViewById(R.id.activity_main_ll_top);
    }

    static EditText field(Activity activity, int row, int id) {
        // The row index counts every child of the container, not only data rows; the id is then
        // looked up within that one child, so the same field id picks out a single row.
        return rows(activity).getChildAt(row).findViewById(id);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The keypad's input rules, checked on the focused value field and a quantity field. */
    static void checkKeypadRules(Activity activity, EditText value, EditText quantity) {
        // Trace: the first "." on the empty field gives "0.", the second "." is refused, "5" gives
        // "0.5", and "|" is refused after the dot.
        type(activity, "..5|");
        assertEquals("a leading dot gets a 0, one dot only, no bar after a dot", "0.5",
                value.getText().toString());
        // "e" clears the whole field, so "||" on the empty field gives "0||", and "3" is refused
        // after the bar.
        type(activity, "e||3");
        assertEquals("a leading bar gets a 0, nothing after a bar", "0||",
                value.getText().toString());
        type(activity, "e12");
        assertEquals("12", value.getText().toString());
        // The keypad writes into whichever field has focus, so this moves the next keys to the
        // quantity.
        quantity.requestFocus();
        // Dots and bars are refused in a quantity, so only 4 and 7 arrive.
        type(activity, ".|4||7");
        assertEquals("the quantity takes digits only", "47", quantity.getText().toString());
        type(activity, "e");
        assertEquals("", quantity.getText().toString());
    }
}
