/*
 * Backs the on-demand video page: it turns launch extras into ids, loads the video detail, then
 * loads the album or series list for that video, and publishes each result through a LiveData
 * field that carries a DataState. Most helpers read demandInfoDetail, including getIsSeries,
 * getArticleId, isTour, the share info and the watermark info, so it must be posted before the
 * list is built. mPlayerDataList is the flat play queue that findPreOrNext walks for previous and
 * next. Detail loads are gated by isDataLoading, so only one runs at a time. Snapshot-ad and
 * purchase calls do nothing until setContext has run.
 */
package com.ixsatro.businessui.lib.pages.demand.viewmodel

import android.content.Intent
import android.graphics.Bitmap
import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

import com.ixsatro.appbusinessui.lib.PEAppBusinessUILib
import com.ixsatro.appbusinessui.lib.components.player.panel.snapshot.presenter.PESnapshotBaokuangAdContract
import com.ixsatro.appbusinessui.lib.components.player.panel.snapshot.presenter.PESnapshotBaokuangAdPresenter
import com.ixsatro.base.lib.utils.PECollectionUtils
import com.ixsatro.base.lib.utils.PECommonUtils
import com.ixsatro.base.lib.utils.PELogUtils
import com.ixsatro.base.lib.utils.PEStringUtils
import com.ixsatro.business.lib.PEExchangeVideoVOEntity
import com.ixsatro.business.lib.ad.entity.PEBannerADData
import com.ixsatro.business.lib.ad.entity.PESeriesPageAdBean
import com.ixsatro.business.lib.ad.entity.PESnapshotAdTemplateBean
import com.ixsatro.business.lib.api.PEBusinessLib
import com.ixsatro.business.lib.api.net.IPEBaseEntity
import com.ixsatro.business.lib.api.net.PEHttpCallback
import com.ixsatro.business.lib.api.net.PEHttpError
import com.ixsatro.business.lib.demand.entity.PEDemandCommItemBean
import com.ixsatro.business.lib.demand.entity.PEDemandInfoDetailEntity
import com.ixsatro.business.lib.demand.entity.PEDemandListDetailEntity
import com.ixsatro.business.lib.demand.entity.PEOperationInfoGagsTabEntity
import com.ixsatro.business.lib.demand.entity.PEQueryTopicVoteListEntity
import com.ixsatro.business.lib.demand.entity.PESeriesInfoEntity
import com.ixsatro.business.lib.demand.entity.PESubscribeStateEntity
import com.ixsatro.business.lib.demand.entity.PETopicVoteEntry
import com.ixsatro.business.lib.demand.model.PEDemandInfoModel
import com.ixsatro.business.lib.demand.repository.PETopicVoteRepository
import com.ixsatro.business.lib.match.entity.WatermarkEntity
import com.ixsatro.business.lib.newsinfo.entity.PENewsRelatedRecEntity
import com.ixsatro.business.lib.newsinfo.entity.PERelatedRecMatchEntity
import com.ixsatro.business.lib.share.entity.PEShareEntity
import com.ixsatro.business.lib.sns.collect.entity.PECollectStateEntity
import com.ixsatro.business.lib.sns.collect.model.PECollectModel
import com.ixsatro.business.lib.sns.like.entity.PELikeStateEntity
import com.ixsatro.business.lib.sns.like.model.PELikeModel
import com.ixsatro.business.lib.tour.model.PETourVideoActionModel
import com.ixsatro.business.lib.tour.model.PETourVideoPlayDurationModel
import com.ixsatro.businessui.lib.PEBusinessUILib
import com.ixsatro.businessui.lib.components.ad.interfaces.IPEAdDataListener
import com.ixsatro.businessui.lib.components.base.PEBaseBizVmActivity
import com.ixsatro.businessui.lib.host.IPECollectCallback
import com.ixsatro.businessui.lib.host.PEAdContract
import com.ixsatro.businessui.lib.pages.demand.interfaces.IPEDemandView
import com.ixsatro.businessui.lib.pages.demand.model.PEVideoCouponModel
import com.ixsatro.ui.base.BaseViewModel
import com.ixsatro.ui.util.PEToastUtil

import org.json.JSONObject
import com.ixsatro.businessui.lib.components.pay.entity.PEPayParams
import java.lang.ref.WeakReference

/**
 * 点播视频页面 ViewModel
 * <p>
 * 处理视频详情加载、收藏/点赞状态、相关推荐、投票和埋点逻辑。
 */
class PEDemandViewModel : BaseViewModel() {

    /**
     * TAG is used by most log calls. DEMAND_TYPE and SERIES_TYPE are compared with
     * retData.isSeries, and 0 is also what getIsSeries returns when no detail is loaded.
     */
    companion object {
        private const val TAG = "PENewsInfo"
        private const val DEMAND_TYPE = 0  // 非系列视频类型
        private const val SERIES_TYPE = 1  // 系列视频类型
    }

    // 移动端文章 id，aid
    var aId : String? = null
    //比赛id
    var matchId : String? = null
    // 专辑id
    var enterAblumeArg : String? = null
    // 专辑播放id
    var qpId : String? = null
    // 体育页面请求
    var isSportsPage : String? = null
    // 进入方式
    var mFromTypeName : String? = null
    // 记录最初的aid
    var rawArticleId: String? = null
    
    /**
     * Guards rawArticleId. The first successful detail load through reqFirstEnterDemandInfoDetail
     * replaces the value that initParams set with the id returned by the server. Later loads, and
     * every switchVideo call, leave it unchanged.
     */
    var hasSetIqiyiRawArticleId = false

    /**
     * True only when the page was launched with from equal to "CastIconLaunch". initAiqiyiParams
     * also passes this value to the host DLNA contract as the connect status.
     */
    var mBackTvHelper: Boolean = false

    // 是否从指定入口进入
    fun isFrom(from: String): Boolean {
        // Returns false whenever mFromTypeName is null, because the argument can never be null.
        return from == mFromTypeName
    }

