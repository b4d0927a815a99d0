package com.aldaren.auto.blurcamera;

import com.nabinbhandari.android.permissions.PermissionHandler;

/**
 * Handles the result of CameraClickListener's permission check: once granted, the camera opens.
 */
class CameraPermissionCallback extends PermissionHandler {
    final LandingActivity.CameraClickListener clickListener;

    CameraPermissionCallback(LandingActivity.CameraClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onGranted() {
        this.clickListener.landingActivity.captureImage();
    }
}
