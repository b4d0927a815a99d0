/*
 * After the interstitial closes, re-initialises ads and asks FinishedWork to share the image,
 * passing "all" instead of a package name.
 */
package com.aldaren.auto.blurcamera;

import com.aldaren.auto.ads.InterstitialManager;

class ShareAllAdCallback implements InterstitialManager.InterstitialDismissCallback {

    final FinishedWork finishedWork;

    ShareAllAdCallback(FinishedWork finishedWork) {
        this.finishedWork = finishedWork;
    }

    @Override
    public void onDismissed() {
        InterstitialManager.initAds(finishedWork);
        finishedWork.shareImageTo("all");
    }
}
