package com.ixsatro.businessui.lib.pages.news.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ixsatro.appbusinessui.lib.databinding.PeActivityNewsInfoBinding
import com.ixsatro.appbusinessui.lib.pages.news.components.PENewsVideoRecommend
import com.ixsatro.base.lib.utils.PECommonUtils
import com.ixsatro.base.lib.utils.PELogUtils
import com.ixsatro.business.lib.api.PEBusinessLib
import com.ixsatro.business.lib.api.router.PERouterIntercept
import com.ixsatro.businessui.lib.components.base.PEBaseBizVmActivity
import com.ixsatro.businessui.lib.components.comment.interfaces.IPECommentOwner
import com.ixsatro.businessui.lib.components.player.statistic.OnReportHeartCallback
import com.ixsatro.businessui.lib.pages.comment.viewmodel.PECommentHolder
import com.ixsatro.businessui.lib.pages.news.adapter.PENewsInfoAdapter
import com.ixsatro.businessui.lib.pages.news.interfaces.IPECommentListener
import com.ixsatro.businessui.lib.pages.news.interfaces.OnPECommentLikeCallback
import com.ixsatro.businessui.lib.pages.news.interfaces.PENewsInfoListener
import com.ixsatro.businessui.lib.pages.news.viewmodel.PENewsInfoViewModel
import com.ixsatro.ui.recyclerview.PELinearLayoutManager
import com.ixsatro.ui.widget.PEStateView
import com.ixsatro.ui.widget.PESwipeRefreshAdapter
import org.greenrobot.eventbus.EventBus

