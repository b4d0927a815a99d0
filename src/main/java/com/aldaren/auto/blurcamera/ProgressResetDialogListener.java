/*
 * Dialog button handler that closes the dialog and puts the shared blur seek bar back to the
 * activity's lastProgress value.
 */
package com.aldaren.auto.blurcamera;

import android.content.DialogInterface;

class ProgressResetDialogListener implements DialogInterface.OnClickListener {

    final BlurMainActivtiy activity;

    ProgressResetDialogListener(BlurMainActivtiy activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        BlurMainActivtiy.blurSeekBar.setProgress(activity.lastProgress);
    }
}
