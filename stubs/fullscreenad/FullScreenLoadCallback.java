// Stand-in for the ads SDK's full-screen ad load callback: both empty, subclasses pick the ones they need.
package fullscreenad;

import com.google.android.gms.ads.n_2;

public abstract class FullScreenLoadCallback {

    public void onLoaded() {
    }

    public void onLoadFailed(n_2 error) {
    }
}
