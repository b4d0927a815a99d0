/*
 * Runs when the interstitial shown from the share screen's close control is dismissed:
 * re-initializes ads for the activity, then finishes it.
 */
package com.aldaren.auto.mainblureffects;

import com.aldaren.auto.ads.InterstitialManager;

class AdClosedCallback implements InterstitialManager.InterstitialDismissCallback {
    final PointBlurShareActivity activity;

    AdClosedCallback(PointBlurShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismissed() {
        InterstitialManager.initAds(activity);
        activity.finish();
    }
}
