/*
 * Implements the player SDK's buy-business controller so that every method only writes a debug log
 * under the DemandLivePlayerView tag. No state is kept. Interceptors, listeners and callbacks
 * passed in are not stored or invoked, so the order of calls does not matter. The two error
 * callbacks always return true, and getBuyInfo always returns null.
 */
package com.ixsatro.mobile.video.init.peimpl.player

import com.iqiyi.video.qyplayersdk.contentbuy.IBuyBizController
import com.iqiyi.video.qyplayersdk.contentbuy.IPlayerRequestCallBack
import com.iqiyi.video.qyplayersdk.error.PlayerError
import com.iqiyi.video.qyplayersdk.error.PlayerErrorV2
import com.iqiyi.video.qyplayersdk.interceptor.IContentBuyInterceptor
import com.iqiyi.video.qyplayersdk.model.AbsBuyInfo
import com.iqiyi.video.qyplayersdk.model.PlayerInfo
import com.iqiyi.video.qyplayersdk.player.IContentBuyListener
import com.iqiyi.video.qyplayersdk.view.QYVideoView
import com.ixsatro.base.lib.utils.PELogUtils

class PEBuyBizController(mQYVideoView: QYVideoView?) : IBuyBizController {
    override fun setContentBuyInterceptor(contentBuyInterceptor: IContentBuyInterceptor?) {
        PELogUtils.d("DemandLivePlayerView", "PEBuyBizController setContentBuyInterceptor")
    }

    override fun setContentBuyListener(contentBuyListener: IContentBuyListener?) {
        PELogUtils.d("DemandLivePlayerView", "PEBuyBizController setContentBuyListener")
    }

    /**
     * The callback is never invoked, so a caller that waits on it receives no buy info.
     */
    override fun requestBuyInfo(callBack: IPlayerRequestCallBack<AbsBuyInfo>?) {
        PELogUtils.d("DemandLivePlayerView", "PEBuyBizController requestBuyInfo")
    }

    override fun onErrorCallback(
        error: PlayerError?,
        needReceiveUnlockError: Boolean,
    ): Boolean {
        PELogUtils.d("DemandLivePlayerView", "PEBuyBizController onErrorCallback")
        // This returns true for every error, including null, whatever needReceiveUnlockError is.
        // PEContentBuyController hands this value straight back to its own caller.
        return true
    }

    override fun onErrorV2Callback(
        error: PlayerErrorV2?,
        needReceiveUnlockError: Boolean,
    ): Boolean {
        PELogUtils.d("DemandLivePlayerView", "PEBuyBizController onErrorV2Callback")
        // Like onErrorCallback, this returns true for every input, null included.
        return true
    }

    override fun onTrialWatchingEnd() {
        PELogUtils.d("DemandLivePlayerView", "PEBuyBizController onTrialWatchingEnd")
    }

    override fun onQimoUnlockLayerShow(tvId: String?) {
        PELogUtils.d("DemandLivePlayerView", "PEBuyBizController onQimoUnlockLayerShow")
    }

    override fun requestShowVipLayer(playerInfo: PlayerInfo?) {
        PELogUtils.d("DemandLivePlayerView", "PEBuyBizController requestShowVipLayer")
    }

    override fun onUnlockErrorCallback() {
        PELogUtils.d("DemandLivePlayerView", "PEBuyBizController onUnlockErrorCallback")
    }

    override fun cancelRequest() {
        PELogUtils.d("DemandLivePlayerView", "PEBuyBizController cancelRequest")
    }
    override fun getBuyInfo(): AbsBuyInfo? {
        PELogUtils.d("DemandLivePlayerView", "PEBuyBizController getBuyInfo")
        // No buy info is ever stored, so null is the only possible result.
        return null
    }

    override fun clearBuyInfo() {
        PELogUtils.d("DemandLivePlayerView", "PEBuyBizController clearBuyInfo")
    }

    override fun release() {
        PELogUtils.d("DemandLivePlayerView", "PEBuyBizController release")
    }
}
