// Stand-in for the ads SDK's ad request under its public name: the same request as e_2.
package com.google.android.gms.ads;

public class AdRequest extends e_2 {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
