/*
 * Dialog button handler that closes the dialog it is attached to and does nothing else.
 */
package com.aldaren.auto.blurcamera;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

    final BlurMainActivtiy.SaveImageTask parent;

    DismissDialogListener(BlurMainActivtiy.SaveImageTask parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
