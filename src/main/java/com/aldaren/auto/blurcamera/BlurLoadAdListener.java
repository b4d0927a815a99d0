package com.aldaren.auto.blurcamera;

import com.aldaren.auto.ads.InterstitialManager;

class BlurLoadAdListener implements InterstitialManager.InterstitialDismissCallback {

    final BlurMainActivtiy.LoadImageTask callbackHost;

    BlurLoadAdListener(BlurMainActivtiy.LoadImageTask callbackHost) {
        this.callbackHost = callbackHost;
    }

    @Override
    public void onDismissed() {
        // The image refresh and view reset run only after the interstitial closes.
        InterstitialManager.initAds(callbackHost.activity);
        callbackHost.activity.refreshImage();
        BlurMainActivtiy.touchImageView.resetState();
        // zoom is set before applyZoom so the view returns to 1x scale.
        BlurMainActivtiy.touchImageView.zoom = 1.0F;
        BlurMainActivtiy.touchImageView.applyZoom();
        BlurMainActivtiy.touchImageView.resetDrawing();
        BlurMainActivtiy.touchImageView.redraw();
    }
}
