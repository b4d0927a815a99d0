package com.aldaren.auto.mainblureffects;

import com.aldaren.auto.ads.InterstitialManager;

/**
 * Callback handler for post-ad actions during back navigation.
 * Handles cleanup after interstitial ad dismissal.
 */
class HistoryBackAfterAdCallback implements InterstitialManager.InterstitialDismissCallback {
    final HistorySaveActivity.BackButtonClickListener owner;

    HistoryBackAfterAdCallback(HistorySaveActivity.BackButtonClickListener owner) {
        this.owner = owner;
    }

    /**
     * owner.owner is the HistorySaveActivity. It is closed only after ads are re-initialized.
     */
    @Override
    public void onDismissed() {
        // Reinitialize ads for future use
        InterstitialManager.initAds(owner.owner);
        owner.owner.finish();
    }
}
