// Stand-in for XXPermissions' com.hjq.permissions.XXPermissions, which no registry serves: checks and
// requests hand on to PermissionX. On Android 11+ MANAGE_EXTERNAL_STORAGE is all-files access: a
// request opens the system's access page for this app and answers when the user comes back.
package com.hjq.permissions;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import com.permissionx.guolindev.PermissionX;

import java.util.ArrayList;
import java.util.List;

public final class XXPermissions {

    private final Fragment fragment;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Fragment fragment) {
        this.fragment = fragment;
    }

    public static XXPermissions with(Fragment fragment) {
        return new XXPermissions(fragment);
    }

    public XXPermissions permission(String permission) {
        if (!permissions.contains(permission)) {
            permissions.add(permission);
        }
        return this;
    }

    /** Answers at once when everything is granted already, otherwise after PermissionX asked. */
    public void request(OnPermissionCallback callback) {
        if (isGranted(fragment.requireContext(), permissions.toArray(new String[0]))) {
            callback.onGranted(new ArrayList<>(permissions), true);
            return;
        }
        if (Build.VERSION.SDK_INT >= 30 && permissions.contains(Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            requestAllFilesAccess(callback);
            return;
        }
        PermissionX.init(fragment)
                .permissions(permissions)
                .request((allGranted, grantedList, deniedList) -> answer(callback, grantedList, deniedList));
    }

    /** Opens the all-files access page (the app's own prompt has already asked) and answers on return. */
    private void requestAllFilesAccess(OnPermissionCallback callback) {
        Context context = fragment.requireContext();
        @SuppressWarnings("unchecked")
        ActivityResultLauncher<Intent>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = fragment.requireActivity().getActivityResultRegistry().register(
                "XXPermissions#" + System.nanoTime(), new ActivityResultContracts.StartActivityForResult(), result -> {
                    launcher[0].unregister();
                    List<String> granted = new ArrayList<>();
                    List<String> denied = new ArrayList<>();
                    for (String permission : permissions) {
                        (isGrantedOne(context, permission) ? granted : denied).add(permission);
                    }
                    answer(callback, granted, denied);
                });
        launcher[0].launch(new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                Uri.parse("package:" + context.getPackageName())));
    }

    /** onGranted when any was granted (all or not), onDenied when any was denied; never is not known here. */
    private static void answer(OnPermissionCallback callback, List<String> granted, List<String> denied) {
        if (!granted.isEmpty()) {
            callback.onGranted(granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            callback.onDenied(denied, false);
        }
    }

    public static boolean isGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            if (!isGrantedOne(context, permission)) {
                return false;
            }
        }
        return true;
    }

    private static boolean isGrantedOne(Context context, String permission) {
        if (Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(permission) && hasAllFilesAccess(context)) {
            return true;
        }
        return PermissionX.isGranted(context, permission);
    }

    /**
     * The app-op check behind Environment.isExternalStorageManager(), asked for the context's own
     * package; that method itself first looks up the primary external storage directory and throws
     * where there is none (as under Robolectric without ShadowEnvironment.addExternalDir).
     */
    private static boolean hasAllFilesAccess(Context context) {
        if (Build.VERSION.SDK_INT < 30) {
            return false;
        }
        AppOpsManager appOps = context.getSystemService(AppOpsManager.class);
        return appOps != null && appOps.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                Process.myUid(), context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }
}
