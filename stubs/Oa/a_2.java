// Stand-in for the ads SDK's app-open ad: loads at once on the main looper, shows opened then dismissed.
package Oa;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.l_2;
import com.google.android.gms.ads.n_2;

public class a_2 {

    /** Loads an app-open ad for the unit; the callback hears of it on the main looper. */
    public static void a(Context context, String adUnitId, AdRequest request, int orientation, final a_3 callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.a(new a_2());
            }
        });
    }

    /** Shows the ad: shown, then dismissed at once. */
    public void a(Activity activity, l_2 callback) {
        callback.b();
        callback.a();
    }

    /** Hears how an app-open load ended. */
    public abstract static class a_3 {

        /** The ad has loaded. */
        public void a(a_2 ad) {
        }

        /** The load failed. */
        public void a(n_2 loadError) {
        }
    }
}
