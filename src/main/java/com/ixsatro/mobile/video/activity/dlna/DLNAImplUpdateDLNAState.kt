/*
 * Forwards a state query result and its URI result to the DLNAImpl's callback; nothing is
 * delivered when that callback is null.
 */
package com.ixsatro.mobile.video.activity.dlna

import com.iqiyi.android.dlna.sdk.stddmrcontroller.data.ActionResult
import com.ixsatro.mobile.common.logger.Logcat

/**
 * 将投屏状态查询结果回调给 DLNACallback
 */
fun updateDLNAStateResult(impl: DLNAImpl, result: ActionResult?, resultUri: ActionResult?) {
    Logcat.e("DLNAImpl", "DLNAImpl updateDLNAState2")

    impl.mDLNACallback?.updateDLNAStateSuccess(result, resultUri)
}
