/*
 * When b(i) is called, logs the code, clears NativeAdLoader.adLoaded and calls onFailed on the
 * listener that requestNativeAd registered, so that listener must be set before loading.
 */
package com.aldaren.auto.ads;

import android.util.Log;

import com.google.android.gms.ads.c_2;

final class NativeAdFailedListener extends c_2 {
    NativeAdFailedListener() {

    }

    @Override
    public void b(int i) {
        Log.w("msg","admob native load code----- "+i);
        NativeAdLoader.adLoaded = false;
        NativeAdLoader.listener.onFailed();

    }
}
