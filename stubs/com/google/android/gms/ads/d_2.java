// Stand-in for the ads SDK's native ad loader: each load hands a plain text ad (no icon) to the
// loaded listener on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.j_2;

public class d_2 {

    private final j_2.a_2 loadedListener;

    d_2(j_2.a_2 loadedListener) {
        this.loadedListener = loadedListener;
    }

    /** Loads one native ad. */
    public void a(e_2 request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (loadedListener != null) {
                    loadedListener.a(new j_2("Test ad", "A stand-in ad: nothing comes from the network.", "Open"));
                }
            }
        });
    }

    /** Builder of a loader. */
    public static class a_2 {
        private j_2.a_2 loadedListener;

        public a_2(Context context, String adUnitId) {
            // The unit goes nowhere: no request leaves the process.
        }

        public a_2 a(j_2.a_2 loadedListener) {
            this.loadedListener = loadedListener;
            return this;
        }

        /** The ad listener would hear failures, which the stand-in never has. */
        public a_2 a(c_2 adListener) {
            return this;
        }

        /** The options change nothing in a text ad. */
        public a_2 a(com.google.android.gms.ads.formats.c_2 options) {
            return this;
        }

        public d_2 a() {
            return new d_2(loadedListener);
        }
    }
}