    private var mSnapshotAdModel: PESnapshotBaokuangAdPresenter? = null  //截屏爆款广告相关接口
    /**
     * Cleared after every successful detail load, so onPlayerControllerStateChanged reports the
     * entry exposure at most once per loaded video.
     */
    private var isSnapSHotExploreReported = false      //是否曝光了截屏爆款按钮 首次弹出为准
    /**
     * While this is true, onCleared returns early and never reaches BaseViewModel's onCleared.
     */
    var isFloatingMode = false //单视频是否为悬浮模式
    /**
     * Set by setContext. initSnapshotAdModel casts it to the snapshot IView, so the object passed
     * in must implement both interfaces or the cast throws.
     */
    var mView: IPEDemandView? = null

    // 评论请求使用的id
    fun getCommentReqId(): String? = if (PEBusinessLib.isAiqiyi()) qpId else aId

    // 购买时下单所用的页面，弱引用避免持有已销毁的页面
    private var mActivityRef: WeakReference<PEBaseBizVmActivity<*, *>>? = null

    /**
     * Must run before the snapshot-ad, tour-duration and buyMatch paths have any effect. Calling
     * it again swaps in the new view and activity and builds a new presenter.
     */
    fun setContext(context: PEBaseBizVmActivity<*, *>, iView: IPEDemandView) {
        this.mView = iView
        // The activity is held weakly so that buyMatch can detect whether the page still exists
        // while this view model lives on.
        mActivityRef = WeakReference(context)
        initTourPlayDurationModel()
        initSnapshotAdModel(context)
    }

    //*****************************初始化 Start***********************************************
    // 导览：初始化视频播放时长接口相关参数

    var mTourPlayDurationModel: PETourVideoPlayDurationModel? = null // 导览视频播放时长model

    /**
     * The model is created only once per view model, but the completion listener is set on every
     * call.
     */
    private fun initTourPlayDurationModel() {
        if (mTourPlayDurationModel == null) {
            mTourPlayDurationModel = PETourVideoPlayDurationModel()
        }
        // The handler reads getArticleId() when it fires, so it reports the video that is loaded
        // at completion time rather than the one loaded at setup.
        mTourPlayDurationModel?.setOnCompleteListener {
            handleTourVideoPlayDurationComplete()
        }
    }

    /**
     * 执行播放时长结束后相应的操作
     */
    private fun handleTourVideoPlayDurationComplete() {
        val isLogin = PEBusinessLib.getHostApi().getPassportApi().isLogin()
        val articleId = getArticleId()
        PELogUtils.d(TAG, "onTourVideoPlayDurationComplete login=${isLogin}, articleId=${articleId}, isTourVideo=${isTour()}")
        // Nothing is reported for logged-out users or when the loaded detail has isTour other than
        // 1.
        if (isLogin && isTour()) {
            val uid = PEBusinessLib.getPassportApi().getUid()
            // 调用接口上报视频播放时长
            PETourVideoActionModel.reportPlayDuration(uid, articleId) { result, reportBean ->
                PELogUtils.d(TAG, "onTourReport result=${result}, uid=${uid}, articleId=${articleId}, isTourVideo=${isTour()}")
                // A failed report is only logged. The view is notified only when the report
                // succeeds.
                if (result) {
                    // 提示奖励成功
                    mView?.tipTourVideoDurationReportSuccess(reportBean)
                }
            }
        }
    }

    //截图爆款相关的接口
    private fun initSnapshotAdModel(context: PEBaseBizVmActivity<*, *>) {
        // The presenter is created again on each setContext call, so it holds the current context and view.
        mSnapshotAdModel = PESnapshotBaokuangAdPresenter(
            context, mView as PESnapshotBaokuangAdContract.IView
        )
    }

    //*****************************初始化 End***********************************************

    /**
     * 获取当前视频id
     */
    fun getArticleId(): String? = demandInfoDetail.value?.retData?.commonBaseInfo?.value

    /**
     * 当前视频是否导览视频
     */
    fun isTour(): Boolean = demandInfoDetail.value?.retData?.isTour == 1

    /**
     * Chooses which extras to read according to host mode, then records the launch aId as
     * rawArticleId. The first successful detail load may replace that value once.
     */
    override fun initParams(intent: Intent) {
        when (PEBusinessLib.isAiqiyi()) {
            true -> initAiqiyiParams(intent)
            else -> initStandaloneParams(intent)
        }
        rawArticleId = aId
    }

    private fun initAiqiyiParams(intent: Intent) {
        // qpid is read first because the aid line below falls back to it.
        qpId = intent.getStringExtra("qpid")
        // When the aid extra is missing, aId takes the qpid value, so aId is set whenever qpid was
        // passed.
        aId = intent.getStringExtra("aid") ?: qpId
        matchId = intent.getStringExtra("matchId")
        enterAblumeArg = intent.getStringExtra("albumId")
        isSportsPage = intent.getStringExtra("isSportsPage")
        mFromTypeName = intent.getStringExtra("from")

        mBackTvHelper = isFrom("CastIconLaunch")
        // Pushes the cast-launch flag to the host as soon as the extras are parsed.
        PEAppBusinessUILib.getHostApi().getPEDlnaContract().setDlnaConnectStatus(mBackTvHelper)
    }

    /**
     * Standalone mode takes article_id from the JSON in the params extra when one is present, and
     * otherwise from a plain article_id extra.
     */
    private fun initStandaloneParams(intent: Intent) {
        val params = intent.getStringExtra("params")
        
        aId = when {
            PEStringUtils.isNotEmpty(params) -> {
                // A params string that is not valid JSON makes the JSONObject constructor throw. A
                // missing key gives an empty string from optString, not null.
                JSONObject(params!!).optString("article_id")
            }
            else -> intent.getStringExtra("article_id")
        }
    }

