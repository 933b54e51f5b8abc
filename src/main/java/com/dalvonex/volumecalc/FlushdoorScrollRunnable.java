/*
 * Posted by FlushdoorActivity.addRow: it scrolls the activity's scrollView fully down, then
 * focuses the new row's height field so that field becomes the keypad's target.
 */
package com.dalvonex.volumecalc;

import android.widget.EditText;
import android.widget.ScrollView;

class FlushdoorScrollRunnable implements Runnable {
    final FlushdoorActivity activity;
    final EditText text;
    FlushdoorScrollRunnable(FlushdoorActivity activity,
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
