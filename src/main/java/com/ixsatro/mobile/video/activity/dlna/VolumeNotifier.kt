package com.ixsatro.mobile.video.activity.dlna

import com.iqiyi.android.dlna.sdk.stddmrcontroller.data.ActionResult
import com.ixsatro.mobile.common.logger.Logcat

/**
 * Body of the nested suspend lambda inside [DLNAImpl.getVolume].
 * - impl: reference to the capturing outer DLNAImpl instance
 */
internal class VolumeNotifier(
    private val impl: DLNAImpl,
    private val volumeResult: ActionResult,
    private val muted: Boolean,
) {
    suspend operator fun invoke() {
        Logcat.e("DLNAImpl", "DLNAImpl getVolume222")
        // The mute flag travels with the volume result, and it is lost if no callback is set.
        impl.mDLNACallback?.getVolumeSuccess(volumeResult, muted)
    }
}
