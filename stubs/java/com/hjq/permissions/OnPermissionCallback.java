// Stand-in for XXPermissions' com.hjq.permissions.OnPermissionCallback, which no registry serves:
// the answer of XXPermissions.request, with the permissions granted and whether that was all of them.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    void onGranted(List<String> permissions, boolean all);
}
