/*
 * Runs when an interstitial started by MainPermissionCallback is dismissed, then continues to the
 * main screen.
 */
package com.aldaren.auto.blurcamera;

import com.aldaren.auto.ads.InterstitialManager;

class MainAdCallback implements InterstitialManager.InterstitialDismissCallback {
    final MainPermissionCallback permissionCallback;

    MainAdCallback(MainPermissionCallback permissionCallback) {
        this.permissionCallback = permissionCallback;
    }


    @Override
    public void onDismissed() {
        // Ads are initialised again on the same landing activity before the main screen opens.
        InterstitialManager.initAds(this.permissionCallback.clickListener.landingActivity);
        permissionCallback.clickListener.landingActivity.startMainActivity();
    }
}
