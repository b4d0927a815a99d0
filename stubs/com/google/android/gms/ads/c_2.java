// Stand-in for the ads SDK's ad listener: every callback is empty, subclasses pick the ones they need.
package com.google.android.gms.ads;

public abstract class c_2 {

    /** The ad has loaded. */
    public void L() {
    }

    /** The ad failed to load with this error code. */
    public void b(int errorCode) {
    }

    /** The full-screen ad was closed. */
    public void I() {
    }

    /** The full-screen ad was opened. */
    public void K() {
    }

    /** The ad was clicked. */
    public void H() {
    }

    /** The ad made an impression. */
    public void M() {
    }
}
