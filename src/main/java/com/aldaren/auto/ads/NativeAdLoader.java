/*
 * Caches one native ad in static fields for every view that asks. requestNativeAd reuses the
 * cached ad or calls loadNativeAd, which builds a d_2 with both listener classes and calls a() on
 * it. Those listeners fill nativeAd and adLoaded and then call the registered callback.
 * refreshNativeAd drops the cached ad and loads another.
 */
package com.aldaren.auto.ads;

import android.content.Context;

import com.aldaren.auto.blurcamera.R;
import com.google.android.gms.ads.d_2;
import com.google.android.gms.ads.e_2;
import com.google.android.gms.ads.formats.c_2;
import com.google.android.gms.ads.formats.j_2;

public class NativeAdLoader {

    public static j_2 nativeAd;

    public static boolean adLoaded;

    /**
     * There is only one callback: a later requestNativeAd replaces it, so a load still in flight
     * reports to the newer caller.
     */
    public static NativeAdCallback listener;

    public static void loadNativeAd(Context context){
        d_2.a_2 builder = new d_2.a_2(context
                , context.getResources().getString(R.string.admob_native_id));
        builder.a(new NativeAdLoadedListener());
        builder.a(new NativeAdFailedListener());
        c_2 adOptions = new c_2.a_2()
                .a();
        builder.a(adOptions);
        d_2 adLoader = builder.a();
        adLoader.a(new e_2.a_2()
                .a());

    }

    public static void requestNativeAd(Context context, NativeAdCallback callback){
        listener = callback;
        if(nativeAd == null){
            loadNativeAd(context);
        }
        else{
            listener.onLoaded();
        }
    }

    public static boolean isNativeAdReady(){
        // Both checks are needed because refreshNativeAd clears nativeAd but leaves adLoaded true.
        return adLoaded && nativeAd != null;
    }

    public static void refreshNativeAd(Context context){
        // Does nothing when no ad is cached, for example while the first load is still in flight.
        // The reload reports to whichever listener was last registered.
        if(nativeAd != null) {
            nativeAd.a();
            nativeAd = null;
            loadNativeAd(context);
        }
    }

    public interface NativeAdCallback {
        void onLoaded();
        void onFailed();
    }
}
