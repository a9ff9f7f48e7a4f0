/*
 * Coordinates one article or video detail page's comments with its article-level favourite and
 * like state. It is built around LiveData: network callbacks write to peCommentConfig,
 * commentData, collectArticleState, likeArticleState, likeNumState and mPlayerTopicCache, and the
 * page observes them. Comment calls go through PECommentPresenter, which reports back through the
 * PECommentContract.IView overrides below. A list request waits for a comment config; reqComment
 * fetches the config first when none is cached. Two flags, articleListFlag and commentDataFlag,
 * gate setCommentData so the list refreshes only once both the detail data and the comment data
 * have arrived.
 */
package com.ixsatro.businessui.lib.pages.comment.viewmodel

import android.content.Context
import android.content.Intent
import android.text.TextUtils

import androidx.lifecycle.MutableLiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.ixsatro.appbusinessui.lib.pages.demand.view.PEDemandActivity
import com.ixsatro.base.lib.utils.PECommonUtils
import com.ixsatro.base.lib.utils.PEDataUtils
import com.ixsatro.base.lib.utils.PELogUtils
import com.ixsatro.base.lib.utils.PEStringUtils
import com.ixsatro.business.lib.api.PEBusinessLib
import com.ixsatro.business.lib.api.net.IPEBaseEntity
import com.ixsatro.business.lib.api.net.PEHttpCallback
import com.ixsatro.business.lib.api.net.PEHttpError
import com.ixsatro.business.lib.comment.entity.Comment
import com.ixsatro.business.lib.comment.entity.PECommentConfig
import com.ixsatro.business.lib.comment.entity.PECommentEntity
import com.ixsatro.business.lib.comment.entity.PECommentInfoEntry
import com.ixsatro.business.lib.comment.entity.PEContentKeyMapEntity
import com.ixsatro.business.lib.comment.entity.PEIQYEmoticonEntity
import com.ixsatro.business.lib.comment.entity.PEVoteDetailEntity
import com.ixsatro.business.lib.comment.manager.PECommentConfigManager
import com.ixsatro.business.lib.comment.model.IPETopicModel
import com.ixsatro.business.lib.comment.model.IPETopicModelImpl
import com.ixsatro.business.lib.comment.model.PEOnCommentSendCallback
import com.ixsatro.business.lib.demand.entity.PEQueryTopicVoteListEntity
import com.ixsatro.business.lib.demand.entity.PETopicVoteEntry
import com.ixsatro.business.lib.globalConfig.PEGlobalConfigManager
import com.ixsatro.business.lib.globalConfig.entity.iqyConfig.PEIQYImConfigEntity
import com.ixsatro.business.lib.globalConfig.model.PEIQYConfigModel
import com.ixsatro.business.lib.newsinfo.entity.PENewsInfoEntryEntity
import com.ixsatro.business.lib.sns.collect.entity.PECollectStateEntity
import com.ixsatro.business.lib.sns.collect.model.PECollectModel
import com.ixsatro.business.lib.sns.like.entity.PELikeStateEntity
import com.ixsatro.business.lib.sns.like.model.PELikeModel
import com.ixsatro.businessui.lib.components.comment.interfaces.PECommentContract
import com.ixsatro.businessui.lib.components.comment.presenter.PECommentPresenter
import com.ixsatro.businessui.lib.pages.news.interfaces.OnPECommentLikeCallback
import com.ixsatro.ui.base.BaseViewModel
import com.ixsatro.ui.util.PEToastUtil

import java.lang.ref.WeakReference

/**
 * 评论模型统一处理
 */
class PECommentModel : BaseViewModel(), PECommentContract.IView {

    /**
     *  评论设置的请求配置
     */
    var peCommentConfig: MutableLiveData<PECommentConfig> = MutableLiveData()

    /**
     * 评论数据
     */

    var commentData: MutableLiveData<PECommentEntity?> = MutableLiveData()

    /**
     * Must be true, together with commentDataFlag, before setCommentData republishes commentData.
     * clearState resets it to false, and nothing shown here sets it back to true.
     */
    var articleListFlag = false//详情接口或者相关推荐接口结果是否返回
    /**
     * Set to false when a list request starts. Set to true whenever that request ends in any way,
     * including when it is skipped, so setCommentData never waits for a request that will not run.
     */
    var commentDataFlag = false//评论列表数据接口是否返回
    var isForceNight: Boolean = false//是否强制夜间
    var isForceLight: Boolean = false//是否强制日间
    var ignoreAdLimitForComment: Boolean = false//是否忽略广告-详情页-评论&弹幕限制

