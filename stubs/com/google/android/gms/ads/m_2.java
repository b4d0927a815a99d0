// Stand-in for the ads SDK's interstitial ad: loads at once on the main looper, shows opened then closed.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class m_2 {

    private c_2 listener;
    private boolean loaded;

    public m_2(Context context) {
    }

    /** Sets the ad unit. */
    public void a(String adUnitId) {
        // The unit goes nowhere: no request leaves the process.
    }

    /** Loads: the loaded callback goes to the listener set by the time the main looper runs it. */
    public void a(e_2 request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (listener != null) {
                    listener.L();
                }
            }
        });
    }

    public void a(c_2 listener) {
        this.listener = listener;
    }

    /** Whether the ad has loaded and can be shown. */
    public boolean b() {
        return loaded;
    }

    /** Shows: opened then closed at once, so the caller's code after the ad runs. */
    public void c() {
        if (!loaded) {
            return;
        }
        // An ad is shown once.
        loaded = false;
        c_2 current = listener;
        if (current != null) {
            current.K();
            current.I();
        }
    }
}
