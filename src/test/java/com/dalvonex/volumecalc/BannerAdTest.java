/*
 * Checks, for the menu and both help screens, that the ad banner is hidden after onCreate and
 * turns visible once the AdView's posted load report has run on the main looper. It then drives
 * the rest of the lifecycle, so any exception from a screen's pause, resume or destroy handling
 * fails the test.
 */
package com.dalvonex.volumecalc;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BannerAdTest {

    /** Hidden after onCreate, shown once the load is reported; pause, resume and destroy go on. */
    @Test
    public void bannerShowsOnceLoaded() {
        for (Class<? extends Activity> screen : java.util.Arrays.asList(MenuActivity.class,
                AboutusActivity.class, HowToUseActivity.class)) {
            ActivityController<? extends Activity> controller =
                    Robolectric.buildActivity(screen).create();
            // The view is looked up once, and the same object is checked after each later
            // lifecycle step.
            View banner = controller.get().findViewById(R.id.adView);
            assertEquals(View.GONE, banner.getVisibility());

            controller.start().resume().visible();
            // AdView.loadAd only posts its load report to the view, so it reaches the listener
            // only when this idle runs the main looper.
            Screens.idle();
            // The screen's class name is the failure message, so a failure shows which of the
            // three screens broke.
            assertEquals(screen.getSimpleName(), View.VISIBLE, banner.getVisibility());

            // Pausing and resuming twice before stop and destroy runs each ad lifecycle call more
            // than once on the same view.
            controller.pause().resume().pause().stop().destroy();
        }
    }
}
