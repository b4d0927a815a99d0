// Stand-in for the ads SDK's full-screen ad: a load succeeds at once, on the main looper.
package fullscreenad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class FullScreenAd {


    public FullScreenAd(Context context, String adUnitId) {
        // The unit goes nowhere: no request leaves the process.
    }

    /** Loads the ad; the callback hears of it on the main looper. */
    public void load(AdRequest request, final FullScreenLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onLoaded();
            }
        });
    }
}
