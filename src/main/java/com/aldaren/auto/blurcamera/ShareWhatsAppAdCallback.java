/*
 * After the interstitial closes, re-initialises ads and has FinishedWork share the image, with the
 * "com.whatsapp" package as the target.
 */
package com.aldaren.auto.blurcamera;

import com.aldaren.auto.ads.InterstitialManager;

class ShareWhatsAppAdCallback implements InterstitialManager.InterstitialDismissCallback {

    final FinishedWork finishedWork;

    ShareWhatsAppAdCallback(FinishedWork finishedWork) {
        this.finishedWork = finishedWork;
    }

    @Override
    public void onDismissed() {
        InterstitialManager.initAds(finishedWork);
        finishedWork.shareImageTo("com.whatsapp");
    }
}