    /**
     * Performs the first load of a video. The required id depends on host mode: qipuid when
     * isAiqiyi is true, and articleId otherwise. The call returns without doing anything if that
     * id is empty or a load is already running. On success it also starts the ads, vote and list
     * requests through handleFirstEnterDataList.
     */
    fun reqFirstEnterDemandInfoDetail(articleId: String?, qipuid: String?) {
        if (isDataLoading) return
        
        if (PEBusinessLib.isAiqiyi()) {
            if (TextUtils.isEmpty(qipuid)) return
        } else {
            if (TextUtils.isEmpty(articleId)) return
        }
        
        isDataLoading = true
        // Both ids are stored before the request, so calls such as reqBatchAD made while it is
        // running already see the new video.
        this.aId = articleId
        this.qpId = qipuid

        val reqId = if (PEBusinessLib.isAiqiyi()) qipuid else articleId
        PELogUtils.d(TAG, "reqFirstEnterDemandInfoDetail: start reqId=$reqId")

        demandModel.reqArticleDetails(reqId, object : PEHttpCallback<PEDemandInfoDetailEntity> {
            override fun onSuccess(entity: PEDemandInfoDetailEntity) {
                PELogUtils.d(TAG, "成功进入 Lambda 内部！entity is null? false")
                // The loading flag is cleared on every path; on success it is cleared before the
                // detail is posted.
                if (entity.isOK() && (entity.retData != null)) {
                    entity.dataState = IPEBaseEntity.DataState.CONTENT
                    // Ids from the server override the requested ones. For example, a standalone
                    // request that sends only articleId gets qpId filled in from the response.
                    entity.retData?.commonBaseInfo?.qipuid?.let { qpId = it }
                    entity.retData?.commonBaseInfo?.value?.let { value ->
                        aId = value
                        if (!hasSetIqiyiRawArticleId) {
                            hasSetIqiyiRawArticleId = true
                            rawArticleId = value
                        }
                    }
                    isSnapSHotExploreReported = false
                    isDataLoading = false
                    // Must be posted before handleFirstEnterDataList runs, because that path reads
                    // getIsSeries() and the gags list from demandInfoDetail.
                    demandInfoDetail.value = entity
                    PELogUtils.d(TAG, "准备更新 LiveData 数据...")

                    handleFirstEnterDataList(entity)
                } else {
                    // A response that is not OK, or that has no retData, is posted as ERROR and
                    // starts no follow-up requests.
                    PELogUtils.e(TAG, "进入了 else 分支！原因是数据异常：entity=$entity, isOK=${entity.isOK()}, retData=${entity.retData}")
                    entity.dataState = IPEBaseEntity.DataState.ERROR
                    isDataLoading = false
                    demandInfoDetail.value = entity
                }
            }
            override fun onError(error: PEHttpError?) {
                PELogUtils.d(TAG, "reqArticleDetails: onError $error")
                // A network failure here posts ERROR_CONNECT, while the same failure in
                // switchVideo posts ERROR.
                demandInfoDetail.value = PEDemandInfoDetailEntity().apply {
                    dataState = IPEBaseEntity.DataState.ERROR_CONNECT
                }
                isDataLoading = false
            }
        })
    }

    // C 端 兑换用户点播券的选购内容
    fun exchangeVideo(id: String) {
        // Each outcome is posted as a PEExchangeVideoVOEntity holding the requested id: true from
        // onSuccess and false from onError.
        demandCouponModel.exchangeVideoByCoupon(id, object : PEHttpCallback<Boolean> {
            override fun onSuccess(entity: Boolean) {
                exchangeVideoResult.value = PEExchangeVideoVOEntity(id, true)
            }

            override fun onError(error: PEHttpError?) {
                exchangeVideoResult.value = PEExchangeVideoVOEntity(id, false)
            }
        })
    }

    /**
     * Falls back to DEMAND_TYPE (0) when there is no detail or no isSeries value.
     */
    fun getIsSeries(): Int = demandInfoDetail.value?.retData?.isSeries ?: DEMAND_TYPE

    /**
     * Runs after the first detail load. It requests ads and, for series, votes, then loads the
     * related list. The list key is seriesId for a series and albumInfo.albumId otherwise. When
     * there is no key, an EMPTY list state is posted instead of a request.
     */
    fun handleFirstEnterDataList(entity: PEDemandInfoDetailEntity?) {
        if (entity?.retData == null) {
            return
        }
        handleSwitchVideo(entity)
        val isSeries = entity.retData?.isSeries ?: 0
        // Example: isSeries 1 with seriesId 42 requests list "42". isSeries 0 with no albumInfo
        // gives "", and a null seriesId gives null; both take the EMPTY branch.
        val albumId = when (isSeries) {
            SERIES_TYPE -> entity.retData?.seriesId?.toString()
            else -> entity.retData?.albumInfo?.albumId ?: ""
        }

        if (albumId?.isNotEmpty() == true) {
            reqListDetail(isSeries, albumId)
        } else {
            demandListDetail.value = PEDemandListDetailEntity().apply {
                dataState = IPEBaseEntity.DataState.EMPTY
            }
        }
    }

    /**
     * Loads a different video into the same page. It uses the same id rules and loading guard as
     * the first load. On success it refreshes the like and collect state and does not reload the
     * list. Only series switches rebuild the play queue.
     */
    fun switchVideo(articleId: String?, qipuid: String?, isSwitchSeriesVideo: Boolean = false) {
        if (isDataLoading) return

        if (PEBusinessLib.isAiqiyi()) {
            if (TextUtils.isEmpty(qipuid)) return
        } else {
            if (TextUtils.isEmpty(articleId)) return
        }
        isDataLoading = true
        this.aId = articleId
        this.qpId = qipuid
        // Runs before the request, so the vote repository is reset even if the new load fails.
        resetTopicVoteRepository()
        val reqId = if (PEBusinessLib.isAiqiyi()) qipuid else articleId
        PELogUtils.d(TAG, "switchVideo: start reqId=$reqId")

        demandModel.reqArticleDetails(reqId, object : PEHttpCallback<PEDemandInfoDetailEntity> {
            override fun onSuccess(entity: PEDemandInfoDetailEntity) {
                PELogUtils.d(TAG, " switch 成功进入 Lambda 内部！entity is null? false")
                if (entity.isOK() && (entity.retData != null)) {
                    // Runs before demandInfoDetail is updated, so the getIsSeries() call inside it
                    // still reads the previously loaded detail.
                    handleSwitchVideo(entity)
                    entity.dataState = IPEBaseEntity.DataState.CONTENT
                    entity.retData?.commonBaseInfo?.qipuid?.let { qpId = it }
                    entity.retData?.commonBaseInfo?.value?.let { aId = it }
                    // The queue is rebuilt from the list that is already loaded plus the new
                    // video's gags, using the updated qpId to find the current series.
                    // changeSeriesVideoList is then set to true.
                    if (isSwitchSeriesVideo) {
                        // 查询当前横向列表数据
                        val seriesInfoEntities =
                            demandListDetail.value?.retData?.contentList
                        val seriesGagsEntities =
                            entity.retData?.operationInfo?.gagsInfo?.gagsList
                        genAllSeriesPlayList(seriesInfoEntities, seriesGagsEntities, qpId)
                        changeSeriesVideoList.value = true
                    }
                    getLikeAndArticleState()
                    isSnapSHotExploreReported = false
                } else {
                    entity.dataState = IPEBaseEntity.DataState.ERROR
                }
                // Unlike the first load, the flag is cleared and the detail is posted on one
                // shared path for both OK and error responses.
                isDataLoading = false
                demandInfoDetail.value = entity
            }

            override fun onError(error: PEHttpError?) {
                PELogUtils.d(TAG, "switch reqArticleDetails: onError $error")
                demandInfoDetail.value = PEDemandInfoDetailEntity().apply {
                    dataState = IPEBaseEntity.DataState.ERROR
                }
                isDataLoading = false
            }
        })
    }

