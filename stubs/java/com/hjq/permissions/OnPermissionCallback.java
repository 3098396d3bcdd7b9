// Stand-in for XXPermissions' com.hjq.permissions.OnPermissionCallback, which no registry serves:
// the answer of XXPermissions.request: the permissions granted and whether that was all of them, and
// apart from that the permissions denied.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    void onGranted(List<String> permissions, boolean all);

    /** never: the system will not ask again. */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
