/*
 * showInterstitial attaches this listener just before it calls c() on the interstitial. Whichever
 * of L(), b() or I() fires, it forwards to InterstitialManager.closeListener, which
 * showInterstitial set beforehand.
 */
package com.aldaren.auto.ads;

import com.google.android.gms.ads.c_2;

final class InterstitialCloseListener extends c_2 {

    @Override
    public void L() {
        super.L();
        InterstitialManager.closeListener.onDismissed();
    }

    @Override
    public void b(int errorCode) {
        super.b(errorCode);
        InterstitialManager.closeListener.onDismissed();
    }

    @Override
    public void I() {
        super.I();
        InterstitialManager.closeListener.onDismissed();
    }
}
