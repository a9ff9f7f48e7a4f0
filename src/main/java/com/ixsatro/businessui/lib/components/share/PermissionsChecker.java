/*
 * Wraps runtime-permission checks and requests for one activity held through a weak reference, and
 * adds a camera availability probe. Callers check lacksPermissions, call requestPermissions, then
 * pass the array from the activity's result callback to hasAllPermissionsGranted. On success
 * allPermissionsGranted sets a static flag and the activity result; otherwise startAppSettings
 * opens the app's system settings page. Every call that uses the activity expects it to still be
 * reachable, since the weak reference yields null once it is collected.
 */
package com.ixsatro.businessui.lib.components.share;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.AudioFormat;
import android.media.MediaRecorder;
import android.net.Uri;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.lang.ref.WeakReference;

public class PermissionsChecker {
    public final static int PERMISSIONS_GRANTED = 0; // 权限授权
    public final static int PERMISSIONS_DENIED = 1; // 权限拒绝
    public final static int PERMISSION_REQUEST_CODE = 0; // 系统权限管理页面的参数
    public final static String PACKAGE_URL_SCHEME = "package:"; // 方案

    /**
     * Weak, so the checker does not keep a finished activity in memory.
     */
    WeakReference<Activity> activityWeakReference;
    /**
     * Static and shared by all checkers; it starts true and only allPermissionsGranted sets it to
     * false.
     */
    public static boolean mIsLackPermission = true;

    public PermissionsChecker(Activity activity) {
        activityWeakReference = new WeakReference<>(activity);
    }

    public boolean lacksPermissions(String... permissions) {
        // Stops at the first denied permission and returns true; an empty argument list returns
        // false.
        for (String permission : permissions) {
            if (lacksPermission(permission)) {
                return true;
            }
        }
        return false;
    }

    private boolean lacksPermission(String permission) {
        return ContextCompat.checkSelfPermission(activityWeakReference.get(), permission) == PackageManager.PERMISSION_DENIED;
    }

    //检测摄像头是否可使用
    public boolean cameraIsCanUse() {
        // Opens the default camera and writes its parameters straight back; any exception from
        // open or the parameter calls marks it unusable. The camera is then released so others can
        // open it, and a failure while releasing is only logged without changing the result.
        boolean isCanUse = true;
        Camera mCamera = null;
        try {
            mCamera = Camera.open();
            Camera.Parameters mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
        } catch (Exception e) {
            isCanUse = false; //相机不可用
        }

        if (mCamera != null) {
            try {
                mCamera.release();
            } catch (Exception e) {
                e.printStackTrace();
                return isCanUse;
            }
        }
        return isCanUse;
    }

    public int audioSource = MediaRecorder.AudioSource.MIC;
    /**
     * 采样率
     */
    public int sampleRateInHz = 44100;

    /**
     * 音频通道(立体声)
     */
    public int channelConfig = AudioFormat.CHANNEL_CONFIGURATION_STEREO;

    /**
     * 音频格式
     */
    public int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    /**
     * 缓冲区字节大小
     */

    public int bufferSizeInBytes = 0;
    short[] point;
    int readSize = 0;

    public void requestPermissions(String... permissions) {
        // The answer arrives in the activity's onRequestPermissionsResult under
        // PERMISSION_REQUEST_CODE, which is 0.
        ActivityCompat.requestPermissions(activityWeakReference.get(), permissions, PERMISSION_REQUEST_CODE);

    }

    public boolean shouldShowRequestPermissionRationale(String permission) {
        // True when the user has denied the permission before without choosing not to be asked
        // again; isShouldShow makes the same call.
        return ActivityCompat.shouldShowRequestPermissionRationale(activityWeakReference.get(), permission);
    }

    public void allPermissionsGranted() {
        mIsLackPermission = false;
        activityWeakReference.get().setResult(PERMISSIONS_GRANTED);
    }

    public boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
        // Any denied entry makes the whole result false; an empty array returns true.
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    public void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package:" scheme plus this app's package name points the system settings screen at
        // this app's details page.
        intent.setData(Uri.parse(PACKAGE_URL_SCHEME + activityWeakReference.get().getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activityWeakReference.get().startActivity(intent);
    }


    public boolean isShouldShow(String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activityWeakReference.get(), permission);
    }

    public String[] getPermissions(String... permission) {
        // Returns the varargs array itself, letting callers build a String[] inline.
        return permission;
    }
}
