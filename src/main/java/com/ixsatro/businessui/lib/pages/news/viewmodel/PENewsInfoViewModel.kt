/*
 * Backs an article detail page. initParams reads the article id from the launching Intent.
 * reqNewsInfoDetail then loads the article, builds the header entries and starts the
 * related-recommendation, ad and comment requests, which run side by side and report through
 * LiveData fields. Comment results reach the page only after three flags are true: articleListFlag
 * (detail returned), isWebLoadSuccess (body rendered or absent) and commentDataFlag (comments
 * returned or disabled). The class also toggles collect and like state, loads video share and
 * watermark data, and on the isAiqiyi() branch joins an IM room.
 */
package com.ixsatro.businessui.lib.pages.news.viewmodel

import android.content.Context
import android.content.Intent
import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

import com.ixsatro.base.lib.utils.PECommonUtils
import com.ixsatro.base.lib.utils.PEDataUtils
import com.ixsatro.base.lib.utils.PELogUtils
import com.ixsatro.base.lib.utils.PEStringUtils
import com.ixsatro.business.lib.ad.entity.PEAdTemplateBean
import com.ixsatro.business.lib.ad.entity.PEBannerADData
import com.ixsatro.business.lib.ad.entity.PESeriesPageAdBean
import com.ixsatro.business.lib.api.PEBusinessLib
import com.ixsatro.business.lib.api.net.IPEBaseEntity
import com.ixsatro.business.lib.api.net.PEHttpCallback
import com.ixsatro.business.lib.api.net.PEHttpError
import com.ixsatro.business.lib.comment.entity.Comment
import com.ixsatro.business.lib.comment.entity.PECommentConfig
import com.ixsatro.business.lib.comment.entity.PECommentEntity
import com.ixsatro.business.lib.comment.entity.PEContentKeyMapEntity
import com.ixsatro.business.lib.comment.entity.PEIQYEmoticonEntity
import com.ixsatro.business.lib.demand.entity.PEDemandInfoDetailEntity
import com.ixsatro.business.lib.demand.entity.PEVideoAuthTokenEntity
import com.ixsatro.business.lib.demand.model.PEDemandInfoModel
import com.ixsatro.business.lib.globalConfig.PEGlobalConfigManager
import com.ixsatro.business.lib.globalConfig.entity.iqyConfig.PEIQYImConfigEntity
import com.ixsatro.business.lib.globalConfig.model.PEIQYConfigModel
import com.ixsatro.business.lib.im.PEImBusManager
import com.ixsatro.business.lib.match.entity.PEPlayerInfo
import com.ixsatro.business.lib.match.entity.WatermarkEntity
import com.ixsatro.business.lib.newsinfo.entity.PENewsInfoDetailEntity
import com.ixsatro.business.lib.newsinfo.entity.PENewsInfoEntryEntity
import com.ixsatro.business.lib.newsinfo.entity.PENewsRelatedRecEntity
import com.ixsatro.business.lib.newsinfo.entity.PERelatedRecMatchEntity
import com.ixsatro.business.lib.newsinfo.model.PENewsInfoModel
import com.ixsatro.business.lib.share.entity.PEShareEntity
import com.ixsatro.business.lib.sns.collect.entity.PECollectStateEntity
import com.ixsatro.business.lib.sns.collect.model.PECollectModel
import com.ixsatro.business.lib.sns.like.entity.PELikeStateEntity
import com.ixsatro.business.lib.sns.like.model.PELikeModel
import com.ixsatro.businessui.lib.PEBusinessUILib
import com.ixsatro.businessui.lib.components.ad.interfaces.IPEAdDataListener
import com.ixsatro.businessui.lib.components.comment.interfaces.PECommentContract
import com.ixsatro.businessui.lib.components.comment.presenter.PECommentPresenter
import com.ixsatro.businessui.lib.components.player.model.PEVideoAuthTokenModel
import com.ixsatro.businessui.lib.pages.demand.model.PEVideoCouponModel
import com.ixsatro.businessui.lib.pages.news.interfaces.OnPECommentLikeCallback
import com.ixsatro.ui.base.BaseViewModel
import com.ixsatro.ui.util.PEToastUtil

import java.lang.ref.WeakReference

import org.json.JSONObject

/**
 * Acts as the view side of PECommentContract. The commentModel presenter below is built with this
 * instance, so comment list results come back through getCommentDataSuccess and
 * getCommentDataFailure.
 */
class PENewsInfoViewModel : BaseViewModel(), PECommentContract.IView {