    /**
     * Recorded by publishComment and cleared by either publish result. It is one field, so
     * publishes that overlap share it.
     */
    private var hasExternalSendCallback: Boolean = false

    /**
     * Held weakly so the view model does not keep an Activity alive. Every use reads it through
     * cxt?.get() and must handle it being empty.
     */
    @JvmField
    var cxt: WeakReference<Context>? = null

    fun setContext(context: Context) {
        cxt = WeakReference(context)
    }

    /**
     * Returns paging and counters to their first-page state before a new content item is loaded.
     * Config and LiveData values are left untouched, so a cached peCommentConfig is reused.
     */
    fun clearState() {
        pageNo = 1
        articleListFlag = false
        commentDataFlag = false
        commentList.clear()
        totalCount = 0
        topicArticleCmtCnt = 0
        topicVoteCmtCnt = 0
    }

    /**
     * 文章是否收藏
     */
    var collectArticleState: MutableLiveData<Boolean> = MutableLiveData()
    var likeArticleState: MutableLiveData<Boolean> = MutableLiveData()//文章是否点赞
    var likeNumState: MutableLiveData<Int> = MutableLiveData()//文章的点赞数
    var iQiYiImConfigModel: PEIQYConfigModel = PEIQYConfigModel()

    private val commentModel: PECommentPresenter = PECommentPresenter(this)//评论model
    private val collectModel: PECollectModel = PECollectModel()//文章收藏 model
    private val likeModel: PELikeModel = PELikeModel()//文章点赞 model

    var toComment: String? = null
    var qpId: String? = null
    var mVideoQpid: String? = null
    var aId: String? = null
    var s2s3Str: String? = null

    /**
     * 相关推荐列表数据
     */
    val headerContentList: List<PENewsInfoEntryEntity> = ArrayList()

    /**
     * Set only by reqqueryArticleTopicVoteData, to resData.bottomList or to null on an empty or
     * failed response.
     */
    var mPlayerTopicCache: MutableLiveData<List<PETopicVoteEntry>?> = MutableLiveData()//需要展示悬浮topic数据
    var isNeedPause: Boolean? = false
    var topicArticleCmtCnt = 0//当前tab的评论总数
    var topicVoteCmtCnt = 0//主题讨论评论总数


    /**
     * IM配置本地存储
     */
    var imSp: PEDataUtils? = null
    /**
     * Created with a default instance, so it starts out non-null.
     */
    var peContentKeyMapEntity: PEContentKeyMapEntity? = PEContentKeyMapEntity()

    /**
     * 评论列表数据
     */
    var commentList: MutableList<Comment> = ArrayList()

    /**
     * Reset by clearState; nothing shown here assigns any other value.
     */
    var totalCount = 0

    /**
     * Handles the topic vote list and PK voting, kept apart from the comment presenter.
     */
    var topicModel: IPETopicModel = IPETopicModelImpl()

    var business_type = ""
    var extend_type = ""

    /**
     * Entry point for when the page's web content has loaded. It refreshes the list only if both
     * data flags are already set.
     */
    fun onLoadWebSuccess() {
        PELogUtils.d("PENewsInfo", "onLoadWebSuccess")
        setCommentData()
    }

    /**
     * Second half of the two-flag wait. Whichever of the web load, the detail result or the
     * comment result arrives last triggers the refresh, and earlier callers return early.
     */
    private fun setCommentData() {
        PELogUtils.d("PENewsInfo", "setCommentData")
        if (!articleListFlag) {
            PELogUtils.d("PENewsInfo", "详情接口或者相关推荐结果未返回")
            return
        }
        if (!commentDataFlag) {
            PELogUtils.d("PENewsInfo", "评论列表数据接口未返回")
            return
        }
        //评论数据，评论配置，详情信息数据都返回后刷新列表
        notifyCommentDataChange()
    }

    /**
     * Assigning the current value back makes LiveData send it to observers again, so the page
     * redraws with data it already received.
     */
    private fun notifyCommentDataChange() {
        PELogUtils.d("PENewsInfo", "notifyCommentDataChange")
        var entity = commentData.value
        commentData.value = entity
    }

