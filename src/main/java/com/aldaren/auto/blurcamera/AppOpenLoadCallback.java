package com.aldaren.auto.blurcamera;

import java.util.Date;

/**
 * Load callback for the app-open ad. The ad and its load time are what isAdAvailable reads.
 */
class AppOpenLoadCallback extends Oa.a_2.a_3 {

    final AppOpenManager appOpenManager;

    AppOpenLoadCallback(AppOpenManager manager) {
        this.appOpenManager = manager;
    }

    // Ad loaded: keep it and note when, for the 4-hour expiry
    @Override
    public void a(Oa.a_2 ad) {
        appOpenManager.appOpenAd = ad;
        appOpenManager.loadTime = new Date().getTime();
    }

    /**
     * A failed load leaves nothing stored; the next start tries again.
     */
    @Override
    public void a(com.google.android.gms.ads.n_2 loadError) {
        // Empty
    }
}
