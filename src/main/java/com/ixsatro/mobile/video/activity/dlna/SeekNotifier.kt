package com.ixsatro.mobile.video.activity.dlna

import com.iqiyi.android.dlna.sdk.stddmrcontroller.data.ActionResult
import com.ixsatro.mobile.common.logger.Logcat

/**
 * Body of the nested suspend lambda inside [DLNAImpl.seek].
 * - impl: reference to the capturing outer DLNAImpl instance
 */
internal class SeekNotifier(
    private val impl: DLNAImpl,
    private val actionResult: ActionResult,
) {
    suspend operator fun invoke() {
        Logcat.e("DLNAImpl", "DLNAImpl seek")
        // Forwards the seek result, and does nothing further when no callback is set.
        impl.mDLNACallback?.onSeekFinished(actionResult)
    }
}
