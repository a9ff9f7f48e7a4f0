/*
 * Drives a match text-live feed. initParams reads match ids, URLs, status and a poll interval from
 * a Bundle, getData chooses which fetch to run, and every result or error is pushed to
 * interactiveData. While the match is not ended, getData fetches entries from the begin offset and
 * starts a main-thread countdown that calls getData again after dynamicInterval seconds, which
 * forms a loop. Once matchStatus equals MATCH_STATUS_ENDED, polling stops and a single full fetch
 * runs from offset 0. updateBeginPosition moves the offset for the next incremental fetch, and
 * release stops the loop.
 */
package com.ixsatro.appbusinessui.lib.pages.anilive.viewmodel

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

import com.ixsatro.appbusinessui.lib.pages.anilive.entity.PEInteractiveDataEntity
import com.ixsatro.appbusinessui.lib.pages.anilive.model.PEInteractiveDataModel
import com.ixsatro.base.lib.utils.PELogUtils
import com.ixsatro.business.lib.api.net.IPEBaseEntity
import com.ixsatro.business.lib.api.net.PEHttpCallback
import com.ixsatro.business.lib.api.net.PEHttpError
import com.ixsatro.business.lib.constant.PEUrlConstants
import com.ixsatro.ui.base.BaseViewModel

class PEAniLiveTextLiveViewModel : BaseViewModel() {
    private val TAG = "AnimationLiveTestY"

    var recordLastItemCount: Int = 0
    var hasNewMsg: Boolean = false
    var isReloadData: Boolean = false
    var pageType:String = ""
    var matchId: String = ""
    var qpid: String = ""
    var homeTeamIcon: String = ""
    var guestTeamIcon: String = ""
    var matchStatus: String = ""
    var isAddWelcomeItem:Boolean = false

    private var url: String = ""
    private var dynamicUrl: String = ""
    /**
     * Seconds between polls, counted down by pollingRunnable. A value of 0 or less disables
     * polling, and 0 is also what initParams stores when the bundle or key is absent.
     */
    private var dynamicInterval: Int = 0
    /**
     * Start offset for the incremental fetch. retryData and the ended-match branch reset it to 0,
     * and updateBeginPosition sets it from a list size.
     */
    private var begin: Int = 0

    // matchStatus为2的情况只允许请求一次
    var isCanLiveEndRequest: Boolean = true

    override fun initParams(bundle: Bundle?) {
        super.initParams(bundle)
        matchId = bundle?.getString(ARG_MATCH_ID) ?: ""
        qpid = bundle?.getString(ARG_QPID) ?: ""
        homeTeamIcon = bundle?.getString(ARG_HOME_TEAM_ICON) ?: ""
        guestTeamIcon = bundle?.getString(ARG_GUEST_TEAM_ICON) ?: ""
        matchStatus = bundle?.getString(ARG_MATCH_STATUS) ?: ""
        url = bundle?.getString(ARG_URL) ?: ""
        dynamicUrl = bundle?.getString(ARG_DYNAMIC_URL) ?: ""
        dynamicInterval = bundle?.getInt(ARG_DYNAMIC_INTERVAL) ?: 0
        pageType = bundle?.getString(ARG_PAGE_TYPE) ?: ""
        PELogUtils.d(TAG, "PEAniLiveTextLiveViewModel initParams matchId: $matchId")
        PELogUtils.d(TAG, "PEAniLiveTextLiveViewModel initParams qpid: $qpid")
        PELogUtils.d(TAG, "PEAniLiveTextLiveViewModel initParams homeTeamIcon: $homeTeamIcon")
        PELogUtils.d(TAG, "PEAniLiveTextLiveViewModel initParams guestTeamIcon: $guestTeamIcon")
        PELogUtils.d(TAG, "PEAniLiveTextLiveViewModel initParams matchStatus: $matchStatus")
        PELogUtils.d(TAG, "PEAniLiveTextLiveViewModel initParams url: $url")
        PELogUtils.d(TAG, "PEAniLiveTextLiveViewModel initParams dynamicUrl: $dynamicUrl")
        PELogUtils.d(TAG, "PEAniLiveTextLiveViewModel initParams dynamicInterval: $dynamicInterval")
        PELogUtils.d(TAG, "PEAniLiveTextLiveViewModel initParams pageType: $pageType")
    }

    /**
     * 获取数据
     */
    fun getData() {
        PELogUtils.d(TAG, "PEAniLiveTextLiveViewModel getData isDataLoading: ${isDataLoading} matchStatus: $matchStatus isCanLiveEndRequest: $isCanLiveEndRequest")
        // A fetch is still in flight, so no new request is sent. Only the countdown restarts, and
        // the next tick tries again.
        if (isDataLoading) {
            startPolling()
            return
        } else if (matchStatus == MATCH_STATUS_ENDED) {
            stopPolling()
            if (isCanLiveEndRequest) {
                begin = 0
                isReloadData = true
                getInteractiveData_2()
                isCanLiveEndRequest = false
            }
        } else {
            // The fetch sets the loading flag, so a poll tick that fires while a request is still
            // running returns early in getData after scheduling a new cycle.
            getSpecifiedInteractiveData()
            startPolling()
        }
    }

    private val model = PEInteractiveDataModel()
    val interactiveData = MutableLiveData<PEInteractiveDataEntity>()

    var isFirstLoad: Boolean = true

