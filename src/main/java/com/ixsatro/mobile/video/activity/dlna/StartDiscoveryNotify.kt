/*
 * Marks the state STARTED and reports the given result to the callback, without starting anything
 * or switching threads.
 */
package com.ixsatro.mobile.video.activity.dlna

import com.ixsatro.mobile.common.logger.Logcat

internal inline fun DLNAImpl.startDiscoveryNotify(start: Boolean) {
    mDLNAStartState = DLNA.STARTED
    mDLNACallback?.onDiscoveryStarted(start)
    Logcat.e("DLNAImpl", "---DLNAImpl--onDiscoveryStarted---44---")
}
