// Stand-in for the ads SDK's rewarded ad show callback: all empty, subclasses pick the ones they need.
package Wa;

public abstract class c_2 {

    /** The ad was closed. */
    public void a() {
    }

    /** The user earned the reward. */
    public void a(a_2 reward) {
    }

    /** The ad failed to show. */
    public void a(com.google.android.gms.ads.a_2 adError) {
    }

    /** The ad was opened. */
    public void b() {
    }
}