class PENewsInfoActivity : PEBaseBizVmActivity<PeActivityNewsInfoBinding?, PENewsInfoViewModel>(), PENewsInfoListener, IPECommentListener, IPECommentOwner, OnReportHeartCallback, PENewsVideoRecommend.NewsVideoRecommendListener
    , View.OnClickListener, PERouterIntercept {

    private var newsInfoAdapter: PENewsInfoAdapter? = null
    private var refreshAdapter: PESwipeRefreshAdapter? = null
    private var newsInfoLayoutManager: PELinearLayoutManager? = null

     private fun onReqCommentDataFailure() {
        PELogUtils.d("PENewsInfo", "评论数据加载失败 mPageNo=" + mViewModel.pageNo)
        // Nothing runs until the web part has loaded and the adapter exists, so an early failure
        // leaves the list untouched.
        if (mViewModel.isWebLoadSuccess && newsInfoAdapter != null) {
            loadMoreComplete()
            // Only a failure on the first page adds the title, empty and footer rows. A later page
            // failure keeps the comments already shown.
            if (mViewModel.pageNo <= 1) {
                // The count is read before the three addDataOnly calls, so notifyItem(newSize2, 3)
                // refreshes exactly the rows just appended; e.g. with 5 rows it covers 5 to 7.
                val newSize2 = newsInfoAdapter!!.itemCount
                val entity1 = mViewModel.createCommentTitle()
                val entity2 = mViewModel.createCommentEmpty()
                val entity3 = mViewModel.createFooter()
                newsInfoAdapter?.addDataOnly(entity1)
                newsInfoAdapter?.addDataOnly(entity2)
                newsInfoAdapter?.addDataOnly(entity3)
                newsInfoAdapter?.notifyItem(newSize2, 3)
                PELogUtils.d("PENewsInfo", "dataSize Changed comments news failed curListSize" + newSize2 + " newSize3")
            }
            onLoadDataSuccess()
            // After a failure, isCanLoadMore is false, so clearFooter is called with false for the
            // footer.
            mViewModel.isCanLoadMore = false
            mBinding?.ssrlRefreshLayout?.setIsEnableLoadMore(true)
            refreshAdapter?.clearFooter(mViewModel.isCanLoadMore)
        }
    }

     fun onLoadDataSuccess() {
        PELogUtils.d("PENewsInfo", "接口加载完成isWebSuccess=" + mViewModel.isWebLoadSuccess)
        mBinding?.msvStateView?.setStateType(PEStateView.StateType.Content)
        mBinding?.ssrlRefreshLayout?.visibility = View.VISIBLE
        refreshAdapter?.clearHeader()
        // isDataLoading is cleared before toComment runs because toComment bails out while it is
        // still true.
        mViewModel.isDataLoading = false
        //加载完成后检查是否需要跳转评论
        toComment()
    }

    /**
     * 查看全部评论，点击评论跳转
     */
     private fun toComment() {
        // Both flags are required, so the jump waits until the web content has loaded and the data
        // load has finished. toComment is cleared before scrolling so later load callbacks never
        // repeat the jump.
        if (mViewModel.isWebLoadSuccess && !mViewModel.isDataLoading) {
            if ("1" == mViewModel.toComment) {
                mViewModel.toComment = ""
                scrollToComment()
            }
        }
    }

    /**
     * 滚动到评论tab
     */
     private fun scrollToComment() {
        scrollToCommentInner(newsInfoAdapter?.getCommentTabIndex())
    }

    /**
     * 滚动到评论tab,双重保险暴力一点
     */
     private fun scrollToCommentInner(position: Int?) {
        try {
            // Position 0 and null are both ignored, so a comment tab at the first row is never
            // scrolled to.
            if (position != null && position > 0) {
                mBinding?.rvNewsInfoContent?.scrollToPosition(position)
                //判断评论是否全部可见
                if (hasToComment()) {
                    PELogUtils.d("PENewsInfo", "当前评论已经全部可见")
                    return
                }
                // Posted because scrollToPosition only requests a layout; the holder tops read in
                // getCommentTop are valid only after that pass. The isFinishing check skips the
                // scroll once the activity is closing.
                mBinding?.rvNewsInfoContent?.post(Runnable {
                    if (this.isFinishing()) {
                        return@Runnable
                    }
                    val top = getCommentTop()
                    PELogUtils.d("PENewsInfo", "最后的移动top=" + top)
                    mBinding?.rvNewsInfoContent?.scrollBy(0, top)
                })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 评论item距顶部距离
     */
     private fun getCommentTop(): Int {
        try {
            // Positions may come back as -1 when no item is fully visible; a negative value or
            // first greater than last returns 0, so the caller's scrollBy does nothing.
            var firstVisibleItemPosition = newsInfoLayoutManager?.findFirstCompletelyVisibleItemPosition() ?: 0
            val lastVisibleItemPosition = newsInfoLayoutManager?.findLastCompletelyVisibleItemPosition() ?: 0
            if (firstVisibleItemPosition < 0 || lastVisibleItemPosition < 0 || firstVisibleItemPosition > lastVisibleItemPosition) {
                return 0
            }
            // The post-increment compares the old value with last before stepping, so the loop
            // covers first through last inclusive and stops after last, not one past it.
            do {
                val type = newsInfoAdapter?.getItemViewType(firstVisibleItemPosition)
                // 102: 评论标题item
                if (type != null && type == 102) {
                    // The view type alone is not enough: only a bound ItemCommentTitleViewHolder
                    // has a top to return, so a view type 102 row that is not laid out is skipped.
                    val vh: RecyclerView.ViewHolder? = mBinding?.rvNewsInfoContent?.findViewHolderForLayoutPosition(firstVisibleItemPosition)
                    if (vh is PECommentHolder.ItemCommentTitleViewHolder) {
                        return vh.top
                    }
                }
            } while (firstVisibleItemPosition++ != lastVisibleItemPosition)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0
    }

    /**
     * 判断评论是否已经全部可见
     */
     private fun hasToComment(): Boolean {
        try {
            var isCommentAllVisible = true
            var firstVisibleItemPosition = newsInfoLayoutManager?.findFirstCompletelyVisibleItemPosition() ?: 0
            val lastVisibleItemPosition = newsInfoLayoutManager?.findLastCompletelyVisibleItemPosition() ?: 0
            PELogUtils.d("PENewsInfo", "firstVisibleItemPosition=$firstVisibleItemPosition,lastVisibleItemPosition=$lastVisibleItemPosition")
            // A negative position means no row is fully visible; that counts as not all visible,
            // which lets the caller go on to the offset scroll.
            if (firstVisibleItemPosition < 0 || lastVisibleItemPosition < 0) {
                isCommentAllVisible = false
            }
            var type: Int?
            while (true) {
                if (!isCommentAllVisible || firstVisibleItemPosition > lastVisibleItemPosition) {
                    break
                }
                type = newsInfoAdapter?.getItemViewType(firstVisibleItemPosition)
                //如果找到一个不是评论的就说明评论还没到（包括新闻、优质新闻、视频等），151: 评论item
                if (type == null || 151 != type) {
                    isCommentAllVisible = false
                    break
                }
                if (firstVisibleItemPosition == lastVisibleItemPosition) {
                    //如果循环走完都没有找到不是评论，说明评论都可见
                    isCommentAllVisible = true
                    break
                }
                firstVisibleItemPosition++
            }
            return isCommentAllVisible
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    private fun loadMoreComplete() {
        // Skips touching the refresh layout once the activity is finishing.
        if (PECommonUtils.isActFinishing(this)) {
            return
        }
        PELogUtils.d("PENewsInfo", "加载完成 mPageNo=" + mViewModel.pageNo)
        mBinding?.ssrlRefreshLayout?.setIsEnableLoadMore(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters from EventBus so a destroyed activity no longer receives events. The router
        // callback for key 2 is also reset to null.
        EventBus.getDefault().unregister(this)
        getPlayerView()?.onActivityDestroyed()
        newsInfoAdapter?.onDestroy()
        unRegisterCommentReceiver()
        PEBusinessLib.getRouterApi().registeredRouterCallBack(2, null)
    }

    override fun getCommentLike(content_id: String, onCommentLikeCallback: OnPECommentLikeCallback) {
        // These like and dislike requests run only through requireLogin, so the view model is
        // reached only on the login path.
        requireLogin { mViewModel.getCommentLike(content_id, onCommentLikeCallback) }
    }

    override fun getCommentRemoveLike(content_id: String, commentLikeCallback: OnPECommentLikeCallback) {
        requireLogin { mViewModel.getCommentRemoveLike(content_id, commentLikeCallback) }
    }

    override fun notifyCommentItem(position: Int, payload: Any) {
        newsInfoAdapter?.notifyItemChanged(position, payload)
    }

    override fun getCommentDiss(content_id: String, onCommentLikeCallback: OnPECommentLikeCallback) {
        requireLogin { mViewModel.getCommentDiss(content_id, onCommentLikeCallback) }
    }

    override fun getCommentRemoveDiss(content_id: String, commentLikeCallback: OnPECommentLikeCallback) {
        requireLogin {  mViewModel.getCommentRemoveDiss(content_id, commentLikeCallback) }
    }

    /**
     * 显示视频默认封面区域
     */
    private fun initVideoDefView() {
        newsInfoAdapter?.getHeaderBinding()?.flNewsVideoDef?.visibility = View.VISIBLE
        newsInfoAdapter?.getHeaderBinding()?.ivNewsVBg?.visibility = View.VISIBLE
        newsInfoAdapter?.getHeaderBinding()?.vNewsShadowBg?.visibility = View.VISIBLE
        newsInfoAdapter?.getHeaderBinding()?.tvNewsVTime?.visibility = View.VISIBLE
        newsInfoAdapter?.getHeaderBinding()?.ivNewsVPlay?.visibility = View.VISIBLE
    }

}
