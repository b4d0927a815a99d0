// Stand-in for the ads SDK's rewarded ad load callback: both empty, subclasses pick the ones they need.
package Wa;

import com.google.android.gms.ads.n_2;

public abstract class d_2 {

    /** The ad has loaded. */
    public void a() {
    }

    /** The load failed. */
    public void a(n_2 loadError) {
    }
}
