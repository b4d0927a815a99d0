// Stand-in for the ads SDK's banner view: an empty FrameLayout whose load succeeds on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class h_2 extends FrameLayout {

    private c_2 listener;

    public h_2(Context context) {
        super(context);
    }

    public void setAdSize(f_2 adSize) {
        setMinimumHeight(Math.round(adSize.height * getResources().getDisplayMetrics().density));
    }

    public void setAdUnitId(String adUnitId) {
        // The unit goes nowhere: no request leaves the process.
    }

    public void setAdListener(c_2 listener) {
        this.listener = listener;
    }

    /** Loads: the loaded callback is posted, so it reaches the listener set by the time it runs. */
    public void a(e_2 request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.L();
                }
            }
        });
    }

    /** Destroys the banner: it reports nothing afterwards. */
    public void a() {
        listener = null;
    }
}
