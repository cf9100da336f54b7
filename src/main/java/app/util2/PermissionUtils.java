/*
 * Checks runtime permissions for a Context or a Fragment, collects per-permission grant states,
 * and forwards permission requests to a Fragment, whose onRequestPermissionsResult later receives
 * results that allGranted can evaluate.
 */
package app.util2;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.fragment.app.Fragment;

import androidx.core.content.ContextCompat;

public class PermissionUtils {
    public static boolean hasPermissions(Context context, String... permissions) {
        // An empty permission list passes as granted.
        for (String permission : permissions) {
            boolean granted = ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
            if (!granted) {
                return false;
            }
        }
        return true;
    }

    public static int[] getPermissionResults(Fragment fragment, String[] permissions) {
        int[] result = null;
        Context context = fragment.getContext();
        // Returns null when the fragment has no context or permissions is null; otherwise one
        // checkSelfPermission result per entry, in the same order.
        if (context != null && permissions != null) {
            if (permissions.length == 0) {
                result = new int[0];
            } else {
                result = new int[permissions.length];
                for (int i = 0; i < permissions.length; i++) {
                    result[i] = ContextCompat.checkSelfPermission(context, permissions[i]);
                }
            }
        }
        return result;
    }

    public static boolean hasFragmentPermissions(Fragment fragment, String... permissions) {
        Context context = fragment.getContext();
        // A fragment without a context counts as granted only when no permissions are asked for.
        return context != null ? hasPermissions(context, permissions) : permissions.length == 0;
    }

    public static boolean allGranted(int[] grantResults) {
        // An empty array counts as all granted.
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(Fragment fragment, String[] permissions, int requestCode) {
        fragment.requestPermissions(permissions, requestCode);
    }
}
