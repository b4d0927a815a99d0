// Stand-in for the analytics SDK's start: records nothing and sends nothing.
package Db;

import android.content.Context;

public final class d_2 {

    private d_2() {
    }

    public static void a(Context context) {
        // No analytics leave the process.
    }
}
