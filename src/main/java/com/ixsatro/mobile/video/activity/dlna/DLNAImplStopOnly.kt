/*
 * Stops playback on the renderer through the controller, logs the outcome, and then hands the
 * result to the DLNAImpl on the main dispatcher.
 */
package com.ixsatro.mobile.video.activity.dlna

import com.iqiyi.android.dlna.sdk.stddmrcontroller.StdDmrController
import com.iqiyi.android.dlna.sdk.stddmrcontroller.data.ActionResult
import com.ixsatro.mobile.common.logger.Logcat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 停止投屏播放，结果切回主线程处理
 */
suspend fun stopOnly(controller: StdDmrController?, impl: DLNAImpl) {
    Logcat.e("DLNAImpl", "DLNAImpl stopOnly1")
    // A null controller skips the call and passes null onward to stopOnlyNotify.
    val result = controller?.stop()
    Logcat.e("DLNAImpl", "DLNAImpl stopOnly result?.resultString=" + result?.resultString + ",mErrorCode=" + result?.errorCode)
    withContext(Dispatchers.Main) {
        impl.stopOnlyNotify(result)
    }
}
