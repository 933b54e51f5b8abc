/*
 * Checks that the About Us and How To Use screens show their header title and load their page from
 * the app's assets into the shared WebView id. Each page file is also read from the assets and
 * searched for a phrase, so a missing or wrong file fails even though the WebView does not render.
 */
package com.dalvonex.volumecalc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import java.io.InputStream;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpScreensTest {

    private static void checkPage(Activity screen, String title, String page, String words)
            throws Exception {
        assertEquals(title, Screens.text(screen, R.id.header_common_tv_title));
        WebView webView = screen.findViewById(R.id.activity_about_us_wv);
        // Robolectric's shadow records the URL passed to the WebView instead of rendering it, so
        // the test compares that URL.
        assertEquals("file:///android_asset/" + page, shadowOf(webView).getLastLoadedUrl());
        try (InputStream in = screen.getAssets().open(page)) {
            // The \A delimiter makes next() return the whole stream as one token, so contains
            // searches the full page text.
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains(words));
        }
    }

    @Test
    public void aboutUsShowsItsPage() throws Exception {
        checkPage(Screens.start(AboutusActivity.class), "About Us", "html/itc_about_us.htm",
                "Timber Volume Calculator");
    }

    @Test
    public void howToUseShowsItsPage() throws Exception {
        checkPage(Screens.start(HowToUseActivity.class), "How To Use", "html/itc_How_to_use.htm",
                "Next");
    }
}
