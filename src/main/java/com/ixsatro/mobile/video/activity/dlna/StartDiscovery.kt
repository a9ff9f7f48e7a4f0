/*
 * Starts the control point, then on the main thread marks discovery STARTED and reports whether
 * starting succeeded.
 */
package com.ixsatro.mobile.video.activity.dlna

import com.ixsatro.mobile.common.logger.Logcat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend inline fun DLNAImpl.startDiscoveryOnPoint() {
    var start = false
    try {
        // A null control point or a thrown exception both leave start false.
        start = mMediaControlPoint?.start() ?: false
    } catch (e: Exception) {
        e.printStackTrace()
    }
    Logcat.e("DLNAImpl", "-----DLNAImpl----startDiscovery---33---mMediaControlPoint?.start--start----$start")
    withContext(Dispatchers.Main) {
        // The state becomes STARTED even when start is false.
        mDLNAStartState = DLNA.STARTED
        /*
         * success 查找网络设备是否成功
         */
        mDLNACallback?.onDiscoveryStarted(start)
        Logcat.e( "DLNAImpl",  "---DLNAImpl--onDiscoveryStarted---44---" )
    }
}
