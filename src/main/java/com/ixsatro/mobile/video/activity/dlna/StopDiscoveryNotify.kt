/*
 * Reports a discovery stop for the given control point, which may be null, to the callback without
 * stopping anything or changing state.
 */
package com.ixsatro.mobile.video.activity.dlna

import com.iqiyi.android.dlna.sdk.controlpoint.MediaControlPoint
import com.ixsatro.mobile.common.logger.Logcat

internal inline fun DLNAImpl.stopDiscoveryNotify(mediaControlPoint: MediaControlPoint?) {
    Logcat.e("DLNAImpl", "----DLNAImpl------stopDiscovery---55-----")
    mDLNACallback?.onDiscoveryStopped(mediaControlPoint)
}