    /**
     * 评论第一页
     */
    fun reqComment() {
        // isDataLoading comes from BaseViewModel; this method sets it to true, and while it is
        // true further first-page requests are dropped.
        if (isDataLoading) {
            return
        }
        // The ad gate applies only when ignoreAdLimitForComment is false. When it blocks,
        // commentDataFlag is left as it was.
        if (!ignoreAdLimitForComment && !canRequestDanmuOrComment()) {
            PELogUtils.d("PENewsInfo", "当前不允许请求弹幕/评论（可能处于前贴广告阶段），跳过 reqComment()")
            return
        }
        isDataLoading = true
        commentDataFlag = false

        // Without a cached config, only the config request is sent. Its result goes into
        // peCommentConfig, and this method does not itself issue the list request afterwards.
        if (peCommentConfig.value != null) {
            reqCommentData("")
        } else {
            reqCommentConfig()
        }
    }

    /**
     * loadMoreComments passes this field as the paging cursor. The reqCommentData parameter of the
     * same name hides it inside that method.
     */
    var last_id: String? = null
    /**
     * 请求评论列表
     */
    fun reqCommentData(last_id: String?) {

        // Unlike reqComment, a blocked request here marks commentDataFlag true, so a page waiting
        // in setCommentData is not left stuck.
        if (!ignoreAdLimitForComment && !canRequestDanmuOrComment()) {
            PELogUtils.d("PENewsInfo", "当前不允许请求弹幕/评论，跳过 reqCommentData(last_id=$last_id)")
            commentDataFlag = true
            return
        }

        commentDataFlag = false
        // A missing config does not block the request. Only a config whose openCommentIqiyiHistory
        // is anything other than "1" stops it.
        if (peCommentConfig.value != null) {
            var value = peCommentConfig.value
           if(!PEStringUtils.isEquals("1",value?.openCommentIqiyiHistory)){
                //当前评论开关关闭 不请求接口
                PELogUtils.d("PENewsInfo", "当前评论开关关闭 不请求接口")
                commentDataFlag = true;
                // Publishing null lets the observer show the page with no comments.
                commentData.value = null //刷新页面
                return  ;
           }
        }

        PELogUtils.d("PENewsInfo", "请求评论列表==>last_id=$last_id")

        // The id and type sent depend on the build: getCommentReqId picks qpId or aId, and getType
        // sends "" when PEBusinessLib.isAiqiyi() is true.
        commentModel.getDanmuCommentData(
            getCommentReqId(),
            last_id,
            getBusinessType(),
            getType()
        );
    }

    /**
     * Defaults to true when the context has been collected or is not a PEDemandActivity. Only that
     * activity can refuse requests, for example while a pre-roll ad is playing.
     */
    private fun canRequestDanmuOrComment(): Boolean {
        return cxt?.get()?.let {
            if (it is PEDemandActivity) {
                val demandActivity = cxt?.get() as PEDemandActivity?
                return demandActivity?.canRequestDanmuOrComment()!!
            }
            return true
        } ?: true
    }

    /**
     * 点击加载更多处理
     */
    fun loadMoreComments() {
        // isCanLoadMore comes from BaseViewModel. When it is false the call is ignored.
        if (isCanLoadMore) {
            reqCommentData(last_id)
        }
    }

    /**
     * 请求评论配置
     */
    private fun reqCommentConfig() {


        // Both callbacks always publish a config, so an observer of peCommentConfig gets a value
        // whether the request succeeds or fails.
        PECommentConfigManager.getCommentConfig(object : PEHttpCallback<PECommentConfig> {
            override fun onSuccess(t: PECommentConfig) {
                //有效的配置信息
                peCommentConfig.setValue(t)
            }

            override fun onError(error: PEHttpError?) {
                //异常的配置信息
                var exceptionConfig = PECommentConfigManager.getCachedConfig()
                if (exceptionConfig != null) {
                    peCommentConfig.setValue(exceptionConfig)
                } else {
                    exceptionConfig = PECommentConfig()
                    exceptionConfig.openCommentIqiyi = "1"
                    exceptionConfig.openCommentIqiyiHistory = "1"
                    exceptionConfig.dataState = IPEBaseEntity.DataState.ERROR
                    peCommentConfig.setValue(exceptionConfig)
                }
            }
        })
    }

