/*
 * Stops the controller, then reports its result to the callback on the main thread.
 */
package com.ixsatro.mobile.video.activity.dlna

import com.iqiyi.android.dlna.sdk.stddmrcontroller.StdDmrController
import com.ixsatro.mobile.common.logger.Logcat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend inline fun DLNAImpl.stopController(stdDmrController: StdDmrController?) {
    // A null controller yields a null result, which is still reported.
    val actionResult = stdDmrController?.stop()
    withContext(Dispatchers.Main) {
        Logcat.e("DLNAImpl", "DLNAImpl stop2")
        mDLNACallback?.onDLNAStop(actionResult)
    }
}
