/*
 * Handles the permission dialog's OK button by closing the dialog, then checking the camera and
 * storage permissions again through PermissionHelper.
 */
package com.aldaren.auto.blurcamera;

import android.app.Dialog;
import android.view.View;

class PermissionOkClickListener implements View.OnClickListener {

    final LandingActivity landingActivity;
    /**
     * Dismissed on every click, whether or not the permissions are granted by then.
     */
    final Dialog dialog;

    PermissionOkClickListener(LandingActivity landingActivity, Dialog dialog) {
        this.landingActivity = landingActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // Asks again for whatever is still missing (request code 100).
        PermissionHelper.checkPermissions(landingActivity);
    }
}
