package com.iqiyi.psdk.base.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * Runtime permissions the account pages need (the camera, for taking a new avatar).
 */
public class PermissionUtils {
    public static final int REQUEST_CODE_CAMERA = 0x1201;

    public static final String RESULT_SUCCESS = "success";
    public static final String RESULT_REQUESTED = "requested";

    public interface IPermissionResult {
        /** {@link #RESULT_SUCCESS} when granted, {@link #RESULT_REQUESTED} when the user is asked. */
        void onResult(String result);
    }

    /**
     * Tells "success" at once when the camera permission is granted; otherwise asks for it and
     * tells "requested" (the page goes on from its permission answer).
     */
    public static void checkAndRequestCameraPermission(Activity activity, IPermissionResult result) {
        // With no activity nothing is asked and the callback is not told.
        if (activity == null) {
            return;
        }
        // checkSelfPermission and requestPermissions on Activity need API 23 or later.
        boolean granted = activity.checkSelfPermission(Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
        if (!granted) {
            // The user's answer comes to the activity's onRequestPermissionsResult with
            // REQUEST_CODE_CAMERA.
            activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_CAMERA);
        }
        if (result != null) {
            // Told before the user answers, so "requested" never means granted.
            result.onResult(granted ? RESULT_SUCCESS : RESULT_REQUESTED);
        }
    }
}
