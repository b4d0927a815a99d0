/*
 * Holds one shared interstitial in static state. initAds and loadInterstitial build it with an
 * InterstitialLifecycleListener. showInterstitial either attaches an InterstitialCloseListener and
 * calls c(), when the interstitial exists and b() is true, or runs the caller's callback at once.
 * The callback is stored in closeListener so the listener classes can reach it.
 */
package com.aldaren.auto.ads;

import android.content.Context;

import com.aldaren.auto.blurcamera.R;
import com.google.android.gms.ads.e_2;
import com.google.android.gms.ads.m_2;

public class InterstitialManager {

    public static boolean adLoaded, interstitialShown, pendingShow;

    public static m_2 interstitial;

    public static InterstitialDismissCallback closeListener;


    public static void showInterstitial(Context context, InterstitialDismissCallback interstitialDismissCallback) {
        closeListener = interstitialDismissCallback;
        if (interstitial != null && interstitial.b()) {
            interstitial.a(new InterstitialCloseListener());
            interstitial.c();
        } else {
            // In this branch the callback runs synchronously, before showInterstitial returns, so
            // the caller carries on without waiting.
            pendingShow = true;
            closeListener.onDismissed();
        }

    }

    public static boolean isInterstitialLoaded(Context context) {
        if (interstitial != null && interstitial.b()) {
            interstitialShown = true;
            return true;
        }
        return false;

    }


    public static void initAds(Context context) {
        loadInterstitial(context);
    }

    public static void loadInterstitial(Context context) {
        try {
            // Each call replaces the shared interstitial with a new object, including the reload
            // that I() triggers.
            interstitial = new m_2(context);
            interstitial.a(context.getString(R.string.admob_interstitial_id));
            interstitial.a(new e_2.a_2().a());
            interstitial.a(new InterstitialLifecycleListener(context));
        }catch (OutOfMemoryError e){

        }
    }

    public interface InterstitialDismissCallback {
        void onDismissed();
    }
}
