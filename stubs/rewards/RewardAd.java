// Stand-in for the ads SDK's rewarded ad: loads at once on the main looper, shows opened then closed.
package rewards;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.e_2;

public class RewardAd {

    private boolean loaded;

    public RewardAd(Context context, String adUnitId) {
        // The unit goes nowhere: no request leaves the process.
    }

    /** Loads the ad; the callback hears of it on the main looper. */
    public void load(e_2 request, final RewardLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                callback.onLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Shows the ad: opened, then closed at once. */
    public void show(Activity activity, RewardShowCallback callback) {
        // An ad is shown once.
        loaded = false;
        callback.onOpened();
        callback.onClosed();
    }
}