    /**
     * Requests ads for the current aId. When the current detail is a series, it also requests the
     * vote list for this entity's ids. A null entity does nothing.
     */
    fun handleSwitchVideo(entity: PEDemandInfoDetailEntity?) {
        if (entity == null) {
            return
        }

        reqBatchAD()
        if (getIsSeries() == SERIES_TYPE) {
            queryArticleTopicVoteListV1(
                entity.retData?.commonBaseInfo?.value,
                entity.retData?.commonBaseInfo?.qipuid
            )
        }
    }

    /**
     * Switches to another album of a non-series video. It loads that album's list and then plays
     * the album's first article. It is ignored while a detail is loading, when the id is empty, or
     * when the current detail is a series.
     */
    fun switchAlbum(videoId: String?) {
        if (isDataLoading || (TextUtils.isEmpty(videoId))) return

        if (getIsSeries() == 1) {
            //系列视频切换的话不需要关联列表
            return
        }
        demandModel.reqListDetails(
            DEMAND_TYPE,
            videoId,
            createListDetailsCallback(videoId)
        )
    }

    private fun createListDetailsCallback(videoId: String?): PEHttpCallback<PEDemandListDetailEntity> =
        object : PEHttpCallback<PEDemandListDetailEntity> {
            override fun onSuccess(entity: PEDemandListDetailEntity) {
                PELogUtils.d("YZJLOG", "switchAlbum: onSuccess")
                if (entity.isOK() && (entity.retData != null)) {
                    // 设置当前专辑id
                    entity.retData?.albumId = videoId
                    // The queue is rebuilt before switchVideo starts, and the list is posted
                    // afterwards. switchVideo only fires its request, so demandListDetail is set
                    // before the new detail arrives.
                    genPlayerCommonBeans(entity)
                    entity.retData?.artile_list?.getOrNull(0)?.commonBaseInfo?.let {
                        // An empty artile_list skips the video switch but still posts the list as
                        // CONTENT.
                        switchVideo(it.value, it.qipuid)
                    }
                    entity.dataState = IPEBaseEntity.DataState.CONTENT
                } else {
                    entity.dataState = IPEBaseEntity.DataState.ERROR
                }
                demandListDetail.value = entity
            }

            override fun onError(error: PEHttpError?) {
                PELogUtils.d("YZJLOG", "switchAlbum: onError $error")
                demandListDetail.value = PEDemandListDetailEntity().apply {
                    dataState = IPEBaseEntity.DataState.ERROR
                }
            }
        }

    /**
     * Loads the album list (isSeries 0) or the series list (1). An empty id posts EMPTY without
     * making a request.
     */
    fun reqListDetail(isSeries: Int, id: String) {
        if (TextUtils.isEmpty(id)) {
            demandListDetail.value = PEDemandListDetailEntity().apply {
                dataState = IPEBaseEntity.DataState.EMPTY
            }
            return
        }
        PELogUtils.d(TAG, "reqListDetail: start")
        demandModel.reqListDetails(isSeries, id, object : PEHttpCallback<PEDemandListDetailEntity> {
            override fun onSuccess(entity: PEDemandListDetailEntity) {
                PELogUtils.d(TAG, "reqListDetail: onSuccess")
                if (entity.isOK() && (entity.retData != null)) {
                    // Only album lists get albumId set. findPreOrNextAlbumIndex returns -1 without
                    // it, so series pages never move between albums.
                    if (isSeries == DEMAND_TYPE) {
                        // 设置当前专辑id
                        entity.retData?.albumId = id
                    }
                    genPlayerCommonBeans(entity)
                    entity.dataState = IPEBaseEntity.DataState.CONTENT
                } else {
                    entity.dataState = IPEBaseEntity.DataState.ERROR
                }
                demandListDetail.value = entity
            }

            override fun onError(error: PEHttpError?) {
                PELogUtils.d(TAG, "reqListDetail: onError $error")
                demandListDetail.value = PEDemandListDetailEntity().apply {
                    dataState = IPEBaseEntity.DataState.ERROR
                }
            }
        })
    }

    /**
     * Rebuilds mPlayerDataList from scratch. Album pages use artile_list in order, and series
     * pages merge contentList with the gags from the loaded detail. The choice is made with
     * getIsSeries() from demandInfoDetail, not from the list entity.
     */
    fun genPlayerCommonBeans(entity: PEDemandListDetailEntity) {
        mPlayerDataList.clear()

        if (getIsSeries() != 1) {
            entity.retData?.artile_list?.forEach {
                mPlayerDataList.add(PEDemandCommItemBean(it))
            }
        } else {
            val seriesInfoEntities = entity.retData?.contentList
            val seriesGagsEntities =
                demandInfoDetail.value?.retData?.operationInfo?.gagsInfo?.gagsList
            genAllSeriesPlayList(seriesInfoEntities, seriesGagsEntities, qpId)
        }
    }