    var qpId: String? = null
    var toComment: String? = null
    var aId: String? = null
    /**
     * Stays "" until a successful detail response fills it from commonBaseInfo.value. getArticleId
     * returns it on the isAiqiyi() branch.
     */
    var realArticleId: String = ""  //兼容爱奇艺使用，针对单个文章第一次加载时获取
    /**
     * A query fragment such as "&s2=x&s3=y". initParams builds it from the separate s2 and s3
     * extras when the intent does not supply it whole.
     */
    var s2s3Str: String? = null
    val newsInfoDetail = MutableLiveData<PENewsInfoDetailEntity>()

    //全栏位广告位
    val newsAdData = MutableLiveData<PEAdTemplateBean>()

    //相关推荐
    val newsInfoRelateRecList = MutableLiveData<MutableList<PERelatedRecMatchEntity>>()

    /**
     * Holds the secondary entries (tags, links, matches, ad, related video) that addOtherInfo
     * rebuilds.
     */
    val otherNewsInfoEntityList = MutableLiveData<MutableList<PENewsInfoEntryEntity>>()
    var commentTitle: PENewsInfoEntryEntity? = null
    var peCommentConfig: MutableLiveData<PECommentConfig> = MutableLiveData()
    var commentData = MutableLiveData<PECommentEntity>()
    var collectArticleState = MutableLiveData<Boolean>()
    var likeArticleState = MutableLiveData<Boolean>()
    var totalCount = 0
    /**
     * Becomes true once the detail request returns, whether it succeeded or failed. setCommentData
     * requires it.
     */
    var articleListFlag = false
    /**
     * Becomes true when a comment response arrives or when the comment switch is off. reqComment
     * and reqCommentData reset it to false before asking again.
     */
    var commentDataFlag = false
    /**
     * loadMoreComments passes this as the paging cursor.
     */
    var last_id: String? = null
    /**
     * Set either after the web body reports loaded or right away when the article has no body
     * content to render.
     */
    var isWebLoadSuccess = false
    var isForceNight: Boolean = false
    var isForceLight: Boolean = false
    //点赞数
    var likeNumState = MutableLiveData<Int>()

    /**
     * Ordered header entries: a placeholder of dataType 0, then a content entry of dataType 2 when
     * the body text is non-empty.
     */
    val headerContentList = mutableListOf<PENewsInfoEntryEntity>()
    /**
     * Held weakly so this ViewModel does not keep the Context alive. The comment callbacks use it
     * to drop results once the activity is finishing.
     */
    private var cxt: WeakReference<Context>? = null
    var newsInfoCommentList = mutableListOf<Comment>()
    var imSp: PEDataUtils? = null
    var mVideoQpid: String? = null
    var mCouponCount = 0
    var waterMarkList: List<WatermarkEntity>? = null
    private var shareInfo: PEShareEntity? = null
    var iQiYiImConfigModel = PEIQYConfigModel()
    private val newsModel = PENewsInfoModel()
    /**
     * Built with this view, so its comment list results arrive in the override methods further
     * down.
     */
    private val commentModel = PECommentPresenter(this)
    private val collectModel = PECollectModel()
    private val likeModel = PELikeModel()
    private val authTokenModel = PEVideoAuthTokenModel()
    private val demandCouponModel = PEVideoCouponModel()
    private val demandInfoModel = PEDemandInfoModel()
    var authTokenData: PEVideoAuthTokenEntity? = null
    var isAuthTokenLoading = false
    var isNeedPause:Boolean? = false

    // im
    var peContentKeyMapEntity: PEContentKeyMapEntity? = PEContentKeyMapEntity()

    /**
     * Must be called before comment responses arrive. Until then cxt is null, and the callbacks
     * pass null to isActFinishing.
     */
    fun setContext(context: Context) {
        cxt = WeakReference(context)
    }


