/*
 * When the interstitial is dismissed, re-initialises ads for FinishedWork and then finishes that
 * activity, so the ad closes before the screen goes away.
 */
package com.aldaren.auto.blurcamera;

import com.aldaren.auto.ads.InterstitialManager;

class FinishAdCallback implements InterstitialManager.InterstitialDismissCallback {

    final FinishedWork finishedWork;

    FinishAdCallback(FinishedWork finishedWork) {
        this.finishedWork = finishedWork;
    }

    @Override
    public void onDismissed() {
        InterstitialManager.initAds(finishedWork);
        finishedWork.finish();
    }
}
