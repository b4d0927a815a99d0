/*
 * Handles a granted result from the main layout's permission check: it shows an interstitial first
 * when one is loaded, otherwise it opens the main screen directly.
 */
package com.aldaren.auto.blurcamera;

import com.aldaren.auto.ads.InterstitialManager;
import com.nabinbhandari.android.permissions.PermissionHandler;

class MainPermissionCallback extends PermissionHandler {
    final LandingActivity.MainClickListener clickListener;

    MainPermissionCallback(LandingActivity.MainClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onGranted() {
        if (InterstitialManager.isInterstitialLoaded(this.clickListener.landingActivity)) {
            // MainAdCallback calls startMainActivity once the ad is dismissed, so both branches
            // end on the same screen.
            InterstitialManager.showInterstitial(this.clickListener.landingActivity, new MainAdCallback(this));
        } else {
            clickListener.landingActivity.startMainActivity();
        }
    }
}
