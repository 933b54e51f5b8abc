/*
 * Runs once posted: it scrolls the CubicMeterActivity's scrollView fully down, then moves focus to
 * the given EditText so that field is on screen and receives input.
 */
package com.dalvonex.volumecalc;

import android.widget.EditText;
import android.widget.ScrollView;

class CubicMeterScrollRunnable implements Runnable {
    final CubicMeterActivity activity;
    final EditText text;
    CubicMeterScrollRunnable(CubicMeterActivity activity,
            EditText text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
         activity.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
         text.requestFocus();
    }
}
