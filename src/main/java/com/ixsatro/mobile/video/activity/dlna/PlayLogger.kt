package com.ixsatro.mobile.video.activity.dlna

import com.ixsatro.mobile.common.logger.Logcat

/**
 * Body of the nested suspend lambda inside [DLNAImpl.play].
 * (no outer references – pure logging lambda)
 */
internal class PlayLogger {
    suspend operator fun invoke() {
        // Only logs, with no callback and no DLNAImpl state.
        Logcat.e("DLNAImpl", "DLNAImpl play")
    }
}
