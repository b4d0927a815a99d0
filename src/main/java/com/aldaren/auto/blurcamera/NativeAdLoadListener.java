/*
 * Switches the landing activity between its native ad view and its title text, depending on
 * whether loading produced a usable native ad.
 */
package com.aldaren.auto.blurcamera;

import android.view.View;

import com.aldaren.auto.ads.NativeAdLoader;

class NativeAdLoadListener implements NativeAdLoader.NativeAdCallback {

    final LandingActivity landingActivity;

    NativeAdLoadListener(LandingActivity landingActivity) {
        this.landingActivity = landingActivity;
    }

    @Override
    public void onLoaded() {
        // Readiness is checked again here; if the ad is not ready, neither view's visibility
        // changes.
        if (NativeAdLoader.isNativeAdReady()) {
            landingActivity.exitAdView.setNativeAd(NativeAdLoader.nativeAd);
            landingActivity.exitAdView.setVisibility(View.VISIBLE);
            landingActivity.titleText.setVisibility(View.GONE);
        }
    }

    /**
     * On failure the title text takes the ad view's place.
     */
    @Override
    public void onFailed() {
        landingActivity.titleText.setVisibility(View.VISIBLE);
        landingActivity.exitAdView.setVisibility(View.GONE);
    }
}