    /**
     * Results arriving after the Activity has started finishing are dropped. In that case
     * commentDataFlag stays false.
     */
    override fun getCommentDataSuccess(commentDataEntity: PECommentEntity?) {
        if (PECommonUtils.isActFinishing(cxt?.get())) return
        PELogUtils.d("PENewsInfo", "评论列表请求成功")
        commentDataFlag = true;
        commentData.value = commentDataEntity
    }


    /**
     * Failure is published as null, the same value used for the comments-off case, so the observer
     * treats both as an empty list.
     */
    override fun getCommentDataFailure(errCode: String?, errMsg: String?) {

        if (PECommonUtils.isActFinishing(cxt?.get())) return

        PELogUtils.d("PENewsInfo", "评论列表请求失败 $errMsg")
        commentDataFlag = true;
        commentData.value = null
    }

    var commentTopicVote: PECommentInfoEntry? = null
    /**
     * Returns one cached entry per view model with dataType 101, so repeated list builds reuse the
     * same object. createCommentTopicVotePKTitle does the same with 103.
     */
    fun createCommentTopicVote() : PECommentInfoEntry {
        if (commentTopicVote == null) {
            commentTopicVote = PECommentInfoEntry().apply { dataType = 101  }
        }
        return commentTopicVote!!
    }

    var commentTopicVotePKTitel: PECommentInfoEntry? = null
    fun createCommentTopicVotePKTitle() : PECommentInfoEntry{
        if (commentTopicVotePKTitel == null) {
            commentTopicVotePKTitel = PECommentInfoEntry().apply { dataType = 103  }
        }
        return commentTopicVotePKTitel!!
    }

    var commentTitle: PECommentInfoEntry? = null
    /**
     * The title is fixed on the first call; later calls return the cached entry and ignore
     * commTitle. A null or empty title on that first call becomes "全部讨论".
     */
    fun createCommentTitle(commTitle : String?) : PECommentInfoEntry{
        if (commentTitle==null) {
            commentTitle = PECommentInfoEntry()
            commentTitle?.dataType=102
            commentTitle?.showSubtitle = true
            commentTitle?.commTitle = if(!PEStringUtils.isNotEmpty(commTitle)) "全部讨论" else commTitle
        }
        return commentTitle!!
    }

    /**
     * Unlike the header entries, the empty (152) and footer (184) entries are built new on each
     * call.
     */
    fun createCommentEmpty(): PECommentInfoEntry{
        var commentEmptyEntry = PECommentInfoEntry()
        commentEmptyEntry?.dataType = 152
        return commentEmptyEntry
    }

    fun createFooter() : PECommentInfoEntry{
        var footerEntry = PECommentInfoEntry()
        footerEntry.dataType = 184
        return footerEntry
    }

