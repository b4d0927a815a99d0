/*
 * Dialog button handler that closes the dialog, starts a new BlurTask on the activity, and marks
 * the blur tab as selected and the brush tab as unselected.
 */
package com.aldaren.auto.blurcamera;

import android.content.DialogInterface;

class ApplyBlurDialogListener implements DialogInterface.OnClickListener {

    final BlurMainActivtiy activity;

    ApplyBlurDialogListener(BlurMainActivtiy activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // BlurTask is an inner class, so it is created through the activity instance.
        activity.new BlurTask().execute();
        activity.blurTab.setBackgroundColor(activity.selectedColor);
        activity.brushTab.setBackgroundColor(activity.normalColor);
    }
}
