package com.ixsatro.mobile.video.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;

/**
 * The runtime-permission checker of the share component, with the app's storage check and the
 * dialog that leads to the settings when a permission was refused.
 */
public class PermissionsChecker extends com.ixsatro.businessui.lib.components.share.PermissionsChecker {

    /**
     * Both read and write are asked for together and must both be granted.
     */
    public static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    private final Activity activity;

    public PermissionsChecker(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    /** True when storage may be used; otherwise asks for it (the answer comes to onRequestPermissionsResult). */
    public static boolean checkPermissions(PermissionsChecker checker) {
        if (checker == null) {
            return false;
        }
        if (checker.lacksPermissions(STORAGE_PERMISSIONS)) {
            checker.requestPermissions(STORAGE_PERMISSIONS);
            return false;
        }
        return true;
    }

    /** Tells the user that a needed permission is missing, with a way to the app's settings. */
    public void showMissingPermissionDialog() {
        // Showing a dialog on a finishing activity fails, so it is skipped.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("当前应用缺少必要权限，请前往设置开启。")
                .setNegativeButton("取消", null)
                .setPositiveButton("设置", (dialog, which) -> startAppSettings())
                .show();
    }
}