    private fun getInteractiveData_2() {
        PELogUtils.d(TAG, "PEAniLiveTextLiveViewModel getInteractiveData")
        // An empty url falls back to the static JSON file built from matchId.
        val url = if (url.isEmpty()) { PEUrlConstants.HOST_JSON_SPORT + "/resource/json/textLive/textLive_${matchId}.json"} else url
        model.getInteractiveData(url, object : PEHttpCallback<PEInteractiveDataEntity> {
            override fun onSuccess(entity: PEInteractiveDataEntity) {
                isDataLoading = false
                interactiveData.value = entity
            }

            override fun onError(error: PEHttpError?) {
                isDataLoading = false
                // An error publishes an empty entity with dataState ERROR, so interactiveData
                // receives a value on both the success and failure paths.
                val entity = PEInteractiveDataEntity()
                entity.dataState = IPEBaseEntity.DataState.ERROR
                interactiveData.value = entity
            }
        })
    }

    /**
     * 获取增量数据
     */
    private fun getSpecifiedInteractiveData() {
        PELogUtils.d(TAG, "PEAniLiveTextLiveViewModel getSpecifiedInteractiveData begin: $begin")
        // With no dynamicUrl the default list endpoint is used. Its {begin} and {end} placeholders
        // stay in the string, and the model call receives begin and -1 next to it.
        val url = if (dynamicUrl.isEmpty()) { PEUrlConstants.HOST_ACTIVITY_IXSATRO + "/activity_api/textLive/list?matchId=" + matchId + "&begin={begin}&end={end}"} else dynamicUrl
        isDataLoading = true
        model.getSpecifiedInteractiveData(url, begin, -1, object : PEHttpCallback<PEInteractiveDataEntity> {
            override fun onSuccess(entity: PEInteractiveDataEntity) {
                isDataLoading = false
                interactiveData.value = entity
            }

            override fun onError(error: PEHttpError?) {
                isDataLoading = false
                PELogUtils.d(TAG, "PEAniLiveTextLiveViewModel getSpecifiedInteractiveData onError $error")
                // As in the full fetch, a failure still emits an ERROR-flagged entity rather than
                // leaving observers without an update.
                val entity = PEInteractiveDataEntity()
                entity.dataState = IPEBaseEntity.DataState.ERROR
                interactiveData.value = entity
            }
        })
    }

    private var curNum: Int = 0
    private val handler = Handler(Looper.getMainLooper())
    private val pollingRunnable = object : Runnable {
        override fun run() {
            // Each tick adds one to curNum and reposts itself one second later. Example with
            // dynamicInterval 5: ticks at 0s through 4s raise curNum from 0 to 5, and the tick at
            // 5s finds 5 < 5 false and calls getData.
            if (curNum < dynamicInterval) {
                curNum++
                handler.postDelayed(this, 1000)
            } else {
                PELogUtils.d(TAG, "PEAniLiveTextLiveViewModel pollingRunnable 轮询结束，重新获取数据")
                // Poll-driven reloads clear isReloadData, while retryData and the ended-match
                // fetch set it, so the flag separates incremental updates from full reloads.
                isReloadData = false
                getData()
            }
        }
    }

    /**
     * 开始轮询
     */
    fun startPolling() {
        PELogUtils.d(TAG, "PEAniLiveTextLiveViewModel startPolling dynamicInterval:" + dynamicInterval + " matchStatus:" + matchStatus)
        // Cancelling first leaves only one pending tick, so repeated calls restart the count
        // instead of running parallel countdowns.
        stopPolling()
        // No polling without a positive interval, with an empty status, or after the match has
        // ended.
        if (dynamicInterval <= 0 || TextUtils.isEmpty(matchStatus) || matchStatus == MATCH_STATUS_ENDED) {
            return
        }
        curNum = 0
        handler.post(pollingRunnable)
    }

    /**
     * 停止轮询
     */
    fun stopPolling() {
        PELogUtils.d(TAG, "PEAniLiveTextLiveViewModel stopPolling")
        curNum = 0
        handler.removeCallbacks(pollingRunnable)
    }

    /**
     * 重新获取数据
     */
    fun retryData() {
        isReloadData = true
        begin = 0
        getData()
    }

    /**
     * Removing the pending tick stops the main-looper handler from calling getData on this view
     * model after release.
     */
    override fun release(lifecycleOwner: LifecycleOwner) {
        super.release(lifecycleOwner)
        stopPolling()
    }

    fun isLoading(): Boolean {
        return isDataLoading
    }

    fun updateBeginPosition(size: Int) {
        // The next fetch starts at the last existing index, so a list of 20 items gives begin 19.
        // A size of 0 gives -1.
        begin = size - 1
        PELogUtils.d(TAG, "PEAniLiveTextLiveViewModel updateBeginPosition begin: $begin")
    }

    companion object {
        const val ARG_MATCH_ID = "matchId"
        const val ARG_QPID = "qpid"
        const val ARG_HOME_TEAM_ICON = "homeTeamIcon"
        const val ARG_GUEST_TEAM_ICON = "guestTeamIcon"
        const val ARG_MATCH_STATUS = "matchStatus"
        const val ARG_URL = "url"
        const val ARG_DYNAMIC_URL = "dynamicUrl"
        const val ARG_DYNAMIC_INTERVAL = "dynamicInterval"
        const val ARG_PAGE_TYPE = "pageType"
        const val MATCH_STATUS_ENDED = "2"
    }
}
