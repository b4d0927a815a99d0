// Stand-in for the ads SDK's native ad image holder (the stand-in ads carry no images).
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public class b_2 {

    /** An image of a native ad. */
    public abstract static class b_3 {
        public abstract Drawable a();
    }
}
