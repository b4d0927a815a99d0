// Stand-in for the play-services checkNotNull helper.
package com.google.android.gms.common.internal;

public final class r_2 {

    private r_2() {
    }

    /** Returns the reference, or throws NullPointerException with the message when it is null. */
    public static <T> T a(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }
}
