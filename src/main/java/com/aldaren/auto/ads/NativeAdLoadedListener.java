/*
 * When a(nativeAd) is called, it caches the ad in NativeAdLoader and sets adLoaded before calling
 * onLoaded, so isNativeAdReady is already true inside that callback.
 */
package com.aldaren.auto.ads;

import android.util.Log;

import com.google.android.gms.ads.formats.j_2;

final class NativeAdLoadedListener implements j_2.a_2 {
    NativeAdLoadedListener() {}

    @Override
    public void a(j_2 nativeAd) {
        NativeAdLoader.adLoaded = true;
        Log.w("msg","admob native load add----- ");
        NativeAdLoader.nativeAd = nativeAd;
        NativeAdLoader.listener.onLoaded();
    }
}
