package com.ixsatro.mobile.video.activity.dlna

import com.ixsatro.mobile.common.logger.Logcat

/**
 * Body of the nested suspend lambda inside [DLNAImpl.pause].
 * (no outer references – pure logging lambda)
 */
internal class PauseLogger {
    suspend operator fun invoke() {
        // Only logs and touches no DLNAImpl state, so running it has no side effect beyond the
        // log.
        Logcat.e("DLNAImpl", "DLNAImpl ---pause--------StdDmrController?.pause()------")
    }
}