    /**
     * Removes from comments any entry whose id also appears among the newly published comments, so
     * a fresh post is not shown twice. The list is changed in place and the same object is
     * returned. Null or empty mNewCommentBeans returns comments unchanged, and any exception is
     * printed and swallowed.
     */
    fun filterList(mNewCommentBeans: List<Comment>?, comments: MutableList<Comment>?): MutableList<Comment>? {
        try {
            val map: MutableMap<String,String> = HashMap()
            if (mNewCommentBeans == null || mNewCommentBeans.isEmpty()) {
                return comments
            }
            //存入新评论的id
            for (bean in mNewCommentBeans){
                var id = bean?.id
                if(id!=null) {
                    map.put(id,id)
                }
            }
            //遍历评论列表数据
            if (comments != null && !comments.isEmpty()) {
                var it = comments.iterator()
                while (it.hasNext()) {
                    val comment: Comment = it.next()
                    //查看存在和最新评论列表id一致的评论  则执行删除操作
                    var oldCommontId = map[comment.id]
                    PELogUtils.d("PENewsInfo","找到重复内容,执行删除操作 id="+oldCommontId+",内容="+comment.content)
                    if (!TextUtils.isEmpty(oldCommontId)) {
                        // The loop stops at the first match, so one call removes at most one
                        // entry. With new ids {a} and old ids [x, a, a], only the first a is
                        // removed.
                        it.remove()
                        break
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return comments
    }


    /**
     * Reports whether any non-null entry has the given dataType. Null or empty input gives false.
     */
    fun listHas(comments: List<PECommentInfoEntry?>?, dataType: Int) : Boolean{
        if (comments.isNullOrEmpty()){
            return false
        }

        comments?.let {
            for (commentItem in it){
                if (commentItem?.dataType==dataType){
                    return true
                }
            }
        }

        return false
    }

    /**
     * Passes every argument through to the presenter unchanged. The only state recorded here is
     * whether the caller supplied its own callback.
     */
    fun publishComment(
        qpid: String?,
        reply_id: String?,
        text: String?,
        extend_business_type: String?,
        business_type: String?,
        ext: String?,
        isSendExt: Boolean?,
        extra: String?,
        extraStr: String?,
        onCommentSendCallback: PEOnCommentSendCallback?,

    ) {
        this.hasExternalSendCallback = onCommentSendCallback != null
        commentModel.publishComment(
            qpid,
            reply_id,
            text,
            extend_business_type,
            business_type,
            ext,
            isSendExt,
            extra,
            extraStr,
            onCommentSendCallback
        )
    }

    /**
     * The flag is read and cleared before branching, so it is reset whatever the outcome. Only
     * publishes without an external callback broadcast the new comment.
     */
    override fun publishCommentSuccess(commentBean: Comment?) {
        var isExternal = this.hasExternalSendCallback
        this.hasExternalSendCallback = false
        if (isExternal) return
        sendPublishCommentSuccessReceiver(commentBean)

    }

    override fun publishCommentFailure(errCode: String?, errMsg: String?) {
        hasExternalSendCallback = false
    }

    /**
     * Sent through LocalBroadcastManager, so only receivers in this app process see it. The extras
     * carry the source page tag, the current qpId and the new comment.
     */
    private fun sendPublishCommentSuccessReceiver(commentBean: Comment?) {
        val intent = Intent()
        intent.action = "com.fenrenor.XAPlugin.PUBLISH_COMMENT_SUCCESS_ACTION"
        intent.putExtra("fromPage", "fragment_comment_page")
        intent.putExtra("qpid", qpId)
        intent.putExtra("newCommentBean", commentBean)
        // Nothing is broadcast once the Activity is finishing or has been collected.
        if (!PECommonUtils.isActFinishing(cxt?.get())) {
            LocalBroadcastManager.getInstance(cxt?.get()!!).sendBroadcast(intent)
        }
    }


    fun getBusinessType(): String? {
        return business_type
    }

    /**
     * PEBusinessLib.isAiqiyi() builds always send an empty type; other builds send extend_type.
     */
    fun getType(): String? {
        if (PEBusinessLib.isAiqiyi()) {
            return ""
        }

        return extend_type

    }

    /**
     * The like, unlike, diss and undiss calls below all key on aId plus the comment's contentId.
     * They share the business type and type rules, and report through the caller's callback.
     */
    fun getCommentLike(contentId: String?, onCommentLikeCallback: OnPECommentLikeCallback?) {
        commentModel.getCommentLike(
            aId,
            contentId,
            getBusinessType(),
            getType(),
            onCommentLikeCallback
        )
    }

    fun getCommentRemoveLike(contentId: String?, commentLikeCallback: OnPECommentLikeCallback?) {
        commentModel.getCommentRemoveLike(
            aId,
            contentId,
            getBusinessType(),
            getType(),
            commentLikeCallback
        )
    }

    fun getCommentDiss(contentId: String?, onCommentLikeCallback: OnPECommentLikeCallback?) {
        commentModel.getCommentDiss(
            aId,
            contentId,
            getBusinessType(),
            getType(),
            onCommentLikeCallback
        )
    }

    fun getCommentRemoveDiss(contentId: String?, commentLikeCallback: OnPECommentLikeCallback?) {
        commentModel.getCommentRemoveDiss(
            aId,
            contentId,
            getBusinessType(),
            getType(),
            commentLikeCallback
        )
    }



    /**
     * 请求收藏详情
     */
    fun reqCollectArticleState() {
        // "A" is the content kind passed with aId for both the favourite and the like requests.
        collectModel.reqCollectState(aId, "A", object : PEHttpCallback<PECollectStateEntity> {
            override fun onSuccess(t: PECollectStateEntity) {
                // The nested conditional reduces to retData.exists == true. A non-OK response, a
                // missing retData or an error all publish false.
                if (t.isOK() && t.retData != null) {
                    collectArticleState.setValue(
                        if (t.retData != null) if (t.retData?.exists == true) true else false else false
                    )
                    PELogUtils.d("PENewsInfo", "reqCollectState: success $t")
                } else {
                    collectArticleState.setValue(false)
                    PELogUtils.d("PENewsInfo", "reqCollectState: failed")
                }
            }

            override fun onError(error: PEHttpError?) {
                collectArticleState.setValue(false)
                PELogUtils.d("PENewsInfo", "reqCollectState: onError $error")
            }
        })
    }

    fun reqCollectArticle() {
        // Toggles from the current state. A null value counts as not collected, so the first tap
        // sends a collect.
        val isCollect = collectArticleState.value != true
        collectModel.reqCollect(aId, "A", isCollect, object : PEHttpCallback<IPEBaseEntity> {
            override fun onSuccess(t: IPEBaseEntity) {

                if (t.isOK()) {
                    // State changes only on an OK response. A failed toggle leaves the LiveData as
                    // it was and only shows a toast.
                    collectArticleState.setValue(isCollect)

                    PEToastUtil.showLongToast(
                        PEBusinessLib.getHostApi().getAppContext(),
                        if (isCollect == true) "收藏成功" else "取消收藏成功"
                    )

                } else {
                    PEToastUtil.showLongToast(
                        PEBusinessLib.getHostApi().getAppContext(),
                        if (isCollect == true) "收藏失败" else "取消收藏失败"
                    )
                }

                PELogUtils.d(
                    "PENewsInfo",
                    "reqCollect: onSuccess $t isCollect$isCollect collectArticleState" + collectArticleState.value
                )
            }

            override fun onError(error: PEHttpError?) {

                PELogUtils.d("PENewsInfo", "reqCollect: onError $error")
                // Errors use a short toast, while OK and non-OK responses use a long one.
                PEToastUtil.showShortToast(
                    PEBusinessLib.getHostApi().getAppContext(),
                    if (isCollect == true) "收藏失败" else "取消收藏失败"
                )
            }
        })
    }

    /**
     * 请求点赞详情
     */
    fun reqLikeArticleState() {
        likeModel.reqLikeState(aId, "A", object : PEHttpCallback<PELikeStateEntity> {
            override fun onSuccess(t: PELikeStateEntity) {
                // likeNum is parsed with a default of 0. On failure only likeArticleState is set
                // to false, and likeNumState keeps its previous value.
                if (t.isOK() && t.retData != null) {
                    likeArticleState.setValue(
                        if (t.retData != null) if (t.retData?.exists == true) true else false else false
                    )
                    likeNumState.setValue(PEStringUtils.toInt(t.retData?.likeNum, 0))
                    PELogUtils.d("PENewsInfo", "reqLikeState: onSuccess $t")
                } else {
                    likeArticleState.setValue(false)
                    PELogUtils.d("PENewsInfo", "reqLikeState: failed $t")
                }
            }

            override fun onError(error: PEHttpError?) {
                likeArticleState.setValue(false)
                PELogUtils.d("PENewsInfo", "reqLikeState: onError $error")
            }
        })
    }

    fun reqLikeArticle() {
        // Null counts as not liked, the same rule as reqCollectArticle, so the first tap sends a
        // like.
        val isLike = likeArticleState.value != true
        likeModel.reqLike(aId, "A", isLike, object : PEHttpCallback<IPEBaseEntity> {
            override fun onSuccess(t: IPEBaseEntity) {
                if (t.isOK()) {
                    likeArticleState.setValue(isLike)
                    //同步更新点赞数
                    likeNumState.value?.let {current->
                        if (isLike)likeNumState.setValue(current+1) else  likeNumState.setValue(current-1)
                    }
                }

                PELogUtils.d(
                    "PENewsInfo",
                    "reqLike: onSuccess $t isLike$isLike likeArticleState" + likeArticleState.value
                )
            }

            // Errors change no state and show no message.
            override fun onError(error: PEHttpError?) {

                PELogUtils.d("PENewsInfo", "reqLike: onError $error")
            }
        })
    }

    /**
     * 获取评论请求所需的id：爱奇艺取qpId，否则取aId
     */
    fun getCommentReqId(): String? {
        return if (PEBusinessLib.isAiqiyi()) {
            qpId
        }else{
            aId
        }
    }




    /**
     * 请求IQIY的配置
     */
    fun reqIQYConfig() {
        // Other builds skip the request entirely.
        if (!PEBusinessLib.isAiqiyi()) {
            return
        }
        PEGlobalConfigManager.reqIQiYiConfig(null)
    }

    /**
     * 请求爱奇艺IM配置，并保存overall_RoomId
     */
    fun reqIQYImConfig() {
        // Stores the room id only on an OK response with retData. If imSp has not been set,
        // nothing is stored.
        if (!PEBusinessLib.isAiqiyi()) return

            iQiYiImConfigModel.reqIQiYiImConfig(object : PEHttpCallback<PEIQYImConfigEntity> {
                override fun onSuccess(t: PEIQYImConfigEntity) {
                    PELogUtils.d("PENewsInfo", "reqIQiYiConfig: onSuccess $t")
                    if (t.isOK() && t.retData != null) {
                        imSp?.putStr("overall_RoomId", t.retData?.imConfig?.overallRoomId)


                    }
                }

                override fun onError(error: PEHttpError?) {
                    PELogUtils.d("PENewsInfo", "reqIQiYiConfig: onError $error")
                }
            })

    }

    /**
     * Other builds always allow writing. PEBusinessLib.isAiqiyi() builds allow it only when the
     * global config value is "1".
     */
    fun isCommentWrite(): Boolean {
        if (!PEBusinessLib.isAiqiyi()) {
            return true
        }
        return PEStringUtils.isEquals(PEGlobalConfigManager.getIQYCommentWrite(), "1");
    }

    /**
     * Empty data and errors both reset the two counters to 0 and clear the floating topic list, so
     * stale values from an earlier item are not kept.
     */
    fun reqqueryArticleTopicVoteData(articleId: String?, qpid: String?) {
        topicModel.queryArticleTopicVoteListV1(
            articleId,
            qpid,
            object : PEHttpCallback<PEQueryTopicVoteListEntity> {
                override fun onSuccess(t: PEQueryTopicVoteListEntity) {
                    var resData = t.resData
                    if (resData != null) {
                        // Counts are parsed from strings with a default of 0, so a missing or
                        // non-numeric value gives 0.
                        topicArticleCmtCnt = PEStringUtils.toInt(resData.articleCmtCnt, 0)
                        topicVoteCmtCnt = PEStringUtils.toInt(resData.topicVoteCmtCnt, 0)
                        mPlayerTopicCache.value = resData.bottomList
                    } else {
                        topicArticleCmtCnt = 0
                        topicVoteCmtCnt = 0
                        mPlayerTopicCache.value = null
                    }
                }

                override fun onError(error: PEHttpError?) {
                    topicArticleCmtCnt = 0
                    topicVoteCmtCnt = 0
                    mPlayerTopicCache.value = null
                }
            })
    }


    /**
     *
     * topic PK 投票
     */
    fun voteRequest(articleId : String?, voteItemId: String?, topIcPKVoteListener: PETopIcAndVsAdapter.TopIcPKVoteListener?){
        // Results go only to the listener. On error, a toast is also shown if the context is still
        // alive.
        topicModel.voteRequest(articleId,voteItemId, object : PEHttpCallback<PEVoteDetailEntity> {

            override fun onSuccess(voteEntry: PEVoteDetailEntity) {
                val vote = voteEntry.resData?.data
                topIcPKVoteListener?.voteSuccess(vote)
            }

            override fun onError(error: PEHttpError?) {
                topIcPKVoteListener?.voteError()
                cxt?.get()?.let { PEToastUtil.showShortToast(it,"操作失败，请稍后再试") }
            }
        })
    }


    /**
     * These IView results change no state in this model; the bodies are left empty.
     */
    override fun getSecondCommentDataSuccess(commentDataEntity: PECommentEntity?) {
    }

    override fun getSecondCommentDataFailure(errCode: String?, errMsg: String?) {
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

    override fun getCommentCountDataSuccess(response: String?) {
    }

    override fun getCommentCountDataFailure(errCode: String?, errMsg: String?) {
    }

    override fun getEmotionDataSuccess(emotionList: List<PEIQYEmoticonEntity?>?) {
    }

    override fun getEmotionDataFailure(errMsg: String?) {
    }
}
