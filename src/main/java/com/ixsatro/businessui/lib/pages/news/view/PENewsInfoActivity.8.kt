package com.ixsatro.businessui.lib.pages.news.view

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.view.WindowManager
import com.ixsatro.appbusinessui.lib.components.operation.PEPrecisionOperationManager
import com.ixsatro.appbusinessui.lib.databinding.PeActivityNewsInfoBinding
import com.ixsatro.appbusinessui.lib.pages.news.components.PENewsVideoRecommend
import com.ixsatro.base.lib.utils.PEBroadcastUtils
import com.ixsatro.base.lib.utils.PECommonUtils
import com.ixsatro.base.lib.utils.PEExceptionUtils
import com.ixsatro.base.lib.utils.PELogUtils
import com.ixsatro.base.lib.utils.PEScreenUtils
import com.ixsatro.base.lib.utils.PEStringUtils
import com.ixsatro.business.lib.api.router.PERouterIntercept
import com.ixsatro.business.lib.comment.entity.Comment
import com.ixsatro.business.lib.comment.entity.PEContentKeyMapEntity
import com.ixsatro.business.lib.demand.entity.PEDemandCommItemBean
import com.ixsatro.business.lib.match.entity.PECommonBaseInfoEntity
import com.ixsatro.business.lib.newsinfo.entity.PENewsInfoDetailEntity
import com.ixsatro.business.lib.newsinfo.entity.PENewsInfoEntryEntity
import com.ixsatro.businessui.lib.components.base.PEBaseBizVmActivity
import com.ixsatro.businessui.lib.components.comment.interfaces.IPECommentOwner
import com.ixsatro.businessui.lib.components.player.statistic.OnReportHeartCallback
import com.ixsatro.businessui.lib.pages.news.adapter.ItemCommentViewHolder
import com.ixsatro.businessui.lib.pages.news.adapter.PENewsInfoAdapter
import com.ixsatro.businessui.lib.pages.news.interfaces.IPECommentListener
import com.ixsatro.businessui.lib.pages.news.interfaces.PENewsInfoListener
import com.ixsatro.businessui.lib.pages.news.viewmodel.PENewsInfoViewModel
import com.ixsatro.ui.recyclerview.PELinearLayoutManager

