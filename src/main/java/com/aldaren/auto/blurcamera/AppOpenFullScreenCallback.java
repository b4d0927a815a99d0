/*
 * Keeps AppOpenManager's ad state in step with the full-screen ad: one override clears the stored
 * ad, resets the static isShowingAd flag and requests a new load, and b() sets the flag.
 */
package com.aldaren.auto.blurcamera;

class AppOpenFullScreenCallback extends com.google.android.gms.ads.l_2 {

    final AppOpenManager appOpenManager;

    AppOpenFullScreenCallback(AppOpenManager manager) {
        this.appOpenManager = manager;
    }

    // Ad dismissed: drop it and load the next one
    @Override
    public void a() {
        appOpenManager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        // loadAd() runs only after appOpenAd is nulled, so the old ad is not shown again.
        appOpenManager.loadAd();
    }

    @Override
    public void a(com.google.android.gms.ads.a_2 adError) {
        // Empty
    }

    // Ad shown
    @Override
    public void b() {
        AppOpenManager.isShowingAd = true;
    }
}
