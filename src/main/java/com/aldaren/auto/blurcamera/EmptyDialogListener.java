/*
 * Dialog button handler with an empty onClick, so any closing of the dialog is left to the dialog
 * itself.
 */
package com.aldaren.auto.blurcamera;

import android.content.DialogInterface;

class EmptyDialogListener implements DialogInterface.OnClickListener {

    final BlurMainActivtiy.SaveImageTask parent;

    EmptyDialogListener(BlurMainActivtiy.SaveImageTask parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Empty - does nothing
    }
}
