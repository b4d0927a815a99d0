// Stand-in for the permissions library: onGranted when all are granted, else the system request dialog.
package com.nabinbhandari.android.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public final class Permissions {

    /**
     * Request code of the system dialog; the answer goes to the activity's onRequestPermissionsResult,
     * which in this app handles a refusal under 100.
     */
    static final int REQUEST_CODE = 100;

    private Permissions() {
    }

    /** Calls handler.onGranted() when every permission is granted; otherwise asks the activity for them. */
    public static void check(Context context, String[] permissions, String rationale, Options options,
                             PermissionHandler handler) {
        // Before API 23 permissions are granted at install time.
        if (Build.VERSION.SDK_INT < 23) {
            handler.onGranted();
            return;
        }
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                if (context instanceof Activity) {
                    ((Activity) context).requestPermissions(permissions, REQUEST_CODE);
                }
                return;
            }
        }
        handler.onGranted();
    }

    /** Texts of the library's own dialogs (unused by the stand-in). */
    public static class Options {
    }
}
