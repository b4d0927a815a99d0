package com.aldaren.auto.blurcamera;

import com.nabinbhandari.android.permissions.PermissionHandler;

/**
 * Handles the result of GalleryClickListener's permission check: once granted, the photo-source
 * dialog is shown.
 */
class GalleryPermissionCallback extends PermissionHandler {
    final LandingActivity.GalleryClickListener clickListener;

    GalleryPermissionCallback(LandingActivity.GalleryClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onGranted() {
        this.clickListener.landingActivity.showPhotoSourceDialog();
    }
}
