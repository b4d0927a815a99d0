/*
 * When the interstitial is dismissed, re-initialises ads for the blur activity and then hands
 * control back to it through continueAfterAd().
 */
package com.aldaren.auto.blurcamera;

import com.aldaren.auto.ads.InterstitialManager;

class MainAdCloseListener implements InterstitialManager.InterstitialDismissCallback {

    final BlurMainActivtiy activity;

    MainAdCloseListener(BlurMainActivtiy activity) {
        this.activity = activity;
    }

    @Override
    public void onDismissed() {
        InterstitialManager.initAds(activity);
        activity.continueAfterAd();
    }
}
