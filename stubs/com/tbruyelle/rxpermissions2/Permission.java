// Stand-in for com.tbruyelle.rxpermissions2.Permission (RxPermissions, JitPack only, not served here).
package com.tbruyelle.rxpermissions2;

/**
 * The answer Android gave for one runtime permission.
 */
public class Permission {
    /** The permission asked for, e.g. Manifest.permission.CAMERA. */
    public final String name;
    /** True when the permission is granted. */
    public final boolean granted;

    public Permission(String name, boolean granted) {
        this.name = name;
        this.granted = granted;
    }
}
