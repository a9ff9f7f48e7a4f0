package com.ixsatro.mobile.video.activity.dlna

import com.iqiyi.android.dlna.sdk.stddmrcontroller.data.ActionResult
import com.ixsatro.mobile.common.logger.Logcat

/**
 * Body of the nested suspend lambda inside [DLNAImpl.getPosition].
 * - impl: reference to the capturing outer DLNAImpl instance
 */
internal class PositionNotifier(
    private val impl: DLNAImpl,
    private val positionResult: ActionResult,
) {
    suspend operator fun invoke() {
        Logcat.e("DLNAImpl", "DLNAImpl getPosition222")
        // Reports through getPositionSuccess, unlike PositionUpdateNotifier, which reports the
        // same kind of result as a schedule update.
        impl.mDLNACallback?.getPositionSuccess(positionResult)
    }
}
