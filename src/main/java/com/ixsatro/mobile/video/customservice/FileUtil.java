package com.ixsatro.mobile.video.customservice;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Permissions the customer-service page asks for before taking a photo or video or choosing a
 * file.
 */
public class FileUtil {

    /**
     * Taking a photo also needs storage writing here.
     */
    public static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] STORAGE_PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * The ones of the permissions not granted yet; empty when all are.
     */
    public static String[] checkPermission(Activity activity, String[] permissions) {
        // Keeps the order of the permissions passed in, so the result can go straight to a
        // permission request.
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // An empty array rather than null, so callers test its length.
        return missing.toArray(new String[0]);
    }
}