    /**
     * Fills the ids from one of two intent layouts. On the isAiqiyi() branch, qpid, aid and
     * toComment are plain extras, and aId falls back to qpId when it is empty. Otherwise aId comes
     * from "article_id" inside the JSON "params" extra. Source example: s2 "home" and s3 "banner"
     * with no s23Str gives "&s2=home&s3=banner".
     */
    override fun initParams(intent: Intent) {
        if (PEBusinessLib.isAiqiyi()){
            qpId = intent.getStringExtra("qpid")
            toComment = intent.getStringExtra("toComment")
            aId = intent.getStringExtra("aid")
            if (PEStringUtils.isEmpty(aId)){
                aId = qpId
            }
        }else {
            val paramsJson = intent.getStringExtra("params").toString()
            if (PEStringUtils.isNotEmpty(paramsJson)) {
                val aIdJson = JSONObject(paramsJson)
                aId = aIdJson.optString("article_id")//取文章id a_id

                //点击来源
                s2s3Str = intent.getStringExtra("s23Str")
                val s2 = intent.getStringExtra("s2").toString()
                val s3 = intent.getStringExtra("s3").toString()
                if (PEStringUtils.isEmpty(s2s3Str) &&  !PEStringUtils.isEmpty(s2)&&!PEStringUtils.isEmpty(s3)){
                    s2s3Str = "&s2=$s2&s3=$s3"
                }
            }
        }

        // qpId is only assigned on the first branch above, so this value depends on which layout
        // the intent used.
        pingbackPage = "pt_sportstext_$qpId"
    }

    /**
     * Resets the paging and gating state before a fresh detail load, so flags from an earlier
     * article cannot open the comment gate early.
     */
    private fun clearState() {
        pageNo = 1
        articleListFlag = false
        commentDataFlag = false
        isWebLoadSuccess = false
        headerContentList.clear()
        totalCount = 0
    }

    /**
     * 网络请求详情
     */
    fun reqNewsInfoDetail() {
        // Keeps detail requests from overlapping. This class clears isDataLoading only on the
        // failure and error paths; on success it leaves it true.
        if (isDataLoading) {
            return
        }
        isDataLoading = true
        clearState()
        articleListFlag = false
        PELogUtils.d("PENewsInfo", "reqNewsInfoDetail: start")
        newsModel.reqNewsInfoDetail(aId, object : PEHttpCallback<PENewsInfoDetailEntity> {
            override fun onSuccess(t: PENewsInfoDetailEntity) {
                PELogUtils.d("PENewsInfo", "reqNewsInfoDetail: onSuccess $t")
                if (t.isOK() && t.retData != null) {
                    //加载webview
                    realArticleId = t.retData?.commonBaseInfo?.value?:""
                    // Builds the header list and starts the dependent requests before the response
                    // is published, so observers of newsInfoDetail already see headerContentList
                    // filled.
                    setDataList(t)
                    t.dataState = IPEBaseEntity.DataState.CONTENT
                } else {
                    t.dataState = IPEBaseEntity.DataState.ERROR
                    isDataLoading = false
                }
                // Set on both outcomes, so the comment gate in setCommentData does not wait
                // forever after a failed detail load.
                articleListFlag = true
                newsInfoDetail.value = t

            }

            override fun onError(error: PEHttpError?) {
                // A fresh empty entity carries only the ERROR state to observers, since no
                // response object exists.
                val errorEntity = PENewsInfoDetailEntity()
                PELogUtils.d("PENewsInfo", "reqNewsInfoDetail: onError$error")
                errorEntity.dataState = IPEBaseEntity.DataState.ERROR
                articleListFlag = true
                newsInfoDetail.value = errorEntity
                isDataLoading = false

            }

        })
    }

    /**
     * With null input, clears the header list and returns without starting any request. If the
     * body text is non-empty, it adds the content entry and defers addOtherInfo until
     * onLoadWebSuccess. Otherwise it marks the web load done and builds the secondary entries at
     * once. Every non-null path then starts the recommendation, ad and comment requests.
     */
    fun setDataList(t: PENewsInfoDetailEntity?) {
        headerContentList.clear()
        if (t == null) return
        //添加占位条目
        val peNewsInfoEntryEntity = PENewsInfoEntryEntity()
        peNewsInfoEntryEntity.dataType = 0
        headerContentList.add(peNewsInfoEntryEntity)
        if (t.retData?.contentInfo != null) {
            val contentStr = t.retData?.contentInfo?.content
            if (!TextUtils.isEmpty(contentStr)){
                val contentEntry = PENewsInfoEntryEntity()
                contentEntry.dataType = 2
                contentEntry.contentInfo = t.retData?.contentInfo
                headerContentList.add(contentEntry)
            }else{
                isWebLoadSuccess = true
                addOtherInfo(t)
            }

        } else {
            //文章详情主体为空 则直接加载其他相关模块
            isWebLoadSuccess = true
            addOtherInfo(t)
        }

        // These three requests run concurrently, and their results land in LiveData in whatever
        // order they finish.
        requestRelatedRecommendations()
        requestFullColumnAD()
        reqComment()

    }


