// Stand-in for org.devio.takephoto.permission.InvokeListener (TakePhoto library, not served here).
package org.devio.takephoto.permission;

import org.devio.takephoto.model.InvokeParam;

/**
 * Asked before each call on a TakePhoto proxy whether it may go on.
 */
public interface InvokeListener {
    /**
     * Returns WAIT to hold the call back until permissions are answered; any other type lets it
     * go on.
     */
    PermissionManager.TPermissionType invoke(InvokeParam invokeParam);
}