    /*
    * 获取所有可切换视频的数据列表
    * 专辑需要显示 albumInfo -> artile_list
    * 系列显示 contentList + 杂谈（operationinfo -> seriesGagsInfoList）
    */
    private fun genAllSeriesPlayList(
        seriesInfoEntities: List<PESeriesInfoEntity>?,
        seriesGagsEntities: List<PEOperationInfoGagsTabEntity>?,
        curQpid: String?
    ) {
        // The queue is built in this order: every series item, then every operation gags item,
        // then the series-gags of the series at curSeriesIndex.
        mPlayerDataList.clear()
        // 系列信息列表
        var curSeriesIndex = 0
        // curSeriesIndex stays 0 when curQpid is null or is not found, so in that case the first
        // series' gags are appended.
        seriesInfoEntities?.forEachIndexed { index, entity ->
            entity.list?.forEach {
                mPlayerDataList.add(PEDemandCommItemBean(it))
                if (it.qipuid == curQpid && curQpid != null) {
                    curSeriesIndex = index
                }
            }
        }
        // 杂谈信息列表
        seriesGagsEntities?.forEachIndexed { index, entity ->
            entity.list?.forEach {
                mPlayerDataList.add(PEDemandCommItemBean(it))
                if (it.qipuid == curQpid && curQpid != null) {
                    curSeriesIndex = index
                }
            }
        }

        // 系列杂谈信息列表
        if (seriesInfoEntities?.isNotEmpty() == true && curSeriesIndex >= 0 && curSeriesIndex < seriesInfoEntities.size) {
            // The bounds check above keeps the index inside seriesInfoEntities. An empty gags list
            // is mapped to null, so nothing is appended.
            seriesInfoEntities!![curSeriesIndex].seriesGagsInfo?.list?.let {
                if (PECommonUtils.isListEmpty(it)) {
                    null
                } else {
                    it
                }
            }?.forEach {
                mPlayerDataList.add(PEDemandCommItemBean(it))
            }
        }
    }

    /**
     * 播放列表插入内容信息中的数据
     */
    private fun addSeriesContentList(entity: PEDemandListDetailEntity) {
        // Appends to the queue without clearing it first. Each contentList entry adds its items in
        // order, and null or empty sub-lists add nothing.
        entity.retData?.contentList?.forEach {
            it.list?.let { list ->
                if (PECommonUtils.isListEmpty(list)) {
                    null
                } else {
                    list
                }
            }?.forEach {
                mPlayerDataList.add(PEDemandCommItemBean(it))
            }
        }
    }

    /**
     * 播放列表插入操作元素数据
     */
    private fun addGagsInfoList() {
        // Reads the gags from the loaded detail rather than from a list entity, appends without
        // clearing, and skips null tabs.
        demandInfoDetail.value?.retData?.operationInfo?.gagsInfo?.gagsList?.forEach {
            it?.list?.let {
                if (PECommonUtils.isListEmpty(it)) {
                    null
                } else {
                    it
                }
            }?.forEach{mPlayerDataList.add(PEDemandCommItemBean(it))}
        }
    }

    /**
     * 播放列表插入系列杂谈元素数据
     */
    private fun addSeriesGagsInfoList(entity: PEDemandListDetailEntity) {
        // Appends the seriesGagsInfo items of every series, not only the current one, without
        // clearing the queue.
        entity.retData?.contentList?.forEach {
            it.seriesGagsInfo?.list?.let {
                if (PECommonUtils.isListEmpty(it)) {
                    null
                } else {
                    it
                }
            }?.forEach{
                mPlayerDataList.add(PEDemandCommItemBean(it))
            }
        }
    }

    // 播放切换相关--------------------
    var mPlayerDataList: MutableList<PEDemandCommItemBean> = ArrayList()

    // 当前视频是否有下一个
    fun playerListHasNext(curQipuid: String): Boolean {
        // For a series only the flat queue counts. For an album, the end of the queue still
        // reports a next item when a later album exists in album_list.
        val isSeries = getIsSeries()
        if (isSeries == 1) {
            return findPreOrNext(curQipuid, true) != null
        } else {
            var hasNext = findPreOrNext(curQipuid, true) != null
            if (hasNext) {
                return hasNext
            }
            // Example: the last clip of album 1 out of 3 still reports a next item, because
            // findPreOrNextAlbumIndex(true) returns 2.
            hasNext = findPreOrNextAlbumIndex(true) != -1
            return hasNext
        }
    }

    // 当前视频是否有上一个
    fun playerListHasPre(curQipuid: String): Boolean {
        // Mirrors playerListHasNext. For an album, the first clip reports a previous item when an
        // earlier album exists.
        val isSeries = getIsSeries()
        if (isSeries == 1) {
            return findPreOrNext(curQipuid, false) != null
        } else {
            var hasPre = findPreOrNext(curQipuid, false) != null
            if (hasPre) {
                return hasPre
            }
            hasPre = findPreOrNextAlbumIndex(false) != -1
            return hasPre
        }
    }

    /**
     * 在播放数据列表中查找上一个或者下一个
     *
     * @param curQipuid 当前被播放的数据
     * @param isNext    是否找下一个
     * @return
     */
    fun findPreOrNext(curQipuid: String, isNext: Boolean): PEDemandCommItemBean? {
        // Returns null for an empty queue, an empty id, or an id that is not in the queue. When
        // qipuids repeat, the first match is used as the anchor.
        if (mPlayerDataList.isEmpty() || TextUtils.isEmpty(curQipuid)) return null
        var curIndex = -1
        // The labelled run block lets the lambda stop forEachIndexed at the first match.
        run loop@{
            mPlayerDataList.forEachIndexed { i, item ->
                if (item.getCommonBaseInfo()?.qipuid == curQipuid) {
                    curIndex = i
                    return@loop
                }
            }
        }

        if (curIndex == -1) {
            return null
        }

        return if (isNext) {
            // Example: in a queue of 3, index 2 has no next item, and index 0 has no previous
            // item.
            if (curIndex < (mPlayerDataList.size - 1) && curIndex >= 0) mPlayerDataList[curIndex + 1] else null
        } else {
            if (curIndex >= 1) mPlayerDataList[curIndex - 1] else null
        }
    }

