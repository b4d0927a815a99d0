// Stand-in for the permissions library's result handler.
package com.nabinbhandari.android.permissions;

public abstract class PermissionHandler {

    /** Every asked permission is granted. */
    public abstract void onGranted();
}
