package com.aldaren.auto.mainblureffects;

import com.aldaren.auto.ads.InterstitialManager;

/**
 * Callback handler for post-ad actions during exit process.
 * Handles cleanup after interstitial ad dismissal.
 */
class HistoryExitAfterAdCallback implements InterstitialManager.InterstitialDismissCallback {
    final HistorySaveActivity activity;

    HistoryExitAfterAdCallback(HistorySaveActivity activity) {
        this.activity = activity;
    }

    /**
     * The same step as the no-ad branch of onBackPressed, run after the ad closes.
     */
    @Override
    public void onDismissed() {
        // Reinitialize ads for future use
        InterstitialManager.initAds(activity);
        activity.finish();
    }
}
