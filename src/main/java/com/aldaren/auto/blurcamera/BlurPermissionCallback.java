/*
 * Handles a granted result from the blur button's permission check: it shows an interstitial first
 * when one is loaded, otherwise it opens the blur screen directly.
 */
package com.aldaren.auto.blurcamera;

import com.aldaren.auto.ads.InterstitialManager;
import com.nabinbhandari.android.permissions.PermissionHandler;

class BlurPermissionCallback extends PermissionHandler {
    final LandingActivity.BlurClickListener clickListener;

    BlurPermissionCallback(LandingActivity.BlurClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onGranted() {
        if (InterstitialManager.isInterstitialLoaded(this.clickListener.landingActivity)) {
            // BlurAdCallback opens the blur screen once the ad is dismissed, so both branches end
            // on the same screen.
            InterstitialManager.showInterstitial(this.clickListener.landingActivity, new BlurAdCallback(this));
        } else {
            this.clickListener.landingActivity.openBlurMainActivity();
        }
    }
}
