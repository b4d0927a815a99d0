/*
 * Runs when an interstitial started by BlurPermissionCallback is dismissed, then continues to the
 * blur screen.
 */
package com.aldaren.auto.blurcamera;

import com.aldaren.auto.ads.InterstitialManager;

class BlurAdCallback implements InterstitialManager.InterstitialDismissCallback {
    final BlurPermissionCallback permissionCallback;

    BlurAdCallback(BlurPermissionCallback permissionCallback) {
        this.permissionCallback = permissionCallback;
    }


    @Override
    public void onDismissed() {
        // Ads are initialised again on the same landing activity before the blur screen opens.
        InterstitialManager.initAds(this.permissionCallback.clickListener.landingActivity);
        permissionCallback.clickListener.landingActivity.openBlurMainActivity();
    }
}
