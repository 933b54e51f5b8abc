/*
 * Checks the menu as the launcher opens it and that each menu button opens its screen.
 * launcherOpensMenu resolves the launcher activity from the manifest instead of naming
 * MenuActivity, checks the Application class, and checks that the calculator-only header icons are
 * hidden. eachButtonStartsItsScreen clicks BUTTONS in order and matches each recorded Intent
 * against a parallel list of expected classes, then builds each screen from that Intent.
 */
package com.dalvonex.volumecalc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    /**
     * Same order as the screens list in eachButtonStartsItsScreen; the two are matched by index.
     */
    private static final int[] BUTTONS = {R.id.activity_menu_bv_qubic_feet,
            R.id.activity_menu_bv_qubic_meter, R.id.activity_menu_bv_border_patti,
            R.id.activity_menu_bv_flush_door, R.id.activity_menu_bv_about_us,
            R.id.activity_menu_bv_how_to_use};

    /** The app as a user starts it: the launcher's activity from the manifest. */
    @Test
    public void launcherOpensMenu() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.dalvonex.volumecalc");
        // If no activity in the package declares MAIN with LAUNCHER, resolveActivity gives null
        // and the next line fails.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(launch, 0);
        Class<? extends Activity> screen =
                Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        // setup runs create, start, postCreate, resume and visible, so the header is laid out
        // before it is read.
        Activity menu = Robolectric.buildActivity(screen).setup().get();

        // Confirms that the app runs under ITCApplication, the class its manifest names.
        assertEquals(ITCApplication.class, menu.getApplication().getClass());
        assertEquals("Timber Volume Calculator", Screens.text(menu, R.id.header_common_tv_title));
        // Clear, price and their divider belong to the calculator headers and are hidden on the
        // menu.
        for (int id : new int[] {R.id.header_common_iv_clear, R.id.header_common_iv_price,
                R.id.header_common_v_divider}) {
            assertEquals(View.GONE, menu.findViewById(id).getVisibility());
        }
        for (int id : BUTTONS) {
            assertEquals(View.VISIBLE, menu.findViewById(id).getVisibility());
        }
    }

    @Test
    public void eachButtonStartsItsScreen() {
        List<Class<? extends Activity>> screens = Arrays.asList(CubicFeetActivity.class,
                CubicMeterActivity.class, BorderPattiActivity.class, FlushdoorActivity.class,
                AboutusActivity.class, HowToUseActivity.class);
        MenuActivity menu = Screens.start(MenuActivity.class);
        for (int i = 0; i < BUTTONS.length; i++) {
            Screens.click(menu, BUTTONS[i]);
            // Reading the Intent also removes it, so the next pass sees only the next button's
            // Intent.
            Intent started = shadowOf(menu).getNextStartedActivity();
            assertEquals(screens.get(i).getName(), started.getComponent().getClassName());
            // The started screen opens as the user would see it.
            Robolectric.buildActivity(screens.get(i), started).setup();
        }
    }
}
