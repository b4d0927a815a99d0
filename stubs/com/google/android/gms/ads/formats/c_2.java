// Stand-in for the ads SDK's native ad options: none to set.
package com.google.android.gms.ads.formats;

public class c_2 {

    /** Builder of the options. */
    public static class a_2 {
        public c_2 a() {
            return new c_2();
        }
    }
}
