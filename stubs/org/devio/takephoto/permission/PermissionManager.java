// Stand-in for org.devio.takephoto.permission.PermissionManager (TakePhoto library, not served here).
package org.devio.takephoto.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.model.InvokeParam;
import org.devio.takephoto.model.TContextWrap;

import java.lang.reflect.Method;

/**
 * The runtime permissions TakePhoto's calls need: the camera for onPickFromCapture. Picking from
 * the album goes through the system picker and needs none.
 */
public class PermissionManager {
    /** Request code of the permission request started by checkPermission. */
    public static final int REQUEST_CODE = 2000;

    public enum TPermissionType {
        /** All needed permissions are granted. */
        GRANTED,
        /** A needed permission was refused. */
        DENIED,
        /** Permissions are being asked for; the call waits for the answer. */
        WAIT,
        /** The call needs no permission, or the answer was not for TakePhoto. */
        NOT_NEED
    }

    private PermissionManager() {
    }

    /**
     * Checks the permissions method needs. Asks the system for the missing ones and returns WAIT;
     * the answer comes to the activity's onRequestPermissionsResult under REQUEST_CODE.
     */
    public static TPermissionType checkPermission(TContextWrap contextWrap, Method method) {
        if (!"onPickFromCapture".equals(method.getName())) {
            return TPermissionType.NOT_NEED;
        }
        Activity activity = contextWrap.getActivity();
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            return TPermissionType.GRANTED;
        }
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE);
        return TPermissionType.WAIT;
    }

    /**
     * Reads the system's answer: GRANTED when every permission was granted, DENIED otherwise
     * (also for an interrupted request), NOT_NEED for another request code.
     */
    public static TPermissionType onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return TPermissionType.NOT_NEED;
        }
        if (grantResults.length == 0) {
            return TPermissionType.DENIED;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return TPermissionType.DENIED;
            }
        }
        return TPermissionType.GRANTED;
    }

    /**
     * After the answer: GRANTED makes the held call again, DENIED tells the user and the
     * listener; other types do nothing.
     */
    public static void handlePermissionsResult(Activity activity, TPermissionType type, InvokeParam invokeParam,
            TakePhoto.TakeResultListener listener) {
        if (TPermissionType.GRANTED.equals(type)) {
            if (invokeParam == null) {
                return;
            }
            try {
                invokeParam.getMethod().invoke(invokeParam.getProxy(), invokeParam.getArgs());
            } catch (Exception e) {
                listener.takeFail(null, String.valueOf(e.getCause() != null ? e.getCause() : e));
            }
        } else if (TPermissionType.DENIED.equals(type)) {
            Toast.makeText(activity, "没有相机权限，无法拍照", Toast.LENGTH_SHORT).show();
            listener.takeFail(null, "camera permission denied");
        }
    }
}
