// Stand-in for the multidex installer: a JVM or modern runtime loads every dex itself.
package J;

import android.content.Context;

public final class a_2 {

    private a_2() {
    }

    public static void a(Context context) {
        // Nothing to install.
    }
}
