package com.ixsatro.businessui.lib.pages.news.view

import android.os.Bundle
import android.view.View
import com.ixsatro.appbusinessui.lib.pages.news.components.PENewsVideoRecommend
import com.ixsatro.base.lib.utils.PECommonUtils
import com.ixsatro.base.lib.utils.PELogUtils
import com.ixsatro.business.lib.api.PEBusinessLib
import com.ixsatro.business.lib.api.router.PERouterIntercept
import com.ixsatro.business.lib.comment.entity.Comment
import com.ixsatro.business.lib.comment.entity.PECommentEntity
import com.ixsatro.business.lib.newsinfo.entity.PENewsInfoEntryEntity
import com.ixsatro.appbusinessui.lib.databinding.PeActivityNewsInfoBinding
import com.ixsatro.businessui.lib.components.base.PEBaseBizVmActivity
import com.ixsatro.businessui.lib.components.comment.interfaces.IPECommentOwner
import com.ixsatro.businessui.lib.components.player.statistic.OnReportHeartCallback
import com.ixsatro.businessui.lib.pages.news.adapter.PENewsInfoAdapter
import com.ixsatro.businessui.lib.pages.news.interfaces.IPECommentListener
import com.ixsatro.businessui.lib.pages.news.interfaces.PENewsInfoListener
import com.ixsatro.businessui.lib.pages.news.viewmodel.PENewsInfoViewModel
import com.ixsatro.ui.widget.PESwipeRefreshAdapter

