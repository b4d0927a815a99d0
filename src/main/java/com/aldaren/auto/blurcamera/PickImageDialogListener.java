/*
 * Handles a choice in the image-source dialog by matching the chosen label against fixed strings.
 */
package com.aldaren.auto.blurcamera;

import android.content.DialogInterface;

class PickImageDialogListener implements DialogInterface.OnClickListener {

    final BlurMainActivtiy activity;
    final CharSequence[] options;

    PickImageDialogListener(BlurMainActivtiy activity, CharSequence[] options) {
        this.activity = activity;
        this.options = options;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Permission is checked before the branch, so imageSource is recorded even when permission
        // is missing; in that case the camera or gallery is not opened.
        boolean granted = PermissionHelper.checkPermissions(activity);

        // Matching uses the exact label text, so a label that differs from these strings does
        // nothing.
        if (options[which].equals("Take Photo")) {
            activity.imageSource = "Take Photo";
            if (granted) activity.openCamera();
        } else if (options[which].equals("Choose from Gallery")) {
            activity.imageSource = "Choose from Gallery";
            if (granted) activity.openGallery();
        } else if (options[which].equals("Cancel")) {
            dialog.dismiss();
        }
    }
}
