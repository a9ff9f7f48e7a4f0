/*
 * Stops the control point, sets the state to STOPED and reports that control point to the callback
 * on the main thread.
 */
package com.ixsatro.mobile.video.activity.dlna

import com.ixsatro.mobile.common.logger.Logcat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend inline fun DLNAImpl.stopDiscoveryOnPoint() {
    val checkMp = mMediaControlPoint
    Logcat.e("DLNAImpl", "-----DLNAImpl------333---stopDiscovery-----mMediaControlPoint---" + checkMp)
    // s holds stop's return value, Unit after a caught exception, or null when there is no control
    // point; it is only logged.
    val s = checkMp?.let {
        try {
            it.stop()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    Logcat.e("DLNAImpl", "----DLNAImpl----stopDiscovery----444---stop()---" + s)
    mDLNAStartState = DLNA.STOPED
    withContext(Dispatchers.Main) {
        Logcat.e("DLNAImpl", "----DLNAImpl------stopDiscovery---55-----")
        mDLNACallback?.onDiscoveryStopped(checkMp)
    }
}
