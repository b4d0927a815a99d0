/*
 * Callback that c12Ab registers with NativeAdLoader. A ready ad goes into the activity's native ad
 * view, which replaces the placeholder; a failed load shows the placeholder instead.
 */
package com.aldaren.auto.ads;

import android.view.View;

class NativeAdShowListener implements NativeAdLoader.NativeAdCallback {

    final c12Ab activity;
    NativeAdShowListener(c12Ab activity){
        this.activity = activity;
    }

    @Override
    public void onLoaded() {
        // If no ad is ready, nothing on screen changes.
        if(NativeAdLoader.isNativeAdReady()) {
            activity.nativeAdView.setNativeAd(NativeAdLoader.nativeAd);
            activity.nativeAdView.setVisibility(View.VISIBLE);
            activity.placeholderLayout.setVisibility(View.GONE);

        }
    }

    @Override
    public void onFailed() {
        activity.nativeAdView.setVisibility(View.GONE);
        activity.placeholderLayout.setVisibility(View.VISIBLE);
    }
}