class PENewsInfoActivity : PEBaseBizVmActivity<PeActivityNewsInfoBinding, PENewsInfoViewModel>(),
    PENewsInfoListener,
    IPECommentListener,
    IPECommentOwner,
    OnReportHeartCallback,
    PENewsVideoRecommend.NewsVideoRecommendListener,
    View.OnClickListener,
    PERouterIntercept {

    private var newsInfoAdapter: PENewsInfoAdapter? = null
    private var oldLoginStatus: Boolean = false
    private var refreshAdapter: PESwipeRefreshAdapter? = null

    private var oldAllVips: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        // This is set before super.onCreate so the base class sees the delayed page report while
        // it initializes.
        setDelayReportPage(true)
        super.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        initCommentItemReceiver()
        getPlayerView()?.onActivityStart()
    }

    override fun onResume() {
        super.onResume()
        PEBusinessLib.routerApi.registeredRouterCallBack(2, this)
        getPlayerView()?.let { playView ->
            if (playView.isPlayerDevicesLimitErrorShowing()) {
                getPlayerView()?.hidePlayerDeviceLimitError()
            }
        }
        getPlayerView()?.onActivityResumed(false)
        // 需要暂停标记存在且当前未播放时，恢复播放并清除标记
        if (mViewModel.isNeedPause == true) {
            if (getPlayerView()?.isPlaying() != true) {
                getPlayerView()?.onCommonPlayOrPause(true)
                mViewModel.isNeedPause = false
            }
        }
    }

    private fun getPlayerView() = newsInfoAdapter?.getHeaderBinding()?.playerView

    override fun onPause() {
        super.onPause()
        // The login state and VIP types are saved when the screen pauses, so they can be compared
        // after the user comes back.
        oldLoginStatus = PEBusinessLib.passportApi.isLogin()
        oldAllVips = PEBusinessLib.passportApi.iqyAllVipTypes
        getPlayerView()?.onActivityPaused()
        if (mViewModel.isNeedPause == true) {
            getPlayerView()?.let { playView ->
                if (playView.isPlaying()) {
                    getPlayerView()?.onCommonPlayOrPause(false)
                }
            }
        }
    }

    override fun onStop() {
        // The player is stopped before super.onStop, while the adapter's header binding is still
        // reachable.
        getPlayerView()?.onActivityStop()
        super.onStop()
        // The comment receiver is registered in onStart and unregistered here, so the two calls
        // stay paired across each visible period.
        unRegisterCommentItemReceiver()
    }

    override fun finish() {
        super.finish()
        getPlayerView()?.onActivityFinish()
    }

    private fun onReqCommentDataSuccess(commentDataEntity: PECommentEntity?) {
        // Responses that arrive after the activity starts finishing, or before the web content has
        // loaded, are dropped without touching the list or the refresh state.
        if (PECommonUtils.isActFinishing(this) || !mViewModel.isWebLoadSuccess) return
        // A null body still ends the load-more spinner and the page loading state, but leaves
        // pageNo unchanged, so the same page is requested again next time.
        if (commentDataEntity == null) {
            loadMoreComplete()
            onLoadDataSuccess()
            return
        }

        // 1. 处理页码重置
        if (mViewModel.pageNo <= 1) {
            mViewModel.last_id = ""
            deleteOtherComment()
        }

        // 2. 处理重复评论过滤
        val realData = filterDuplicateComments(commentDataEntity)

        // 3. 计算评论总数
        val totalCommentCount = calculateTotalCommentCount(commentDataEntity)

        // 4. 添加评论到列表
        val curSize = newsInfoAdapter?.mList?.takeIf { newsInfoAdapter != null }?.size ?: 0
        val commentSize = addCommentsToList(realData, totalCommentCount)

        // 5. 更新UI和状态
        updateCommentListUI(curSize, commentSize, totalCommentCount, commentDataEntity, realData.size)
    }

    /**
     * 过滤重复评论
     */
    private fun filterDuplicateComments(commentDataEntity: PECommentEntity): MutableList<Comment> {
        val realData = mutableListOf<Comment>()
        if (commentDataEntity.comments.isNullOrEmpty()) {
            return realData
        }

        // Comments already in the view model's local list are filtered out of the server page, so
        // locally added comments do not show up twice.
        val firstData = mViewModel.filterList(mViewModel.newsInfoCommentList, commentDataEntity.comments?.toMutableList())
        if (PECommonUtils.isListNotEmpty(firstData)) {
            realData.addAll(firstData!!)
        }
        return realData
    }

    /**
     * 计算评论总数
     */
    private fun calculateTotalCommentCount(commentDataEntity: PECommentEntity): Int {
        // 更新评论回复总数
        mViewModel.totalCount = commentDataEntity.commentReplyCount ?: 0
        // Only remaining == 1 means another page exists; null or any other value turns load-more
        // off and adds the footer.
        mViewModel.isCanLoadMore = commentDataEntity.remaining == 1

        // 计算总数 = 本地评论数 + 回复总数
        var totalCount = mViewModel.totalCount
        if (mViewModel.newsInfoCommentList.isNotEmpty()) {
            totalCount += mViewModel.newsInfoCommentList.size
        }
        return totalCount
    }

    /**
     * 添加评论到列表
     */
    private fun addCommentsToList(realData: List<Comment>, totalCommentCount: Int): Int {
        val curSize = newsInfoAdapter?.mList?.size ?: 0
        var commentSize = 0

        if (realData.isNotEmpty()) {
            // 有评论数据
            commentSize = addCommentsWithData(realData)
        } else {
            // 无评论数据
            commentSize = addEmptyCommentState()
        }

        // 更新标题评论数
        if (mViewModel.commentTitle != null) {
            mViewModel.commentTitle?.commentCount = totalCommentCount
        }

        // 添加Footer
        if (!mViewModel.isCanLoadMore) {
            val footer = mViewModel.createFooter()
            newsInfoAdapter?.mList?.add(footer)
            commentSize += 1
        }

        return commentSize
    }

    /**
     * 添加有评论数据
     */
    private fun addCommentsWithData(realData: List<Comment>): Int {
        var commentSize = 0

        // 第一页添加评论标题
        if (mViewModel.pageNo <= 1) {
            val entityTitle = mViewModel.createCommentTitle()
            newsInfoAdapter?.mList?.add(entityTitle)
            commentSize += 1
        }

        // 添加所有评论
        realData.forEach { comment ->
            val entity = PENewsInfoEntryEntity()
            // Type 151 marks a comment row; deleteOtherComment removes rows with this type on a
            // page-1 reload.
            entity.dataType = 151
            entity.commentBean = comment
            newsInfoAdapter?.mList?.add(entity)
            commentSize += 1
        }

        // 更新最后一条评论ID
        val lastComment = realData[realData.size - 1]
        mViewModel.last_id = lastComment.id

        // 启用加载更多
        mBinding?.ssrlRefreshLayout?.setEnableLoadMore(true)

        PELogUtils.d("PENewsInfo", "当前有评论，添加到列表 pageNo ${mViewModel.pageNo} curListSize${newsInfoAdapter?.mList?.takeIf { newsInfoAdapter != null }?.size} commentSize$commentSize")
        return commentSize
    }

    /**
     * 添加空评论状态
     */
    private fun addEmptyCommentState(): Int {
        var commentSize = 0

        // 第一页添加评论标题和空状态
        if (mViewModel.pageNo <= 1) {
            // On later pages an empty result adds no rows, so only the footer, if any, is
            // inserted.
            commentSize = 2 // 标题 + 空状态

            val entityTitle = mViewModel.createCommentTitle()
            newsInfoAdapter?.mList?.add(entityTitle)

            val entityEmpty = mViewModel.createCommentEmpty()
            newsInfoAdapter?.mList?.add(entityEmpty)
        }

        // 禁用加载更多
        mBinding?.ssrlRefreshLayout?.setEnableLoadMore(false)

        PELogUtils.d("PENewsInfo", "当前没评论 mPageNo=${mViewModel.pageNo}")
        return commentSize
    }

    /**
     * 更新评论列表UI
     */
    private fun updateCommentListUI(
        curSize: Int,
        commentSize: Int,
        totalCommentCount: Int,
        commentDataEntity: PECommentEntity,
        realDataSize: Int
    ) {
        // 更新Adapter
        newsInfoAdapter?.notifyItem(curSize, commentSize)

        // 更新页码
        mViewModel.pageNo = mViewModel.pageNo + 1

        PELogUtils.d("PENewsInfo", "dataSize Changed comments news curSize${curSize} newSize$commentSize  listSize${newsInfoAdapter?.mList?.takeIf { newsInfoAdapter != null }?.size}")

        // 启用加载更多
        mBinding?.ssrlRefreshLayout?.setIsEnableLoadMore(true)

        // 清除刷新Footer
        refreshAdapter?.clearFooter(mViewModel.isCanLoadMore)

        // 打印调试信息
        PELogUtils.d("PENewsInfo",
            "本次评论数据=${commentDataEntity.comments?.size} " +
                    "当前listSize: ${newsInfoAdapter?.mList?.takeIf { newsInfoAdapter != null }?.size} " +
                    "新增数量 $commentSize " +
                    "增加后数量 ${newsInfoAdapter?.itemCount}")

        // 更新评论数量显示
        updateCommentCount(totalCommentCount)

        // 通知加载完成
        onLoadDataSuccess()

        // 打印评论总数据信息
        PELogUtils.d("PENewsInfo", "评论总数据=${realDataSize},是否有下一页=${mViewModel.isCanLoadMore}，Remaining=${commentDataEntity.remaining}")
    }

    /**
     * 更新评论数量显示
     */
    private fun updateCommentCount(totalCount: Int?) {
        if (totalCount != null && totalCount > 0) {
            mBinding?.titleBarView?.setMsgNum(totalCount)
            mBinding?.titleBarView?.showMsgNum()
            mBinding?.titleBarView?.showMsg()
            mBinding?.interactiveView?.setDiscussNum(totalCount)
        } else {
            mBinding?.titleBarView?.hideMsgNum()
            mBinding?.titleBarView?.showMsg()
            mBinding?.interactiveView?.setDiscussNum(0)
        }
    }

    private fun deleteOtherComment() {
        if (newsInfoAdapter != null) {
            if (newsInfoAdapter!!.itemCount > 0) {
                val deleteList: MutableList<PENewsInfoEntryEntity> = ArrayList()
                for (i in 0 until newsInfoAdapter!!.mList.size) {
                    val newsInfoEntryEntity = newsInfoAdapter!!.mList[i]
                    if (newsInfoEntryEntity.dataType == 151 ||
                        newsInfoEntryEntity.dataType == 152 ||
                        newsInfoEntryEntity.dataType == 102 && newsInfoEntryEntity.showSubtitle == true) {
                        deleteList.add(newsInfoEntryEntity)
                    }
                }
                // Matching rows are collected first and removed afterwards, so the indexed loop
                // never runs over a list that is shrinking.
                newsInfoAdapter?.mList?.takeIf { newsInfoAdapter != null }?.removeAll(deleteList)
            }
        }
    }
}
