/*
 * Keeps overlay ad delegates per playback and, when playback pauses, fetches a pause ad and hands
 * the result to those delegates. Callers register delegates by vvId into two concurrent maps, one
 * for pause overlays and one for common overlays. A later registration with the same vvId replaces
 * the earlier one. onMovieEventPaused starts the request through LoadVideoPauseAdUtils, and its
 * callback calls either the success dispatcher with the ad data as JSON or the failure dispatcher
 * with a pair of codes. Only the pause map is read when dispatching; the common map is only
 * written and cleared.
 */
package com.ixsatro.mobile.video.init.peimpl.player.ad

import com.alibaba.fastjson.JSON
import com.ixsatro.business.lib.utils.IxsatroAppDefHandler
import com.ixsatro.business.lib.utils.IxsatroScheduledAsyncTask
import com.ixsatro.businessui.lib.components.player.ad.interfaces.IAdJsonDelegate
import com.ixsatro.businessui.lib.components.player.ad.interfaces.IAdOverlayManager
import com.ixsatro.mobile.common.logger.Logcat
import com.ixsatro.mobile.video.sportAd.SportAdEntity
import com.ixsatro.mobile.video.sportAd.SportAdUtils
import com.ixsatro.mobile.video.utils.LoadVideoPauseAdUtils
import java.util.concurrent.ConcurrentHashMap

class PESportAdOverlayManager : IAdOverlayManager {
    /**
     * ConcurrentHashMap iteration tolerates entries being added or removed during a dispatch, so
     * the callback can walk the map while delegates are registered or unregistered.
     */
    private val mPauseOverlayCache = ConcurrentHashMap<Int, IAdJsonDelegate>()
    private val mCommonOverlayCache = ConcurrentHashMap<Int, IAdJsonDelegate>()
    private var isPaused = false

    override fun registerPauseOverlayAd(vvId: Int, adJsonDelegate: IAdJsonDelegate?) {
        if (adJsonDelegate != null) {
            // A null delegate is ignored, so it neither registers anything nor clears an existing
            // entry for that vvId.
            mPauseOverlayCache[vvId] = adJsonDelegate
        }
        Logcat.d("PauseMaxAD", "registerPauseOverlayAd " + adJsonDelegate + " ")
    }

    override fun registerCommonOverlayAd(vvId: Int, adJsonDelegate: IAdJsonDelegate?) {
        if (adJsonDelegate != null) {
            mCommonOverlayCache[vvId] = adJsonDelegate
        }
    }

    override fun unRegisterPauseOverlayAd( vvId: Int, adJsonDelegate: IAdJsonDelegate?) {
        // Removal goes by vvId only and never compares the delegate argument, so whatever delegate
        // is stored under that vvId is dropped.
        mPauseOverlayCache.remove(vvId)
    }

    override fun unRegisterCommonOverlayAd( vvId: Int, adJsonDelegate: IAdJsonDelegate?) {
        mCommonOverlayCache.remove(vvId)
    }

    override fun onMovieEventUpdate(vvId: Int) {}

    override fun onMovieEventResume(vvId: Int) {
        isPaused = false
    }

    override fun onMovieEventStart(vvId: Int) {
        isPaused = false
    }

    /**
     * 处理来自Video的暂停事件通知
     */
    override fun onMovieEventPaused(vvId: Int) {
        isPaused = true
        //pause模式视频暂停接口
        //视频暂停广告数据
        LoadVideoPauseAdUtils.getVideoPauseAdUrl(vvId.toString(), "0", object : SportAdUtils.ADCallBack<SportAdEntity>() {
            override fun onGetADSuccess(data: SportAdEntity?) {
                // Success needs all three conditions: a non-null entity, its success flag and
                // non-null retData. Only retData is serialized with fastjson and passed on.
                if (data != null && data.isSuccess && data.retData != null) {
                    dispatchGetPauseAdSuccess(JSON.toJSONString(data.retData));
                } else if (data != null) {
                    // An entity that arrived but failed the checks reports codes 0 and 1003 with
                    // the entity's own message, while a null entity reports 0 and 1002.
                    dispatchGetPauseFailed(0, 1003, data.message);
                } else {
                    // 广告无数据
                    dispatchGetPauseFailed(0, 1002, "广告获取失败，数据为空");
                }
            }

            override fun onGetADFailure(error: String) {
                // 错误，获取失败
                dispatchGetPauseFailed(-1, 1001, error);
            }
        });
    }

    override fun onMovieEventCompletion(vvId: Int) {}

    private fun dispatchGetPauseAdSuccess(dataJson: String) {
        // Every delegate receives the same JSON string. With an empty map nothing is delivered,
        // and only the log line runs.
        mPauseOverlayCache.forEach {(vvId, delegate)->
            delegate.OnSlotReady(dataJson)
        }
        Logcat.d("PauseMaxAD", "onMovieEventPaused cacheSize " + mPauseOverlayCache.size + " onGetADSuccess " + dataJson)
    }

    /**
     * The message only goes to the log; delegates receive just the two numeric codes.
     */
    private fun dispatchGetPauseFailed(errorCode: Int, errorCode2: Long, errorMsg: String?) {
        mPauseOverlayCache.forEach {(vvId, delegate)->
            delegate.OnSlotFailed(errorCode, errorCode2)
        }
        Logcat.d("PauseMaxAD", "onMovieEventPaused getPauseAdFailed code1 " + errorCode + " code2 " + errorCode2 + " msg " + errorMsg)
    }

    override fun onAdCompletion(vvId: Int) {
        isPaused = false
    }

    override fun cancelAllWorkThreadTasks() {
    }

    private var mIxsatroScheduledAsyncTask: IxsatroScheduledAsyncTask? = IxsatroAppDefHandler.instance()
}
