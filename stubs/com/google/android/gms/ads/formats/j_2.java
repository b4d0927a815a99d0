// Stand-in for the ads SDK's native ad: a plain headline, body and call to action, and no icon.
package com.google.android.gms.ads.formats;

import android.os.Bundle;

public class j_2 {

    private final String headline;
    private final String body;
    private final String callToAction;

    public j_2(String headline, String body, String callToAction) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
    }

    /** Destroys the ad: a text ad holds nothing to release. */
    public void a() {
    }

    /** The advertiser: none. */
    public String b() {
        return null;
    }

    /** The body text. */
    public String c() {
        return body;
    }

    /** The call to action. */
    public String d() {
        return callToAction;
    }

    /** The extras: none. */
    public Bundle e() {
        return new Bundle();
    }

    /** The headline. */
    public String f() {
        return headline;
    }

    /** The icon: none. */
    public b_2.b_3 g() {
        return null;
    }

    /** The price: none. */
    public String j() {
        return null;
    }

    /** The store: none. */
    public String k() {
        return null;
    }

    /** Hears a loaded native ad. */
    public interface a_2 {
        void a(j_2 nativeAd);
    }
}
