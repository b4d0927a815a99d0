package com.aldaren.auto.mainblureffects;

import android.view.View;

import com.aldaren.auto.ads.InterstitialManager;

/**
 * Click listener for share button with interstitial ad integration.
 * Handles share button clicks with optional ad display before sharing.
 */
class ShareClickListener implements View.OnClickListener {
    final PointBlurShareActivity activity;

    ShareClickListener(PointBlurShareActivity activity) {
        this.activity = activity;
    }

    /**
     * When an ad is ready, the chooser opens only after the ad closes. Otherwise it opens at once.
     */
    @Override
    public void onClick(View view) {
        if (InterstitialManager.isInterstitialLoaded(activity)) {
            InterstitialManager.showInterstitial(activity, new ShareActionAfterAdCallback(this));
        } else {
            activity.shareImage();
        }
    }
}
