/*
 * Checks and requests calendar permissions and reports the outcome through one stored callback. It
 * also offers plain checks for calendar and storage permissions. checkCalendarPermissions stores
 * the callback and then either answers at once or starts a system request. The host Activity must
 * forward its result to onRequestPermissionsResult, which notifies the stored callback. Because
 * the callback lives in this object, only the most recent caller is notified.
 */
package com.ixsatro.base.lib.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

object PEPermissionManager {
    /**
     * The two codes mark which branch made the request. onRequestPermissionsResult handles both
     * the same way.
     */
    private const val REQUEST_CALENDAR_PERMISSION = 1001
    private const val REQUEST_CALENDAR_PERMISSION_33 = 1002
    /**
     * Set on each checkCalendarPermissions call. Calling onRequestPermissionsResult with a
     * matching code before that throws UninitializedPropertyAccessException.
     */
    private lateinit var mPermissionCallback: PermissionCallback
    // 权限申请回调接口
    interface PermissionCallback {
        fun onPermissionGranted()
        fun onPermissionDenied()
    }

    // 检查并申请权限（自动处理版本差异）
    fun checkCalendarPermissions(
        activity: Activity,
        callback: PermissionCallback
    ) {
        mPermissionCallback = callback
        // Android 13 及以上分别检查读写权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val writePermission = ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.WRITE_CALENDAR
            ) == PackageManager.PERMISSION_GRANTED

            val readPermission = ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.READ_CALENDAR
            ) == PackageManager.PERMISSION_GRANTED

            // When both are granted, the callback fires synchronously and no later result arrives.
            if (writePermission && readPermission) {
                callback.onPermissionGranted()
            } else {
                // Only the missing permissions are requested, so the result array may hold one or
                // two entries.
                val perms = mutableListOf<String>()
                if (!writePermission) perms.add(Manifest.permission.WRITE_CALENDAR)
                if (!readPermission) perms.add(Manifest.permission.READ_CALENDAR)

                ActivityCompat.requestPermissions(
                    activity,
                    perms.toTypedArray(),
                    REQUEST_CALENDAR_PERMISSION_33
                )
            }

            // Android 12 及以下只检查写权限
        } else {
            // Only write access decides the shortcut here, yet the request below asks for both,
            // and every entry in the result must be granted for it to count as granted.
            if (ContextCompat.checkSelfPermission(
                    activity,
                    Manifest.permission.WRITE_CALENDAR
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                callback.onPermissionGranted()
            } else {
                ActivityCompat.requestPermissions(
                    activity,
                    arrayOf(
                        Manifest.permission.WRITE_CALENDAR,
                        Manifest.permission.READ_CALENDAR
                    ),
                    REQUEST_CALENDAR_PERMISSION
                )
            }
        }
    }

    // 在 Activity 的 onRequestPermissionsResult 中调用此方法处理结果
    fun onRequestPermissionsResult(
        requestCode: Int,
        grantResults: IntArray
    ) {
        if (requestCode == REQUEST_CALENDAR_PERMISSION ||
            requestCode == REQUEST_CALENDAR_PERMISSION_33
        ) {

            // An empty array, as when the request is interrupted, counts as denied, and a single
            // denied entry makes the whole request denied.
            val granted = grantResults.isNotEmpty() && grantResults.all {
                it == PackageManager.PERMISSION_GRANTED
            }

            if (granted) {
                mPermissionCallback.onPermissionGranted()
            } else {
                mPermissionCallback.onPermissionDenied()
            }
        }
    }

    // 快速检查权限状态（无需申请）
    fun hasCalendarPermissions(context: Context): Boolean {
        // Mirrors the checks checkCalendarPermissions makes before deciding to request.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.WRITE_CALENDAR
            ) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.READ_CALENDAR
                    ) == PackageManager.PERMISSION_GRANTED
        } else {
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.WRITE_CALENDAR
            ) == PackageManager.PERMISSION_GRANTED
        }
    }
    fun hasStoragePermission(context: Context): Boolean {
        // From Android 13 only image media read access is checked. Before that, both legacy
        // external-storage permissions must be granted.
        return if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.READ_MEDIA_IMAGES
            ) == PackageManager.PERMISSION_GRANTED
        } else {
            val readPermission = android.Manifest.permission.READ_EXTERNAL_STORAGE
            val writePermission = android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            val hasReadPermission =
                ContextCompat.checkSelfPermission(context, readPermission) == PackageManager.PERMISSION_GRANTED
            val hasWritePermission =
                ContextCompat.checkSelfPermission(context, writePermission) == PackageManager.PERMISSION_GRANTED
            hasReadPermission && hasWritePermission
        }
    }

}
