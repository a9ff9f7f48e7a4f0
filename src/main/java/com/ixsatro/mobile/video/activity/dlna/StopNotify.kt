/*
 * Passes a stop action result, which may be null, straight to the callback's onDLNAStop after
 * logging.
 */
package com.ixsatro.mobile.video.activity.dlna

import com.iqiyi.android.dlna.sdk.stddmrcontroller.data.ActionResult
import com.ixsatro.mobile.common.logger.Logcat

internal inline fun DLNAImpl.stopNotify(actionResult: ActionResult?) {
    Logcat.e("DLNAImpl", "DLNAImpl stop2")
    mDLNACallback?.onDLNAStop(actionResult)
}
