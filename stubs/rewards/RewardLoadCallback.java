// Stand-in for the ads SDK's rewarded ad load callback: both empty, subclasses pick the ones they need.
package rewards;

import com.google.android.gms.ads.n_2;

public abstract class RewardLoadCallback {

    public void onLoaded() {
    }

    public void onLoadFailed(n_2 error) {
    }
}
