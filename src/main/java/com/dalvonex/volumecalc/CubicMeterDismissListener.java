/*
 * Button handler for alert dialogs on CubicMeterActivity. Pressing the button only dismisses the
 * dialog that was clicked, and nothing else changes.
 */
package com.dalvonex.volumecalc;

import android.content.DialogInterface;

class CubicMeterDismissListener implements android.content.DialogInterface.OnClickListener {
        final CubicMeterActivity activity;
        CubicMeterDismissListener(CubicMeterActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }
