/*
 * Receives the result of a full-screen ad load for the landing screen; a successful load and a
 * failed one both leave everything unchanged.
 */
package com.aldaren.auto.blurcamera;

import fullscreenad.FullScreenLoadCallback;

class InterstitialLoadListener extends FullScreenLoadCallback {

    final LandingActivity landingActivity;

    InterstitialLoadListener(LandingActivity landingActivity) {
        this.landingActivity = landingActivity;
    }

    @Override
    public void onLoaded() {
        // Empty
    }

    /**
     * A failed load is dropped here, with no retry and no logging.
     */
    @Override
    public void onLoadFailed(com.google.android.gms.ads.n_2 loadError) {
        // Empty
    }
}
