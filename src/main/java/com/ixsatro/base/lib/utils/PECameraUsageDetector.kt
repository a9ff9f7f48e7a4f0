/*
 * Tracks whether any camera device is held by another client, by listening to CameraManager
 * availability changes. startListening stores the caller's callback and registers one shared
 * AvailabilityCallback on a main-looper Handler; stopListening drops the callback and unregisters
 * it. Each unavailable camera id is added to a set and removed when it becomes available again, so
 * occupied/released events and isCameraOccupied reflect the whole set rather than a single camera.
 * On API levels below N nothing is registered, so the flag stays false.
 */
package com.ixsatro.base.lib.utils

import android.annotation.SuppressLint
import android.content.Context
import android.hardware.camera2.CameraManager
import android.os.Build
import android.os.Handler
import android.os.Looper

class PECameraUsageDetector(private val context: Context) {

    private val cameraManager: CameraManager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Set only on the main thread, after the callback has run, so inside onCameraOccupied or
     * onCameraReleased it still holds the previous value.
     */
    var isCameraOccupied: Boolean = false
    private var callback: CameraUsageCallback? = null
    /**
     * Ids currently reported unavailable; touched only inside main-handler posts, so no locking is
     * used.
     */
    private val unavailableCameraIds = mutableSetOf<String>()

    interface CameraUsageCallback {
        fun onCameraOccupied()
        fun onCameraReleased()
    }

    @SuppressLint("MissingPermission")
    fun startListening(callback: CameraUsageCallback) {
        this.callback = callback
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Registration makes CameraManager report each camera's current state, so cameras
            // already in use are counted right away.
            cameraManager.registerAvailabilityCallback(availabilityCallback, handler)
        }
    }

    fun stopListening() {
        this.callback = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cameraManager.unregisterAvailabilityCallback(availabilityCallback)
        }
    }

    private val availabilityCallback = object : CameraManager.AvailabilityCallback() {

        override fun onCameraUnavailable(cameraId: String) {
            super.onCameraUnavailable(cameraId)
            // Fires once per camera id, so with two busy cameras onCameraOccupied is delivered
            // twice.
            handler.post {
                unavailableCameraIds.add(cameraId)
                callback?.onCameraOccupied()
                isCameraOccupied = true
            }
        }

        // Fires per cameraId, so the flag clears only once no camera stays unavailable.
        override fun onCameraAvailable(cameraId: String) {
            super.onCameraAvailable(cameraId)
            handler.post {
                unavailableCameraIds.remove(cameraId)
                if (unavailableCameraIds.isEmpty()) {
                    callback?.onCameraReleased()
                    isCameraOccupied = false
                }
            }
        }
    }


}
