// Stand-in for XXPermissions' request interceptor (18.6-21.3 form). An override of launchPermissionRequest starts
// the system request with super.launchPermissionRequest(...); the other defaults pass results to the callback.
package com.hjq.permissions;

import android.app.Activity;
import java.util.List;

public interface OnPermissionInterceptor {
    /**
     * The library makes this request from a fragment it adds to the activity, while the stub goes
     * through the activity's result registry.
     */
    default void launchPermissionRequest(Activity activity, List<String> allPermissions, OnPermissionCallback callback) {
        XXPermissions.launch(activity, allPermissions, this, callback);
    }

    default void grantedPermissionRequest(Activity activity, List<String> allPermissions, List<String> grantedPermissions,
                                          boolean allGranted, OnPermissionCallback callback) {
        if (callback != null) callback.onGranted(grantedPermissions, allGranted);
    }

    default void deniedPermissionRequest(Activity activity, List<String> allPermissions, List<String> deniedPermissions,
                                         boolean doNotAskAgain, OnPermissionCallback callback) {
        if (callback != null) callback.onDenied(deniedPermissions, doNotAskAgain);
    }

    default void finishPermissionRequest(Activity activity, List<String> allPermissions, boolean skipRequest,
                                         OnPermissionCallback callback) { }
}
