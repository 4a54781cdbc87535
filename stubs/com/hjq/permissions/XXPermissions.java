// Stand-in for XXPermissions on the Android permission API: permissions already granted are reported at once;
// otherwise the activity asks the user (ActivityCompat.requestPermissions through its activity-result registry)
// and what was granted or denied goes through the interceptor to the callback.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Requests go through the activity's result registry, so the context must lead to a
 * ComponentActivity or a cast throws. Every permission is asked for with the plain system dialog,
 * and nothing is checked against the manifest. XXPermissions itself sends special permissions,
 * such as overlay or all-files access, to their settings pages, and in debug builds it throws when
 * a requested permission is not declared.
 */
public final class XXPermissions {
    private static final AtomicInteger nextKey = new AtomicInteger();
    private final Context context;
    private final List<String> permissions = new ArrayList<>();
    private OnPermissionInterceptor interceptor;

    private XXPermissions(Context context) { this.context = context; }

    public static XXPermissions with(Context context) { return new XXPermissions(context); }

    public XXPermissions permission(List<String> permissions) {
        this.permissions.addAll(permissions);
        return this;
    }

    public XXPermissions interceptor(OnPermissionInterceptor interceptor) {
        this.interceptor = interceptor;
        return this;
    }

    public void request(OnPermissionCallback callback) {
        Context c = context;
        while (!(c instanceof Activity) && c instanceof ContextWrapper) c = ((ContextWrapper) c).getBaseContext();
        Activity activity = (Activity) c;
        OnPermissionInterceptor ic = interceptor != null ? interceptor : new OnPermissionInterceptor() { };
        List<String> all = new ArrayList<>(permissions);
        if (notGranted(activity, all).isEmpty()) {
            ic.grantedPermissionRequest(activity, all, all, true, callback);
            ic.finishPermissionRequest(activity, all, true, callback);
        } else {
            ic.launchPermissionRequest(activity, all, callback);
        }
    }

    static void launch(Activity activity, List<String> all, OnPermissionInterceptor ic, OnPermissionCallback callback) {
        @SuppressWarnings("unchecked") ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = ((ComponentActivity) activity).getActivityResultRegistry().register(
                "XXPermissions#" + nextKey.incrementAndGet(),
                new ActivityResultContracts.RequestMultiplePermissions(),
                (Map<String, Boolean> result) -> {
                    launcher[0].unregister();
                    List<String> granted = new ArrayList<>(), denied = new ArrayList<>();
                    for (String p : all) {
                        boolean ok = Boolean.TRUE.equals(result.get(p))
                                || ContextCompat.checkSelfPermission(activity, p) == PackageManager.PERMISSION_GRANTED;
                        (ok ? granted : denied).add(p);
                    }
                    if (denied.isEmpty()) {
                        ic.grantedPermissionRequest(activity, all, granted, true, callback);
                    } else {
                        boolean doNotAskAgain = true;
                        for (String p : denied) if (ActivityCompat.shouldShowRequestPermissionRationale(activity, p)) doNotAskAgain = false;
                        ic.deniedPermissionRequest(activity, all, denied, doNotAskAgain, callback);
                        if (!granted.isEmpty()) ic.grantedPermissionRequest(activity, all, granted, false, callback);
                    }
                    ic.finishPermissionRequest(activity, all, false, callback);
                });
        launcher[0].launch(notGranted(activity, all).toArray(new String[0]));
    }

    private static List<String> notGranted(Context context, List<String> permissions) {
        List<String> list = new ArrayList<>();
        for (String p : permissions) if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) list.add(p);
        return list;
    }
}