open class PENewsInfoActivity : PEBaseBizVmActivity<PeActivityNewsInfoBinding, PENewsInfoViewModel>()
        , PENewsInfoListener
        , IPECommentListener
        , IPECommentOwner, OnReportHeartCallback, PENewsVideoRecommend.NewsVideoRecommendListener, View.OnClickListener, PERouterIntercept {

    private var mCommentReceiver: CommentReceiver? = null
    private var isHasVideo: Boolean = false
    private var playVideo: Boolean = false
    private var newsInfoLayoutManager: PELinearLayoutManager? = null
    private var commentItemReceiver: CommentItemReceiver? = null
    private var newsInfoAdapter: PENewsInfoAdapter? = null
    private var mPlayid: String? = null
    private var mOperationManager: PEPrecisionOperationManager? = null

    private inner class CommentReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "com.fenrenor.XAPlugin.SAVE_CONTENT_KEY_MAP_SUCCESS_ACTION" -> {
                    // 回显
                    mViewModel.peContentKeyMapEntity = intent.getSerializableExtra("contentKeyMapEntity") as PEContentKeyMapEntity?
                }
                else -> {
                }
            }
        }
    }

    private fun playVideo(retData: PENewsInfoDetailEntity.RetData) {
        val playInfo = retData.playInfo ?: return
        // Play info without a qipuid means there is no playable video. Any running playback is
        // stopped and the video area is hidden.
        if (playInfo.qipuid.isNullOrEmpty()) {
            playerView?.stopPlayForSameTermVideo()
            newsInfoAdapter?.headerBinding?.videoViewFl?.visibility = View.GONE
            return
        }
        isHasVideo = true
        newsInfoAdapter?.headerBinding?.videoViewFl?.visibility = View.VISIBLE
        newsInfoAdapter?.headerBinding?.ivNewsVBg?.setImageURI(playInfo.thumbPicUrl ?: "")
        newsInfoAdapter?.headerBinding?.tvNewsVTime?.text = playInfo.timelen ?: ""
        initVideoDefView()
        newsInfoAdapter?.headerBinding?.videoViewFl?.visibility = View.VISIBLE
        playerView?.hideLoading()
        mViewModel.setVideoInfo(playInfo)
    }

    open fun playVideo(mQpid: String, aId: String?, authToken: String?, isAutoPlay: Boolean) {
        if (PEStringUtils.isEmpty(mQpid)) {
            newsInfoAdapter?.headerBinding?.videoViewFl?.visibility = View.GONE
            newsInfoAdapter?.headerBinding?.flNewsVideoDef?.visibility = View.GONE
            return
        }
        dismissFloating()
        newsInfoAdapter?.headerBinding?.videoViewFl?.visibility = View.VISIBLE
        newsInfoAdapter?.headerBinding?.flNewsVideoDef?.visibility = View.GONE
        // The screen is kept on while a video plays.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Each playback attempt gets a new MD5-based id.
        mPlayid = PECommonUtils.getMd5()
        val epid = PEDemandCommItemBean()
        val comm = PECommonBaseInfoEntity()
        comm.setValue(aId)
        epid.commonBaseInfo = comm
        // When autoplay is on, the player gets 5 instead of 0 as its last argument.
        playerView?.setAlbumId(mQpid, 0, epid, if (isAutoPlay) 5 else 0)
        val playInfo = mViewModel.getNewsInfoDetail().value?.retData?.playInfo;
        if (playInfo != null) {
            playerView?.setVideoTitle(playInfo.title ?: "");
        }
        playerView?.showWatermark(mViewModel.getWaterMarkList());
    }

    override fun onBackPressed() {
        // The operation manager may consume the back press first. Next the player gets it, for
        // example to leave fullscreen, and only then does the activity close.
        if (null != mOperationManager) {
            if (mOperationManager!!.checkNeedInterceptBack(false, false)) {
                return;
            }
        }
        if (playerView?.onBackPressed() == true) {
            return;
        }
        super.onBackPressed()
    }

    private fun initCommentReceiver() {
        mCommentReceiver = CommentReceiver()
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.fenrenor.XAPlugin.SAVE_CONTENT_KEY_MAP_SUCCESS_ACTION")
        // This receiver is registered on baseContext, while initCommentItemReceiver registers on
        // this.
        PEBroadcastUtils.registerLocalReceiver(baseContext, mCommentReceiver, intentFilter)
    }

    private fun unRegisterCommentReceiver() {
        if (null != mCommentReceiver) {
            PEBroadcastUtils.unRegisterLocalReceiver(baseContext, mCommentReceiver)
            PELogUtils.d("PENewsInfo", "销毁评论回来的广播")
        }
    }

    //region 查看回复注册广播
    /***
     * 注册评论列表更新相关广播
     */
    private fun initCommentItemReceiver() {
        // The receiver instance is reused, so registering again does not create a second object.
        if (commentItemReceiver == null) commentItemReceiver = CommentItemReceiver()
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.fenrenor.XAPlugin.PUBLISH_COMMENT_SUCCESS_ACTION")
        PEBroadcastUtils.registerLocalReceiver(this, commentItemReceiver, intentFilter)
        PELogUtils.d("PENewsInfo", "创建评论回来的广播")
    }

    /***
     * 注销评论评论更新相关广播
     */
    private fun unRegisterCommentItemReceiver() {
        if (null != commentItemReceiver) {
            PEBroadcastUtils.unRegisterLocalReceiver(baseContext, commentItemReceiver)
            PELogUtils.d("PENewsInfo", "销毁评论回来的广播")
        }
    }

    //endregion
    //region 新增一条评论
    /***
     * isReplySomeOne  false 为层主  true 为楼主
     */
    private fun updateNewCommentList(
        newCommentBean: Comment?,
        position: Int,
        isReplySomeOne: Boolean?,
        replyBean: Comment?,
    ) {
        PELogUtils.d(
            "PENewsInfo",
            "updateNewCommentList: pos $position, isReplySomeOne${isReplySomeOne} replyBean ${replyBean} newCommentBean ${newCommentBean}"
        )
        if (null == newsInfoAdapter) return
        try {
            // A reply needs both the flag and a comment. When either is missing the call is
            // treated as a top-level comment, and handlePublishNewComment returns at once if the
            // comment is null.
            if (isReplySomeOne != true || newCommentBean == null) {
                handlePublishNewComment(newCommentBean)
            } else {
                handleReplyToComment(newCommentBean, position, replyBean)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun handleReplyToComment(newCommentBean: Comment, position: Int, replyBean: Comment?) {
        // Only position - 1 is checked against itemCount, so a position equal to itemCount passes
        // this check and getItem(position) may throw; updateNewCommentList catches that and logs
        // it.
        if (newsInfoAdapter!!.itemCount > 0 && (position - 1) < newsInfoAdapter!!.itemCount) {
            val commentBean = newsInfoAdapter!!.getItem(position).commentBean
            commentBean?.let { addReplyToComment(it, newCommentBean, replyBean) }
        }
        // The "payloads" payload rebinds only the changed row. It fires even if the bounds check
        // skipped adding the reply.
        newsInfoAdapter?.notifyItemChanged(position, "payloads")
        scrollToCommentIfNeeded(position)
    }

    private fun addReplyToComment(commentBean: Comment, newCommentBean: Comment, replyBean: Comment?) {
        commentBean.isAddToList = true
        // The replies are copied into a mutable list and written back to the comment, so the
        // comment bean is the only owner of the updated list.
        var replies = commentBean.replies?.toMutableList()
        newCommentBean.isLatestComment = true
        newCommentBean.replySource = replyBean
        if (replies != null) {
            // Each reply is inserted at its floor index, not appended. A floor larger than the
            // current reply count throws IndexOutOfBoundsException, which the outer catch
            // swallows, and the reply is then not stored.
            replies.add(newCommentBean.floor, newCommentBean)
        } else {
            replies = arrayListOf(newCommentBean)
        }
        commentBean.replies = replies
    }

    private fun scrollToCommentIfNeeded(position: Int) {
        try {
            val childAtPosition = newsInfoLayoutManager?.findViewByPosition(position)
            childAtPosition?.let {
                val childViewHolder = mBinding?.rvNewsInfoContent?.getChildViewHolder(it)
                if (childViewHolder is ItemCommentViewHolder) {
                    // The page only scrolls when the parent comment's user info is outside the
                    // visible rect of the list. If it is already visible, the current scroll
                    // position is kept.
                    val userInfoVIew = PEScreenUtils.getLocalVisibleRect(mBinding?.rvNewsInfoContent, childViewHolder.userInfoVIew, 0)
                    if (userInfoVIew) {
                        PELogUtils.d("PENewsInfo", "回复的回复，主评论可见，无需定位")
                    } else {
                        scrollToCommentInner(position)
                        PELogUtils.d("PENewsInfo", "回复的回复，主评论不可见，定位到主评论 pos: $position")
                    }
                }
            }
        } catch (e: Exception) {
            PEExceptionUtils.printStackTrace(e)
            PELogUtils.d("PENewsInfo", "回复的回复，定位处理失败")
        }
    }

    private fun handlePublishNewComment(newCommentBean: Comment?) {
        // 层主
        val newCommentBean1 = newCommentBean ?: return
        addCommentToViewModel(newCommentBean1)
        // The view model list is updated first, even when the adapter holds no rows yet. An empty
        // adapter means the page has not been built, so the new comment will appear once the list
        // is loaded.
        if (newsInfoAdapter!!.mList.isEmpty()) return
        insertNewCommentToList(newCommentBean1)
        removeCommentEmptyVideoDataEntry()
        // A full refresh is used because rows were both inserted and removed above.
        newsInfoAdapter?.notifyDataSetChanged()
        scrollToComment()
    }

    private fun addCommentToViewModel(newCommentBean: Comment) {
        newCommentBean.isLatestComment = true
        val newsInfoCommentList = mViewModel.getNewsInfoCommentList()
        // A floor equal to the list size appends the comment. A larger floor cannot be used as an
        // index, so the comment goes to the top instead. For example, with 3 comments, floor 3
        // appends and floor 7 inserts at 0.
        if (newCommentBean.floor <= newsInfoCommentList.size) {
            newsInfoCommentList.add(newCommentBean.floor, newCommentBean)
        } else {
            newsInfoCommentList.add(0, newCommentBean)
        }
    }

    private fun insertNewCommentToList(newCommentBean: Comment) {
        val index = newsInfoAdapter?.getCommentTabIndex()
        // A missing comment tab (-1 or no adapter) means there is nowhere to insert the comment,
        // so only the view model keeps it.
        if (index != null && index != -1) {
            val newsInfoEntryEntity = PENewsInfoEntryEntity()
            newsInfoEntryEntity.setDataType(151)
            newsInfoEntryEntity.commentBean = newCommentBean
            // The comment goes right below the comment tab as a row of data type 151. Load more is
            // turned on because the list now holds at least one comment.
            newsInfoAdapter?.addDataOnly(index + 1, newsInfoEntryEntity)
            mBinding?.ssrlRefreshLayout?.setEnableLoadMore(true)
        }
    }

    //endregion
}
