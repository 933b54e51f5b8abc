/*
 * Button handler for alert dialogs on CubicFeetActivity. Pressing the button only dismisses the
 * dialog that was clicked, and nothing else changes.
 */
package com.dalvonex.volumecalc;

import android.content.DialogInterface;

class CubicFeetDismissListener implements android.content.DialogInterface.OnClickListener {
        final CubicFeetActivity activity;
        CubicFeetDismissListener(CubicFeetActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }
