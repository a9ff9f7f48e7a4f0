package com.ixsatro.mobile.video.activity.dlna

import com.iqiyi.android.dlna.sdk.stddmrcontroller.data.ActionResult
import com.ixsatro.mobile.common.logger.Logcat

/**
 * Body of the nested suspend lambda inside [DLNAImpl.getDlnaVideoSchedule].
 * - impl: reference to the capturing outer DLNAImpl instance
 */
internal class VideoScheduleNotifier(
    private val impl: DLNAImpl,
    private val positionResult: ActionResult,
    private val mediaResult: ActionResult,
    private val from: Int,
) {
    suspend operator fun invoke() {
        Logcat.e("DLNAImpl", "DLNAImpl getDlnaVideoSchedule2")
        // Position, media and from are passed through unchanged, so the callback decides what from
        // means.
        impl.mDLNACallback?.updateDlnaVideoSchedule(positionResult, mediaResult, from)
    }
}