    /**
     * Tag (3), link (4) and match (5) entries are added only when their lists are non-empty. The
     * ad (10) and related-video (6) entries are always added, holding a snapshot of newsAdData and
     * newsInfoRelateRecList at call time, which may still be null. Example: two tags, no links and
     * one match give dataTypes [3, 5, 10, 6].
     */
    private fun addOtherInfo(t: PENewsInfoDetailEntity?) {
        val otherInfoEntryList = mutableListOf<PENewsInfoEntryEntity>()

        if (t?.retData?.tagInfoList != null && t.retData?.tagInfoList?.isEmpty() != true) {
            val peNewsInfoEntryEntity = PENewsInfoEntryEntity()
            peNewsInfoEntryEntity.dataType = 3
            peNewsInfoEntryEntity.tagInfoList = t.retData?.tagInfoList
            otherInfoEntryList.add(peNewsInfoEntryEntity)
        }

        if (t?.retData?.relateLinkList != null && t.retData?.relateLinkList?.isEmpty() != true) {
            val peNewsInfoEntryEntity = PENewsInfoEntryEntity()
            peNewsInfoEntryEntity.dataType = 4
            // Copied into a mutable list, unlike the tag and match lists, which are assigned as
            // they are.
            peNewsInfoEntryEntity.relateLinkList = t.retData?.relateLinkList?.toMutableList()
            otherInfoEntryList.add(peNewsInfoEntryEntity)
        }

        if (t?.retData?.relatedMatchList != null && t.retData?.relatedMatchList?.isEmpty() != true) {
            val peNewsInfoEntryEntity = PENewsInfoEntryEntity()
            peNewsInfoEntryEntity.dataType = 5
            peNewsInfoEntryEntity.relatedMatchList = t.retData?.relatedMatchList
            otherInfoEntryList.add(peNewsInfoEntryEntity)
        }
        //广告位
        val peNewsInfoAdEntryEntity = PENewsInfoEntryEntity()
        peNewsInfoAdEntryEntity.dataType = 10
        peNewsInfoAdEntryEntity.bannerBean = newsAdData.value
        // The ad entry starts with isFirstImp false each time the list is rebuilt.
        peNewsInfoAdEntryEntity.isFirstImp = false
        otherInfoEntryList.add(peNewsInfoAdEntryEntity)

        //相关视频
        val peNewsRecommendVideoEntryEntity = PENewsInfoEntryEntity()
        peNewsRecommendVideoEntryEntity.dataType = 6
        peNewsRecommendVideoEntryEntity.relatedVideoList = newsInfoRelateRecList.value
        otherInfoEntryList.add(peNewsRecommendVideoEntryEntity)


        otherNewsInfoEntityList.value = otherInfoEntryList
    }

    /**
     * Called once the web body has rendered. newsInfoDetail.value is already set by then, because
     * the detail response is published before the body can load. It builds the secondary entries,
     * opens the web-load gate and retries the comment gate.
     */
    fun onLoadWebSuccess() {
        PELogUtils.d("PENewsInfo", "onLoadWebSuccess")
        addOtherInfo(newsInfoDetail.value)
        isWebLoadSuccess = true
        setCommentData()
    }


    /**
     * Re-emits comment data only when the detail, the web body and the comments have all returned.
     * Whichever of these finishes last triggers the emit; the earlier calls return early.
     */
    private fun setCommentData() {
        PELogUtils.d("PENewsInfo", "setCommentData")
        if (!articleListFlag) {
            PELogUtils.d("PENewsInfo", "详情接口或者相关推荐结果未返回")
            return
        }

        if (!isWebLoadSuccess) {
            PELogUtils.d("PENewsInfo", "网页未加载完成")
            return
        }
        if (!commentDataFlag) {
            PELogUtils.d("PENewsInfo", "评论列表数据接口未返回")
            return
        }

        notifyCommentDataChange()
    }

    private fun notifyCommentDataChange() {
        PELogUtils.d("PENewsInfo", "notifyCommentDataChange")
        // Assigning the current value to itself still makes LiveData notify observers. This is how
        // the page redraws comments that arrived before the web body.
        commentData.value = commentData.value
    }

    /**
     * Requests the first comment page with an empty cursor when the config is known. Otherwise it
     * fetches the config first.
     */
    private fun reqComment() {
        commentDataFlag = false
        if (peCommentConfig?.value != null) {
            reqCommentData("")
        } else {
            reqCommentConfig()
        }
    }

