/*
 * Wraps an IBuyBizController as the SDK's content-buy handle. Each error, trial-end, release and
 * clear call is forwarded unchanged, and the wrapped controller's results are returned. The
 * controller is fixed at construction and exposed through getBizController, so calls arriving by
 * either route reach the same instance.
 */
package com.ixsatro.mobile.video.init.peimpl.player

import com.iqiyi.video.qyplayersdk.contentbuy.IBuyBizController
import com.iqiyi.video.qyplayersdk.contentbuy.IContentBuy
import com.iqiyi.video.qyplayersdk.error.PlayerError
import com.iqiyi.video.qyplayersdk.error.PlayerErrorV2

class PEContentBuyController(private val mBizController: IBuyBizController) : IContentBuy<IBuyBizController> {
    override fun onErrorCallback(
        error: PlayerError?, needReceiveUnlockError: Boolean
    ): Boolean {
        return mBizController.onErrorCallback(error, needReceiveUnlockError)
    }

    override fun onErrorV2Callback(
        error: PlayerErrorV2?,needReceiveUnlockError: Boolean
    ): Boolean {
        return mBizController.onErrorV2Callback(error, needReceiveUnlockError)
    }

    override fun onTrialWatchingEnd() {
        mBizController.onTrialWatchingEnd()
    }

    override fun release() {
        mBizController.release()
    }

    override fun clearBuyInfo() {
        mBizController.clearBuyInfo()
    }

    override fun getBizController(): IBuyBizController {
        return mBizController
    }
}
