/*
 * Answers WebView permission requests by granting or denying them with logging, and keeps the
 * request awaiting an answer with its resources and permissions. grantedResources maps runtime
 * permission results back to the requested resources.
 */
package app.vdi;

import android.Manifest;
import android.content.pm.PackageManager;
import android.webkit.PermissionRequest;

import app.core.Logger;

import java.util.ArrayList;

/**
 * Grants or denies WebView permission requests.
 */
public class PermissionRequestHandler {
    public PermissionRequest pendingRequest;
    public String[] pendingResources;
    public String[] pendingPermissions;

    public final void deny(PermissionRequest request) {
        Logger.debug("VdiPermissionRequest", "onDeny:");
        request.deny();
    }

    public final void grant(PermissionRequest request, String[] resources) {
        Logger.debug("VdiPermissionRequest", "onGrant:" + String.join(",", resources));
        request.grant(resources);
    }

    /**
     * Returns the resources whose camera permission was granted, or null if the grants
     * are missing or don't match the resources.
     */
    public final String[] grantedResources(String[] perms, int[] grants, String[] resources) {
        // Null means the grants can't be matched to the resources, while an empty array means they
        // matched but no camera permission was granted, so callers can tell the two apart.
        if (grants == null) {
            return null;
        }
        if (grants.length != resources.length) {
            return null;
        }
        ArrayList<String> result = new ArrayList<>();
        // The arrays are parallel: perms [CAMERA, RECORD_AUDIO], grants [GRANTED, GRANTED] and
        // resources [video, audio] yield [video].
        for (int i = 0; i < grants.length; i++) {
            if (grants[i] == PackageManager.PERMISSION_GRANTED
                    && Manifest.permission.CAMERA.equals(perms[i])) {
                result.add(resources[i]);
            }
        }
        if (result.size() == 0) {
            return new String[0];
        }
        return result.toArray(new String[result.size()]);
    }
}
