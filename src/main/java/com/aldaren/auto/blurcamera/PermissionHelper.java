package com.aldaren.auto.blurcamera;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

class PermissionHelper {

    /**
     * True when the camera and storage permissions are all granted. Otherwise they are requested
     * with code 100, which LandingActivity.onRequestPermissionsResult handles, and false is
     * returned.
     */
    static boolean checkPermissions(Activity activity) {
        // Before API 23 permissions are granted at install time.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        String[] permissions = {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(permissions, BlurMainActivtiy.PERMISSION_REQUEST);
                return false;
            }
        }
        return true;
    }
}
