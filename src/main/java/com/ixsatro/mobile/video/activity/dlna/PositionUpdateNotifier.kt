package com.ixsatro.mobile.video.activity.dlna

import com.iqiyi.android.dlna.sdk.stddmrcontroller.data.ActionResult
import com.ixsatro.mobile.common.logger.Logcat

/**
 * Body of the nested suspend lambda inside [DLNAImpl.getDlnaPosition].
 * - impl: reference to the capturing outer DLNAImpl instance
 */
internal class PositionUpdateNotifier(
    private val impl: DLNAImpl,
    private val positionResult: ActionResult,
) {
    suspend operator fun invoke() {
        Logcat.e("DLNAImpl", "DLNAImpl getPosition222")
        // The media argument is null and from is 0, because this path only has a position result
        // to report.
        impl.mDLNACallback?.updateDlnaVideoSchedule(positionResult, null, 0)
    }
}
