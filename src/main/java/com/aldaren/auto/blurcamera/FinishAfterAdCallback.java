/*
 * When the interstitial is dismissed, re-initialises ads for FinishedWork first and then finishes
 * it, so the screen ends only after the ad closes.
 */
package com.aldaren.auto.blurcamera;

import com.aldaren.auto.ads.InterstitialManager;

class FinishAfterAdCallback implements InterstitialManager.InterstitialDismissCallback {

    final FinishedWork finishedWork;

    FinishAfterAdCallback(FinishedWork finishedWork) {
        this.finishedWork = finishedWork;
    }

    @Override
    public void onDismissed() {
        InterstitialManager.initAds(finishedWork);
        finishedWork.finish();
    }
}