    fun reqCommentData(last_id: String?) {
        commentDataFlag = false
        // When a config exists and its history switch is not "1", no request is sent. The flag is
        // set and null is published, so the gate does not stall. With no config at all, the
        // request still goes out.
        if (peCommentConfig?.value != null && !PEStringUtils.isEquals("1", peCommentConfig.value?.openCommentIqiyiHistory)) {
            PELogUtils.d("PENewsInfo", "当前评论开关关闭 不请求接口")
            commentDataFlag = true
            commentData.value = null
            return
        }

        PELogUtils.d("PENewsInfo", "请求评论列表==>last_id=$last_id")
        // Uses qpId on the isAiqiyi() branch and aId otherwise, as getCommentReqId decides.
        commentModel.getNewsCommentData(getCommentReqId(), last_id)

    }

    fun loadMoreComments() {
        // isCanLoadMore is inherited from BaseViewModel and guards against paging past the end.
        if (isCanLoadMore) {
            reqCommentData(last_id)
        }
    }

    /**
     * On the isAiqiyi() branch the config comes from the host comment API. If the host has no such
     * API, no request is sent and peCommentConfig stays null. A failed request falls back to a
     * config with both switches "1", so comments stay enabled, marked ERROR. The other branch
     * builds that enabled config locally without a request.
     */
    private fun reqCommentConfig() {
        if(PEBusinessLib.isAiqiyi()){
            val commentModelImpl = PEBusinessLib.getHostApi().getCommentApi()?.getCommentModelImpl()
            commentModelImpl?.reqIQYCommentConfig(object : PEHttpCallback<PECommentConfig> {
                override fun onSuccess(t: PECommentConfig) {
                    t.dataState = IPEBaseEntity.DataState.CONTENT
                    peCommentConfig.value = t
                }

                override fun onError(error: PEHttpError?) {
                    val config = PECommentConfig()
                    config.openCommentIqiyi = "1"
                    config.openCommentIqiyiHistory = "1"
                    config.dataState = IPEBaseEntity.DataState.ERROR
                    peCommentConfig?.value = config
                }
            })
        }else {

            val config = PECommentConfig()
            config.openCommentIqiyi = "1"
            config.openCommentIqiyiHistory = "1"
            config.dataState = IPEBaseEntity.DataState.CONTENT
            peCommentConfig?.value = config
        }
    }

    /**
     * 相关推荐
     */
    fun requestRelatedRecommendations() {
        // On the isAiqiyi() branch this is realArticleId, which setDataList's caller fills before
        // this runs.
        val articleId = getArticleId()
        newsModel.requestRelatedRecommendations(articleId, object : PEHttpCallback<PENewsRelatedRecEntity>{
            override fun onSuccess(t: PENewsRelatedRecEntity) {
                if(t.isOK()){
                    // Only an OK response publishes its list (as a mutable copy). Errors and
                    // non-OK replies publish null.
                    newsInfoRelateRecList.value = t.retData?.list?.toMutableList()
                }else{
                   newsInfoRelateRecList.value = null
                }
            }

            override fun onError(error: PEHttpError?) {
                newsInfoRelateRecList.value = null
            }
        })
    }

    fun getArticleId():String?{
        return if(PEBusinessLib.isAiqiyi()) realArticleId else  aId
    }
    /**
     * 请求频道广告
     */
    fun requestFullColumnAD() {
        // The ad is requested by the article id rendered as a string, with "1" passed as the
        // second argument.
        PEBusinessUILib.getHostApi().getPEAdApi().getAdData("$aId", "1", object : IPEAdDataListener {
            override fun getAdError(msg: String?) {
                PELogUtils.e("请求广告", "getAdError=$msg")
                newsAdData.value = null
            }

            override fun getAdSuccess(articlebanner: PEBannerADData?) {
                  // Takes the first template_0 entry, or null when the data or the list is missing
                  // or empty.
                  newsAdData.value = articlebanner?.template_0?.getOrNull(0)
                  PELogUtils.e("请求广告", "成功")
            }

            override fun getBatchSuccess(seriesPageAdBean: PESeriesPageAdBean?) {
            }

        })
    }

    /**
     * Stores the playing video's id and loads that video's details for the share info and
     * watermarks.
     */
    fun setVideoInfo(playInfo: PEPlayerInfo?) {
        mVideoQpid = playInfo?.qipuid
        loadVideoData(mVideoQpid)
    }

