/*
 * Reports a stop-only result to its own callback method, then logs its result string and error
 * code, each null when the result is null.
 */
package com.ixsatro.mobile.video.activity.dlna

import com.iqiyi.android.dlna.sdk.stddmrcontroller.data.ActionResult
import com.ixsatro.mobile.common.logger.Logcat

internal inline fun DLNAImpl.stopOnlyNotify(actionResult: ActionResult?) {
    mDLNACallback?.onStopDLNAOnly(actionResult)
    Logcat.e("DLNAImpl", "DLNAImpl stopOnly result?.resultString=" + actionResult?.resultString + ",mErrorCode=" + actionResult?.errorCode)
}
