/*
 * Callbacks for permission request outcomes. Some report one permission name and others an array
 * or list, so implementers must handle both shapes.
 */
package app.permission;

import java.util.List;

public interface PermissionListener {

    void onPermissionNeedExplanation(String permissionName);

    void onPermissionPreGranted(String permissionsName);

    void onPermissionGranted(String[] permissionsName);

    void onPermissionDeclined(String[] permissionsName);

    void onPermissionReallyDeclined(String permissionName);

    void onPermissionReallyDeclined(List<String> permissionsName);

    void onNoPermissionNeeded();
}
