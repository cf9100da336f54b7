/*
 * Handles the two buttons of the permission dialog: the left one dismisses it and denies the
 * WebView request held by the handler, the right one dismisses it and opens the app's page in
 * system settings.
 */
package app.vdi;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.fragment.app.Fragment;

import app.core.Logger;
import app.core.PermissionDialog2;

public class PermissionCallback implements PermissionDialog2.Listener {
    public final PermissionDialog2 dialog;
    public final Fragment fragment;
    public final PermissionRequestHandler permissionHandler;

    public PermissionCallback(PermissionRequestHandler permissionRequestHandler, PermissionDialog2 dialog, Fragment fragment) {
        this.permissionHandler = permissionRequestHandler;
        this.dialog = dialog;
        this.fragment = fragment;
    }

    @Override
    public void onLeft() {
        Logger.debug("VdiPermissionRequest", "user deny to settings");
        dialog.dismiss();
        // WebView PermissionRequest exists only from API 21, so on older releases the dialog is
        // just dismissed.
        if (Build.VERSION.SDK_INT < 21) {
            return;
        }
        permissionHandler.deny(permissionHandler.pendingRequest);
    }

    @Override
    public void onRight() {
        Logger.debug("VdiPermissionRequest", "user to settings");
        dialog.dismiss();
        // Open the app's details page in the system settings.
        Context context = fragment.getContext();
        // A fragment detached from its activity has no context; the dialog then just closes and
        // the pending request is left unanswered.
        if (context != null) {
            Uri uri = Uri.fromParts("package", context.getApplicationContext().getPackageName(), null);
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", uri);
            try {
                // Started through the fragment so the settings result returns to it under request
                // code 1122; a launch failure is only printed.
                fragment.startActivityForResult(intent, 1122);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
