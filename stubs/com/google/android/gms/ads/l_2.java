// Stand-in for the ads SDK's full-screen content callback: all empty, subclasses pick the ones they need.
package com.google.android.gms.ads;

public abstract class l_2 {

    /** The ad was dismissed. */
    public void a() {
    }

    /** The ad failed to show. */
    public void a(a_2 adError) {
    }

    /** The ad was shown. */
    public void b() {
    }
}
