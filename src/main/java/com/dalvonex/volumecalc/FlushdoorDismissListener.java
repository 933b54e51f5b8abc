/*
 * Button handler for alert dialogs on FlushdoorActivity. Pressing the button only dismisses the
 * dialog that was clicked, and nothing else changes.
 */
package com.dalvonex.volumecalc;

import android.content.DialogInterface;

class FlushdoorDismissListener implements android.content.DialogInterface.OnClickListener {
        final FlushdoorActivity activity;
        FlushdoorDismissListener(FlushdoorActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }
