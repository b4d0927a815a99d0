// Stand-in for the ads SDK's ad request: carries nothing, as no request leaves the process.
package com.google.android.gms.ads;

public class e_2 {

    /** Builder of a request. */
    public static class a_2 {
        public e_2 a() {
            return new e_2();
        }
    }
}