    /**
     * 查找下一个/上一个专辑
     * @param isNext 是否是下一个
     */
    fun findPreOrNextAlbumIndex(isNext: Boolean): Int {
        // Returns -1 unless album_list is non-empty and albumId was set by an album-list load.
        val listDetailEntity = demandListDetail.value
        if (!PECollectionUtils.isNotEmpty(listDetailEntity?.retData?.album_list) || TextUtils.isEmpty(
                listDetailEntity?.retData?.albumId
            )
        ) return -1
        val albumId = listDetailEntity?.retData?.albumId
        val albumList = listDetailEntity?.retData?.album_list
        // Albums are matched by commonBaseInfo.value against the stored albumId. If none matches,
        // the index is -1.
        val currentAlbumIndex = albumList?.indexOfFirst {
            it.commonBaseInfo?.value == albumId
        } ?: -1

        return if (currentAlbumIndex >= 0) {
            when (isNext) {
                // Example: with 3 albums and the current one at index 2, next gives -1 and
                // previous gives 1.
                true -> if (currentAlbumIndex < ((albumList?.size ?: 1) - 1)) currentAlbumIndex + 1 else -1
                false -> if (currentAlbumIndex > 0) currentAlbumIndex - 1 else -1
            }
        } else -1
    }

    //投票相关
    val topicVoteListEntity = MutableLiveData<PEQueryTopicVoteListEntity>()
    /**
     * A single callback serves every vote request. Results always go to topicVoteListEntity,
     * marked ERROR when the response is not OK or has no resData.
     */
    private val mTopicVoteRepository = PETopicVoteRepository(object: PEHttpCallback<PEQueryTopicVoteListEntity> {
        override fun onSuccess(entity: PEQueryTopicVoteListEntity) {
            PELogUtils.d(TAG, "queryArticleTopicVoteListV1: onSuccess")
            entity.dataState = if (entity.isOK() && (entity.resData != null)) {
                IPEBaseEntity.DataState.CONTENT
            } else {
                IPEBaseEntity.DataState.ERROR
            }
            topicVoteListEntity.value = entity
        }

        override fun onError(error: PEHttpError?) {
            PELogUtils.d(TAG, "queryArticleTopicVoteListV1: onError $error")
            topicVoteListEntity.value = PEQueryTopicVoteListEntity().apply {
                dataState = IPEBaseEntity.DataState.ERROR
            }
        }
    })

    fun queryArticleTopicVoteListV1(articleId: String?, qipuid: String?) {
        // At least one of the two ids must be non-empty.
        if (TextUtils.isEmpty(articleId) && TextUtils.isEmpty(qipuid)) return
        PELogUtils.d(TAG, "queryArticleTopicVoteListV1: start, articleId=$articleId, qipuid=$qipuid")
        mTopicVoteRepository.requestTopicVoteList(articleId, qipuid)
    }

    fun getEnablePopTimes(entry: PETopicVoteEntry?): Int = mTopicVoteRepository.getEnablePopTimes(entry)

    fun setEnablePopTimes(entry: PETopicVoteEntry?, enablePopTimes: Int) = mTopicVoteRepository.setEnablePopTimes(entry, enablePopTimes)

    /**
     * Null entries are dropped, and a null result from the repository becomes an empty list.
     */
    fun get(key: String?): List<PETopicVoteEntry> = mTopicVoteRepository.get(key)?.filterNotNull() ?: emptyList()

    fun resetTopicVoteRepository() = mTopicVoteRepository.reset()


    //数据广告相关-----------------------------------------
    fun reqBatchAD() {
        // Reads getIsSeries() and aId at call time, and sends an unset aId as an empty string.
        // Only the batch result is used; the single-banner callback does nothing.
        var peAdApi: PEAdContract = PEBusinessUILib.getHostApi().getPEAdApi()
        peAdApi.getBatchAdData(getIsSeries(), aId ?: "", "1", object : IPEAdDataListener {
            override fun getAdError(msg: String?) {
                PELogUtils.e("请求广告", "getAdError=$msg")
                // An error posts null, which clears any earlier ad data.
                demandAdData.value = null
            }
            override fun getBatchSuccess(data: PESeriesPageAdBean?) {
                demandAdData.value = data
                PELogUtils.e("请求广告", "成功")
            }
            override fun getAdSuccess(b: PEBannerADData?) {

            }
        })
    }

    val demandAdData: MutableLiveData<PESeriesPageAdBean> = MutableLiveData()

    // 视频详情信息
    val demandInfoDetail = MutableLiveData<PEDemandInfoDetailEntity>()

    // 系列视频列表信息
    val demandListDetail = MutableLiveData<PEDemandListDetailEntity>()

    // 点播券兑换结果
    val exchangeVideoResult = MutableLiveData<PEExchangeVideoVOEntity>()

    // 切换系列视频
    val changeSeriesVideoList = MutableLiveData<Boolean>()

    // 相关推荐
    val recommendList = MutableLiveData<List<PERelatedRecMatchEntity>>()

    // 标签推荐
    val tagVideoList = MutableLiveData<List<PERelatedRecMatchEntity>>()

    // 收藏
    val collectArticleState = MutableLiveData<Boolean>()
    // 点赞
    val likeArticleState = MutableLiveData<Boolean>()
    // 点赞数
    val likeNumState = MutableLiveData<Int>()
    // 订阅状态
    val subscribeState = MutableLiveData<Boolean>()
    // 操作订阅
    val subscribe = MutableLiveData<Int>()

    var pingbackPage: String = ""

    /**
     * Each model is created together with the view model and serves every request of its kind.
     */
    private val demandModel = PEDemandInfoModel()
    private val collectModel = PECollectModel()
    private val likeModel = PELikeModel()
    private val demandCouponModel = PEVideoCouponModel()
    /**
     * Results go to recommendList. Responses that are not OK and errors both post an empty list.
     */
    fun requestRecommendList(id: String?) {
        demandModel.requestRelatedRecommendations(id, createRecommendListCallback())
    }

