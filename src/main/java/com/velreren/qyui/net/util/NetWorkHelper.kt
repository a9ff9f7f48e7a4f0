package com.velreren.qyui.net.util

import android.content.Context
import android.net.ConnectivityManager

/**
 * Network state as the UI library needs it.
 */
object NetWorkHelper {
    @JvmStatic
    @Suppress("DEPRECATION")
    fun isNetAvailable(context: Context?): Boolean {
        // A null context, a missing service or no active network all count as offline.
        val cm = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        val info = cm.activeNetworkInfo ?: return false
        return info.isConnected
    }
}
