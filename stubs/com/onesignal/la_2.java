// Stand-in for the push SDK: the builder takes its settings, and starting it registers nothing.
package com.onesignal;

import android.content.Context;

public final class la_2 {

    private la_2() {
    }

    /** Starts the set-up of push for this app. */
    public static a_2 f(Context context) {
        return new a_2();
    }

    /** How a notification shows while the app is in front. */
    public enum k_2 {
        Notification
    }

    /** The push set-up builder. */
    public static class a_2 {
        public a_2 a(k_2 displayOption) {
            return this;
        }

        public a_2 a(boolean unsubscribeWhenDisabled) {
            return this;
        }

        /** Starts push: no server is reached. */
        public void a() {
        }
    }
}