    private fun createRecommendListCallback(): PEHttpCallback<PENewsRelatedRecEntity> =
        object : PEHttpCallback<PENewsRelatedRecEntity> {
            override fun onSuccess(entity: PENewsRelatedRecEntity) {
                val list = if (entity.isOK()) entity.retData?.list ?: emptyList() else emptyList()

                recommendList.value = list
            }

            override fun onError(error: PEHttpError?) {
                recommendList.value = emptyList()
            }
        }

    /**
     * Always calls reqLikeArticleState, which only acts outside isAiqiyi mode. Collect state is
     * requested only for logged-in users.
     */
    fun getLikeAndArticleState() {
        reqLikeArticleState()
        if (PEBusinessLib.getPassportApi().isLogin())
            reqCollectArticleState()
    }

    private fun reqCollectArticleState() {
        // Standalone mode queries the collect model by aId with type "V". The other mode queries
        // the host collect API by qpId and skips the call when qpId is null.
        when (PEBusinessLib.isAiqiyi()) {
            false -> {
                collectModel.reqCollectState(aId, "V", object : PEHttpCallback<PECollectStateEntity> {
                    override fun onSuccess(entity: PECollectStateEntity) {
                        val retData = if (entity.isOK()) entity.retData else null
                        // A response that is not OK, or that has no retData, is treated as not
                        // collected.
                        val exists = retData?.exists ?: false
                        sendCollectState(exists)
                        PELogUtils.d(TAG, "reqCollectState: app ${if (exists) "exists" else "not exists"}")
                    }

                    override fun onError(error: PEHttpError?) {
                        sendCollectState(false)
                        PELogUtils.d(TAG, "reqCollectState: app onError $error")
                    }
                })
            }
            else -> {
                qpId?.let {
                    PEBusinessUILib.getHostApi().getCollectApi().getCollection(PEBusinessLib.getHostApi().getAppContext(), it, object : IPECollectCallback {
                        override fun onCollectionStatus(qipuid: String, isCollect: Boolean) {
                            sendCollectState(isCollect)
                            PELogUtils.d(TAG, "reqCollectState: iqiyi onCollectionStatus qipuid=$qipuid isCollect=$isCollect")
                        }
                    })
                }
            }
        }
    }

    private fun sendCollectState(isCollect: Boolean) {
        collectArticleState.value = isCollect
    }

    /**
     * The success text depends on host mode. Only a success sets the state to true; a failure
     * shows a toast and leaves the state unchanged.
     */
    private fun onAddCollectResult(isCollect: Boolean){
        var text = if (isCollect) "收藏成功, "+ (if (PEBusinessLib.isAiqiyi()) "可在我的-收藏查看" else "可在我的-我的收藏查看") else "收藏失败"
        PEToastUtil.showShortToast(PEBusinessLib.getHostApi().getAppContext(), text)
        if(isCollect){
            sendCollectState(true)
        }
    }

    /**
     * A successful cancel clears the collect state. A failed cancel leaves it unchanged and shows
     * the failure text.
     */
    private fun onCancelCollectResult(isCollect: Boolean){
        var text = if (isCollect) "取消收藏" else "取消收藏失败"
        PEToastUtil.showShortToast(PEBusinessLib.getHostApi().getAppContext(), text)
        if(isCollect){
            sendCollectState(false)
        }
    }

    fun reqCollectArticle() {
        // This toggles the state: the target is the opposite of collectArticleState, and null
        // counts as not collected, so the first tap adds.
        val isCollect = collectArticleState.value != true
        PELogUtils.d(TAG, "reqCollectArticle: isCollect $isCollect")
        when (PEBusinessLib.isAiqiyi()) {
            false -> {
                collectModel.reqCollect(aId, "V", isCollect, object : PEHttpCallback<IPEBaseEntity> {
                    override fun onSuccess(entity: IPEBaseEntity) {
                        if (entity.isOK()) {
                            if (isCollect) {
                                onAddCollectResult(true)
                            } else {
                                onCancelCollectResult(true)
                            }
                        } else {
                            if (isCollect) {
                                onAddCollectResult(false)
                            } else {
                                onCancelCollectResult(false)
                            }
                        }
                        PELogUtils.d(TAG, "reqCollect: onSuccess isCollect=$isCollect")
                    }

                    override fun onError(error: PEHttpError?) {
                        PELogUtils.d(TAG, "reqCollect: onError $error")
                        if (isCollect) {
                            onAddCollectResult(false)
                        } else {
                            onCancelCollectResult(false)
                        }
                    }
                })
            }
            else -> {
                qpId?.let {
                    if (isCollect) {
                        PEBusinessUILib.getHostApi().getCollectApi().addCollection(PEBusinessLib.getHostApi().getAppContext(), it, object : IPECollectCallback {
                            override fun onCollectionStatus(qipuid: String, isCollect: Boolean) {
                                PELogUtils.d(TAG, "reqCollectArticle: iqiyi addCollection onCollectionStatus qipuid=$qipuid isCollect=$isCollect")
                                // The add result is passed through unchanged: isCollect true shows
                                // success and sets the state.
                                onAddCollectResult(isCollect)
                            }
                        })
                    } else {
                        PEBusinessUILib.getHostApi().getCollectApi().cancelCollection(PEBusinessLib.getHostApi().getAppContext(), it, object : IPECollectCallback {
                            override fun onCollectionStatus(qipuid: String, isCollect: Boolean) {
                                PELogUtils.d(TAG, "reqCollectArticle: iqiyi cancelCollection onCollectionStatus qipuid=$qipuid isCollect=$isCollect")
                                // The callback flag is inverted, so isCollect false is shown as a
                                // successful cancel and clears the state.
                                onCancelCollectResult(!isCollect)
                            }
                        })
                    }
                }
            }
        }
    }