    private fun loadVideoData(mVideoQpid: String?) {
        // On error, shareInfo and waterMarkList keep whatever values they already had.
        demandInfoModel.reqArticleDetails(mVideoQpid, object : PEHttpCallback<PEDemandInfoDetailEntity> {
            override fun onSuccess(t: PEDemandInfoDetailEntity) {
                shareInfo = t.retData?.otherInfo?.shareInfo
                waterMarkList = t.retData?.playInfo?.logoInfoList
            }

            override fun onError(error: PEHttpError?) {
            }

        })
    }

    /**
     * Sets the flag and publishes directly, so observers see the data even before the web gate
     * opens. Nothing happens when the activity is finishing.
     */
    override fun getCommentDataSuccess(commentDataEntity: PECommentEntity?) {
        if (PECommonUtils.isActFinishing(cxt?.get())) {
            return
        }
        PELogUtils.d("PENewsInfo", "评论列表请求成功")
        commentDataFlag = true
        commentData.value = commentDataEntity
    }

    /**
     * Publishes null but still marks comments as returned, which keeps the gate from stalling on a
     * failed request.
     */
    override fun getCommentDataFailure(errCode: String?, errMsg: String?) {
        if (PECommonUtils.isActFinishing(cxt?.get())) {
            return
        }
        PELogUtils.d("PENewsInfo", "评论列表请求失败 $errMsg")
        commentDataFlag = true
        commentData.value = null
    }

    /**
     * Creates the "全部讨论" title entry (dataType 102) once and caches it, so every call returns the
     * same instance.
     */
    fun createCommentTitle(): PENewsInfoEntryEntity {
        if (commentTitle != null) {
            return commentTitle!!
        } else {
            commentTitle = PENewsInfoEntryEntity()
            commentTitle?.dataType = 102
            commentTitle?.showSubtitle = true
            commentTitle?.commTitle = "全部讨论"
            return commentTitle!!
        }
    }

    /**
     * Unlike the title, a new empty-state entry (dataType 152) is built on each call.
     */
    fun createCommentEmpty(): PENewsInfoEntryEntity {
        val commentEmptyInfo = PENewsInfoEntryEntity()
        commentEmptyInfo.dataType = 152
        return commentEmptyInfo

    }

    /**
     * A new footer entry (dataType 184) is built on each call.
     */
    fun createFooter(): PENewsInfoEntryEntity {
        val footerInfo = PENewsInfoEntryEntity()
        footerInfo.dataType = 184
        return footerInfo
    }

