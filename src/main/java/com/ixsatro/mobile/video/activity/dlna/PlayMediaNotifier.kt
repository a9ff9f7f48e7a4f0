package com.ixsatro.mobile.video.activity.dlna

import com.iqiyi.android.dlna.sdk.stddmrcontroller.data.ActionResult
import com.ixsatro.mobile.common.logger.Logcat

/**
 * Body of the nested suspend lambda inside [DLNAImpl.playMedia].
 * - impl: reference to the capturing outer DLNAImpl instance
 */
internal class PlayMediaNotifier(
    private val impl: DLNAImpl,
    private val actionResult: ActionResult,
) {
    suspend operator fun invoke() {
        Logcat.e("DLNAImpl", "DLNAImpl playMedia2 ,mStdDmrController=" + impl.mStdDmrController.toString())
        // The controller is printed as text and may show as null, while the callback is still
        // attempted.
        impl.mDLNACallback?.onPlayMedia(actionResult)
    }
}