    /**
     * Only standalone mode requests like state; in the other branch likeArticleState and
     * likeNumState are never set here.
     */
    private fun reqLikeArticleState() {
        when (PEBusinessLib.isAiqiyi()) {
            false -> {
                likeModel.reqLikeState(aId, "V", object : PEHttpCallback<PELikeStateEntity> {
                    override fun onSuccess(entity: PELikeStateEntity) {
                        val retData = if (entity.isOK()) entity.retData else null
                        val exists = retData?.exists ?: false

                        likeArticleState.value = exists
                        // The count is parsed with 0 as the fallback argument.
                        likeNumState.value = PEStringUtils.toInt(entity.retData?.likeNum, 0)

                        PELogUtils.d(TAG, "reqLikeState: ${if (exists) "exists" else "not exists"}")
                    }

                    override fun onError(error: PEHttpError?) {
                        likeArticleState.value = false
                        PELogUtils.d(TAG, "reqLikeState: onError $error")
                    }
                })
            }
            else -> {
            }
        }
    }

    fun reqLikeArticle() {
        // This toggles the like, with null counting as not liked. On an OK response the local
        // count moves by one instead of being reloaded. If no count was loaded yet, likeNumState
        // stays null.
        val isLike = likeArticleState.value != true
        likeModel.reqLike(aId, "V", isLike, object : PEHttpCallback<IPEBaseEntity> {
            override fun onSuccess(entity: IPEBaseEntity) {
                if (entity.isOK()) {
                    likeArticleState.value = isLike

                    likeNumState.value?.let {
                        // Example: a count of 10 becomes 11 after liking and 9 after unliking.
                        likeNumState.value = if (isLike) it + 1 else it - 1
                    }
                }
                PELogUtils.d(TAG, "reqLike: onSuccess isLike=$isLike")
            }

            // Errors are only logged, and the like state and count stay as they were.
            override fun onError(error: PEHttpError?) {
                PELogUtils.d(TAG, "reqLike: onError $error")
            }
        })
    }

    fun reqSeriesSubscribeState(seriesId: String) {
        demandModel.requestSubscribeState(object : PEHttpCallback<PESubscribeStateEntity> {
            override fun onSuccess(entity: PESubscribeStateEntity) {
                // Subscribed is true only when success is true and the returned data contains this
                // seriesId. Every other case, including errors, posts false.
                val isSubscribed = entity.success == true && (entity.data?.contains(seriesId) == true)
                subscribeState.value = isSubscribed
            }

            override fun onError(error: PEHttpError?) {
                subscribeState.value = false
            }
        })
    }

    fun reqSeriesSubscribe(seriesId: String, isSubscribe: Boolean) {
        demandModel.requestSubscribe(seriesId, isSubscribe, object : PEHttpCallback<PESubscribeStateEntity> {
            override fun onSuccess(entity: PESubscribeStateEntity) {
                // subscribe carries 1 after subscribing, 0 after unsubscribing, and -1 for any
                // failure.
                subscribe.value = if (entity.success == true) {
                    if (isSubscribe) 1 else 0
                } else -1
            }

            override fun onError(error: PEHttpError?) {
                subscribe.value = -1
            }
        })
    }

    /**
     * 实时获取分享信息
     *
     */
    /**
     * Orders the current video through the host's pay flow; nothing happens once the page is gone.
     */
    fun buyMatch() {
        // Also does nothing before setContext, when no reference has been stored.
        val act = mActivityRef?.get() ?: return
        // The order uses the current matchId and aId with isVideo set to true.
        PEBusinessUILib.getHostApi().getPEPayApi().createOrder(act, act.getPageContext(),
            PEPayParams(matchId = matchId, articleId = aId, isVideo = true))
    }

    fun getShareInfo(): PEShareEntity? {
        // Null until a detail whose otherInfo carries share info has been loaded.
        return demandInfoDetail.value?.retData?.otherInfo?.shareInfo
    }

    fun onCapturePicture(shot: Bitmap?) {
        // This and the snapshot delegates below do nothing until setContext has created the
        // presenter.
        mSnapshotAdModel?.onCapturePicture(shot)
    }

    fun setAdsResponse(adsResponse: Map<String, List<PESnapshotAdTemplateBean>>?) {
        mSnapshotAdModel?.setAdsResponse(adsResponse)
    }

    /**
     * 是否显示截屏爆款入口
     */
    fun isShowSnapshotAdEnter(): Boolean = mSnapshotAdModel?.isShowSnapshotAdEnter() == true

    /**
     * 曝光截屏爆款按钮的pingback
     */
    fun onSnapshotEnterBtnVisibled() {
        mSnapshotAdModel?.onSnapshotEnterBtnVisibled()
    }

    /**
     * 控制器状态改变
     *
     * @param visibility 可见状态
     */
    fun onPlayerControllerStateChanged(visibility: Boolean) {
        // Reports the exposure only when the controller becomes visible and the entry is shown. It
        // fires once per loaded video, because each successful detail load clears the flag.
        if (visibility && isShowSnapshotAdEnter()) {
            if (!isSnapSHotExploreReported) {
                onSnapshotEnterBtnVisibled()
                isSnapSHotExploreReported = true
            }
        }
    }

    /**
     * 截屏爆款点击
     */
    fun onSnapshotBaokuangBtnClicked() {
        mSnapshotAdModel?.onSnapshotBaokuangBtnClicked()
    }

    /**
     * 截屏爆款弹窗消失的回调
     */
    fun onSnapshotBaokuangDialogDismiss() {
        mSnapshotAdModel?.onSnapshotBaokuangDialogDismiss()
    }

    /**
     * 获取水印数据
     */
    fun getWaterMarkInfo(): List<WatermarkEntity>? {
        val fullViewWater = "1"
        val detailData = demandInfoDetail.value
        val isHaveLogo = detailData?.retData?.playInfo?.isHaveLogo
        // Watermarks apply only when isHaveLogo equals "1". Any other value, including null,
        // returns null.
        return if (TextUtils.equals(fullViewWater, isHaveLogo)) {
            detailData?.retData?.playInfo?.logoInfoList
        } else {
            null
        }
    }

    override fun onCleared() {
        PELogUtils.d("PEFloatService", "onCleared() isFloatingMode $isFloatingMode")
        // Only non-floating clears reach BaseViewModel's onCleared.
        if (isFloatingMode) {
            // 悬浮模式下拦截执行，不销毁
            return
        }
        super.onCleared()
    }
}
