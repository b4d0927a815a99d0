/*
 * After an interstitial is dismissed, re-initialises ads for the activity and returns the shared
 * touch image view to its starting state: image refreshed, zoom 1, drawing cleared, view redrawn.
 */
package com.aldaren.auto.blurcamera;

import com.aldaren.auto.ads.InterstitialManager;

class BlurLoadAdListener implements InterstitialManager.InterstitialDismissCallback {

    final BlurMainActivtiy.LoadImageTask loadImageTask;

    BlurLoadAdListener(BlurMainActivtiy.LoadImageTask loadImageTask) {
        this.loadImageTask = loadImageTask;
    }

    @Override
    public void onDismissed() {
        InterstitialManager.initAds(loadImageTask.activity);
        loadImageTask.activity.refreshImage();
        BlurMainActivtiy.touchImageView.resetState();
        // zoom is set before applyZoom() so that the reset is applied at 1.0.
        BlurMainActivtiy.touchImageView.zoom = 1.0F;
        BlurMainActivtiy.touchImageView.applyZoom();
        BlurMainActivtiy.touchImageView.resetDrawing();
        BlurMainActivtiy.touchImageView.redraw();
    }
}
