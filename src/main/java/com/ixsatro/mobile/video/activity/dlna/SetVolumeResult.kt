/*
 * Only logs the result string of a volume action; a null result logs the text null.
 */
package com.ixsatro.mobile.video.activity.dlna

import com.iqiyi.android.dlna.sdk.stddmrcontroller.data.ActionResult
import com.ixsatro.mobile.common.logger.Logcat

internal inline fun DLNAImpl.setVolumeResult(result: ActionResult?) {
    Logcat.e("DLNAImpl", "DLNAImpl setVolume=" + result?.resultString)
}
