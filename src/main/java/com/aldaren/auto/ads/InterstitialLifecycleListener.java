/*
 * Keeps InterstitialManager.adLoaded in step with the object that loadInterstitial builds: L()
 * sets the flag and b() clears it. I() starts another load with the stored context, which replaces
 * the static interstitial.
 */
package com.aldaren.auto.ads;

import android.content.Context;

import com.google.android.gms.ads.c_2;

final class InterstitialLifecycleListener extends c_2 {
    final Context context;

    InterstitialLifecycleListener(Context context) {
        this.context = context;
    }

    @Override
    public void L() {
        InterstitialManager.adLoaded = true;
    }

    @Override
    public void b(int errorCode) {
        InterstitialManager.adLoaded = false;
    }

    @Override
    public void I() {
        InterstitialManager.loadInterstitial(context);
    }

    @Override
    public void K() {}
    @Override
    public void M() {}
}
