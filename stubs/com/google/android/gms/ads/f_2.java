// Stand-in for the ads SDK's banner size.
package com.google.android.gms.ads;

public class f_2 {

    /** The standard 320x50 dp banner. */
    public static final f_2 a = new f_2(320, 50);

    final int height;

    f_2(int width, int height) {
        this.height = height;
    }
}
