package com.aldaren.auto.mainblureffects;

import com.aldaren.auto.ads.InterstitialManager;

/**
 * Callback handler for post-ad actions during share process.
 * Handles opening of the share dialog after ad dismissal.
 */
class ShareActionAfterAdCallback implements InterstitialManager.InterstitialDismissCallback {
    final ShareClickListener owner;

    ShareActionAfterAdCallback(ShareClickListener owner) {
        this.owner = owner;
    }

    /**
     * Ads are re-initialized so a new interstitial can load, and then the share chooser opens.
     */
    @Override
    public void onDismissed() {
        // Reinitialize ads for future use
        InterstitialManager.initAds(owner.activity);
        owner.activity.shareImage();
    }
}
