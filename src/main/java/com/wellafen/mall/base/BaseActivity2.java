package com.wellafen.mall.base;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import app.permission.PermissionListener;

/**
 * BaseActivity with runtime permissions: checkPermissions asks Android for the permissions not yet
 * granted and reports the answer through the PermissionListener callbacks.
 */
public abstract class BaseActivity2 extends BaseActivity implements PermissionListener {

    private static final int REQUEST_CODE_PERMISSIONS = 0x2001;

    private boolean finishOnDenied;

    /**
     * Requests the permissions that are not granted yet. When all are already granted,
     * onPermissionGranted gets the whole list at once. With finishOnDenied, a refusal closes the
     * page after the callbacks.
     */
    public void checkPermissions(boolean finishOnDenied, String[] permissions) {
        this.finishOnDenied = finishOnDenied;
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            onPermissionGranted(permissions);
            return;
        }
        ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), REQUEST_CODE_PERMISSIONS);
    }

    /**
     * Splits the answer into granted, declined (may be asked again) and really declined ("don't
     * ask again", no rationale is shown any more) and calls the matching callbacks.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE_PERMISSIONS) {
            return;
        }
        List<String> granted = new ArrayList<>();
        List<String> declined = new ArrayList<>();
        List<String> reallyDeclined = new ArrayList<>();
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                declined.add(permissions[i]);
            } else {
                reallyDeclined.add(permissions[i]);
            }
        }
        if (!granted.isEmpty()) {
            onPermissionGranted(granted.toArray(new String[0]));
        }
        if (!declined.isEmpty()) {
            onPermissionDeclined(declined.toArray(new String[0]));
        }
        if (!reallyDeclined.isEmpty()) {
            for (String permission : reallyDeclined) {
                onPermissionReallyDeclined(permission);
            }
            onPermissionReallyDeclined(reallyDeclined);
        }
        if (finishOnDenied && (!declined.isEmpty() || !reallyDeclined.isEmpty())) {
            finish();
        }
    }

    @Override
    public void onPermissionNeedExplanation(String permissionName) {
    }

    @Override
    public void onPermissionPreGranted(String permissionsName) {
    }

    @Override
    public void onPermissionGranted(String[] permissionsName) {
    }

    @Override
    public void onPermissionDeclined(String[] permissionsName) {
    }

    @Override
    public void onPermissionReallyDeclined(String permissionName) {
    }

    @Override
    public void onPermissionReallyDeclined(List<String> permissionsName) {
    }

    @Override
    public void onNoPermissionNeeded() {
    }
}
