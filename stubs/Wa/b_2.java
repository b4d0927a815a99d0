// Stand-in for the ads SDK's rewarded ad: loads at once on the main looper, shows opened then closed.
package Wa;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.e_2;

public class b_2 {

    private boolean loaded;

    public b_2(Context context, String adUnitId) {
        // The unit goes nowhere: no request leaves the process.
    }

    /** Loads the ad; the callback hears of it on the main looper. */
    public void a(e_2 request, final d_2 callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                callback.a();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Shows the ad: opened, then closed at once. */
    public void show(Activity activity, c_2 callback) {
        // An ad is shown once.
        loaded = false;
        callback.b();
        callback.a();
    }
}
