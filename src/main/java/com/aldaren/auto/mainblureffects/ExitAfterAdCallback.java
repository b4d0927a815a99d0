package com.aldaren.auto.mainblureffects;

import com.aldaren.auto.ads.InterstitialManager;

/**
 * Callback handler for post-ad actions during exit process.
 * Handles cleanup after interstitial ad dismissal.
 */
class ExitAfterAdCallback implements InterstitialManager.InterstitialDismissCallback {
    final ExitClickListener owner;
     
    ExitAfterAdCallback(ExitClickListener owner) {
        this.owner = owner;
    }
     
    /**
     * These are the same steps as the no-ad branch of ExitClickListener, run after the ad closes.
     */
    @Override
    public void onDismissed() {
        // Reinitialize ads for future use
        InterstitialManager.initAds(owner.activity);
        owner.activity.finish();
        owner.dialog.dismiss();
    }
}
