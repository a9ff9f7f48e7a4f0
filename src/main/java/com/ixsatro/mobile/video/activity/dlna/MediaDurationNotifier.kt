package com.ixsatro.mobile.video.activity.dlna

import com.iqiyi.android.dlna.sdk.stddmrcontroller.data.ActionResult
import com.ixsatro.mobile.common.logger.Logcat

/**
 * Body of the nested suspend lambda inside [DLNAImpl.getDlnaMediaDuration].
 * - impl: reference to the capturing outer DLNAImpl instance
 */
internal class MediaDurationNotifier(
    private val impl: DLNAImpl,
    private val mediaDurationResult: ActionResult,
) {
    suspend operator fun invoke() {
        Logcat.e("网络变化=", "DLNAImpl----getMediaDuration222------")
        // When no callback is registered the result is dropped and the call only logs.
        impl.mDLNACallback?.getMediaDurationSuccess(mediaDurationResult)
    }
}