    /**
     * Removes from comments, in place, every item whose id appears in mNewCommentBeans, and
     * returns the same list. Example: new ids [a, b] with comments [a, c, b] leave [c]. Comments
     * with a null id are kept, because map[null] is null. If either list is empty, comments come
     * back unchanged. An exception is printed and the list is returned as far as filtering got.
     */
    fun filterList(mNewCommentBeans: List<Comment>?, comments: MutableList<Comment>?): MutableList<Comment>? {
        try {
            if (mNewCommentBeans != null && !mNewCommentBeans.isEmpty() && !comments.isNullOrEmpty()) {
                val map = HashMap<String?, String?>()
                for (comment in mNewCommentBeans) {
                    if (comment.id != null) {
                        map.put(comment.id!!, comment.id!!)
                    }
                }
                val iterator = comments.iterator()
                while (iterator.hasNext()) {
                    val comment = iterator.next()
                    val id = map[comment.id]
                    PELogUtils.d("PENewsInfo", "找到重复内容,执行删除操作 id=$id,内容=${comment.content}")
                    if (!TextUtils.isEmpty(id)) {
                        iterator.remove()
                    }

                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return comments
    }

    /**
     * Type sent with comment reactions: "" on the isAiqiyi() branch, "A" otherwise.
     */
    fun getType(): String {
        if(PEBusinessLib.isAiqiyi()){
            return ""
        }
        return "A"
    }

    /**
     * 评论点赞
     */
    fun getCommentLike(contentId: String?, onCommentLikeCallback: OnPECommentLikeCallback?) {
        // All four reaction methods send aId, business type "20" and getType(). Their outcome goes
        // to the supplied callback.
        commentModel.getCommentLike(aId, contentId, getBusinessType(), getType(), onCommentLikeCallback)

    }

    /**
     * 取消赞
     */
    fun getCommentRemoveLike(contentId: String?, commentLikeCallback: OnPECommentLikeCallback?) {
        commentModel.getCommentRemoveLike(aId, contentId, getBusinessType(), getType(), commentLikeCallback)
    }

    /**
     * 踩
     */
    fun getCommentDiss(contentId: String?, onCommentLikeCallback: OnPECommentLikeCallback?) {
        commentModel.getCommentDiss(aId, contentId, getBusinessType(), getType(), onCommentLikeCallback)
    }

    /**
     * 取消踩
     */
    fun getCommentRemoveDiss(contentId: String?, commentLikeCallback: OnPECommentLikeCallback?) {
        commentModel.getCommentRemoveDiss(aId, contentId, getBusinessType(), getType(), commentLikeCallback)
    }

    /**
     * 请求收藏状态
     */
    fun reqCollectArticleState() {
        // Publishes true only when an OK response has exists == true. A non-OK reply, missing data
        // or an error all publish false.
        collectModel.reqCollectState(aId, "A", object : PEHttpCallback<PECollectStateEntity> {
            override fun onSuccess(t: PECollectStateEntity) {
                if (t.isOK() && t.retData != null) {
                    collectArticleState.value = t.retData?.exists == true
                    PELogUtils.d("PENewsInfo", "reqCollectState: success $t")
                } else {
                    collectArticleState.value = false
                    PELogUtils.d("PENewsInfo", "reqCollectState: failed")
                }
            }

            override fun onError(error: PEHttpError?) {
                collectArticleState.value = false
                PELogUtils.d("PENewsInfo", "reqCollectState: onError $error")
            }

        })
    }

    /**
     * 请求收藏
     */
    fun reqCollectArticle() {
        // The action is the opposite of the current state, so a null state counts as not collected
        // and sends a collect. The state flips only after an OK reply. Failures show a toast and
        // leave the state as it was.
        val isCollect = collectArticleState.value != true
        collectModel.reqCollect(aId, "A", isCollect, object : PEHttpCallback<IPEBaseEntity> {
            override fun onSuccess(t: IPEBaseEntity) {
                if (t.isOK()) {
                    collectArticleState.value = isCollect
                    PEToastUtil.showLongToast(PEBusinessLib.getHostApi().getAppContext(), if (isCollect)"收藏成功" else "取消收藏成功")
                }else {
                    PEToastUtil.showLongToast(PEBusinessLib.getHostApi().getAppContext(), if (isCollect)"收藏失败" else "取消收藏失败")
                }
                PELogUtils.d("PENewsInfo", "reqCollect: onSuccess $t isCollect$isCollect collectArticleState${collectArticleState.value}")
            }

            override fun onError(error: PEHttpError?) {
                PELogUtils.d("PENewsInfo", "reqCollect: onError $error")
                PEToastUtil.showShortToast(PEBusinessLib.getHostApi().getAppContext(), if (isCollect)"收藏失败" else "取消收藏失败")
            }

        })
    }

    /**
     * 请求点赞状态
     */
    fun reqLikeArticleState() {
        // The like count parses likeNum with 0 as the default. Failure paths publish false for the
        // state but leave likeNumState untouched.
        likeModel.reqLikeState(aId, "A", object : PEHttpCallback<PELikeStateEntity> {
            override fun onSuccess(t: PELikeStateEntity) {
                if (t.isOK() && t.retData != null) {
                    likeArticleState.value = t.retData?.exists == true
                    likeNumState.value = PEStringUtils.toInt(t.retData?.likeNum, 0)

                    PELogUtils.d("PENewsInfo", "reqLikeState: onSuccess $t")
                } else {
                    likeArticleState.value = false
                    PELogUtils.d("PENewsInfo", "reqLikeState: failed $t")

                }
            }

            override fun onError(error: PEHttpError?) {
                likeArticleState.value = false
                PELogUtils.d("PENewsInfo", "reqLikeState: onError $error")
            }

        })
    }

    /**
     * 请求点赞
     */
    fun reqLikeArticle() {
        // Toggles like the collect request. The count changes only when likeNumState already holds
        // a value. Example: a count of 5 with a successful like becomes 6, and a successful unlike
        // makes it 4.
        val isLike = likeArticleState.value != true
        likeModel.reqLike(aId, "A", isLike, object : PEHttpCallback<IPEBaseEntity> {
            override fun onSuccess(t: IPEBaseEntity) {
                if (t.isOK()) {
                    likeArticleState.value = isLike
                    // Inside apply, this is the count before the update.
                    likeNumState.value?.apply {
                        //更新点赞数
                        if (isLike) {
                            likeNumState.value = this + 1
                        } else {
                            likeNumState.value = this - 1
                        }
                    }
                }
                PELogUtils.d("PENewsInfo", "reqLike: onSuccess $t isLike$isLike likeArticleState${likeArticleState.value}")
            }

            override fun onError(error: PEHttpError?) {
                PELogUtils.d("PENewsInfo", "reqLike: onError $error")
            }

        })
    }

    /**
     * 获取评论请求id
     */
    fun getCommentReqId() = if (PEBusinessLib.isAiqiyi()) qpId else aId

    /**
     * 请求爱奇艺配置
     */
    fun reqIQYConfig() {
        // Only the isAiqiyi() branch requests the global config.
        if(!PEBusinessLib.isAiqiyi()) { return }
        PEGlobalConfigManager.reqIQiYiConfig(null)
    }

    /**
     * 请求爱奇艺IM配置
     */
    fun reqIQYImConfig() {
        if(!PEBusinessLib.isAiqiyi()) { return }

        // Joins the IM room only when the config reply is OK and has data. Errors are only logged.
        iQiYiImConfigModel.reqIQiYiImConfig(object : PEHttpCallback<PEIQYImConfigEntity> {
            override fun onSuccess(t: PEIQYImConfigEntity) {
                PELogUtils.d("PENewsInfo", "reqIQiYiConfig: onSuccess $t")
                if (t.isOK() && t.retData != null) {
                    joinRoom()
                }
            }

            override fun onError(error: PEHttpError?) {
                PELogUtils.d("PENewsInfo", "reqIQiYiConfig: onError $error")
            }

        })
    }

    /**
     * Joins only when the global room id is non-empty and the branch check holds again. A null
     * manager instance skips the join.
     */
    private fun joinRoom() {
        val roomId = PEGlobalConfigManager.getGlobalImRoomId()
        if (!PEStringUtils.isEmpty(roomId) && PEBusinessLib.isAiqiyi()) {
            val imBusManager = PEImBusManager.getInstance()
            imBusManager?.joinGlobalIMBus(roomId)
        }
    }

    /**
     * 是否可以评论
     */
    fun isCommentWrite(): Boolean {
        // Off the isAiqiyi() branch, writing is always allowed. On it, writing needs the global
        // flag to equal "1".
        if(!PEBusinessLib.isAiqiyi()) { return true}

        return PEStringUtils.isEquals(PEGlobalConfigManager.getIQYCommentWrite(), "1")
    }

    /**
     * 取分享信息
     */
    fun getShareInfo(): PEShareEntity? {
        // On the isAiqiyi() branch, share data from the loaded video wins, and the article's share
        // data is the fallback.
        if(PEBusinessLib.isAiqiyi()){
            return shareInfo
                ?: newsInfoDetail.value?.retData?.otherInfo?.shareInfo
        }
        return newsInfoDetail.value?.retData?.otherInfo?.shareInfo
    }

    fun getBusinessType(): String {
        // A constant business type sent with every comment reaction.
        return "20"
    }

    /**
     * The remaining contract callbacks have empty bodies, so their results change no state in this
     * class.
     */
    override fun getCommentCountDataFailure(errCode: String?, errMsg: String?) {
    }

    override fun getCommentCountDataSuccess(response: String?) {
    }

    override fun getCommentLikeSuccess(response: String?) {
    }

    override fun getCommentLikeFailure(errCode: String?, errMsg: String?) {
    }

    override fun getCommentDissSuccess(response: String?) {
    }

    override fun getCommentDissFailure(errCode: String?, errMsg: String?) {
    }

    override fun getCommentRemoveLikeSuccess(response: String?) {
    }

    override fun getCommentRemoveLikeFailure(errCode: String?, errMsg: String?) {
    }

    override fun getCommentRemoveDissSuccess(response: String?) {
    }

    override fun getCommentRemoveDissFailure(errCode: String?, errMsg: String?) {
    }

    override fun getSecondCommentDataSuccess(commentDataEntity: PECommentEntity?) {
    }

    override fun getSecondCommentDataFailure(errCode: String?, errMsg: String?) {
    }

    override fun getEmotionDataSuccess(emotionList: List<PEIQYEmoticonEntity?>?) {
    }

    override fun getEmotionDataFailure(errMsg: String?) {
    }

    override fun publishCommentSuccess(commentBean: Comment?) {
    }

    override fun publishCommentFailure(errCode: String?, errMsg: String?) {
    }


    /**
     * Assigned in initParams from qpId.
     */
    var pingbackPage = "";
}
