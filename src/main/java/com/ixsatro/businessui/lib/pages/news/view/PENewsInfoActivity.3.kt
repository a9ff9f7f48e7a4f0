package com.ixsatro.businessui.lib.pages.news.view

import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import com.ixsatro.appbusinessui.lib.databinding.PeActivityNewsInfoBinding
import com.ixsatro.appbusinessui.lib.pages.news.components.PENewsVideoRecommend
import com.ixsatro.base.lib.utils.PEDateUtils
import com.ixsatro.base.lib.utils.PELogUtils
import com.ixsatro.base.lib.utils.PENumberUtils
import com.ixsatro.base.lib.utils.PEStringUtils
import com.ixsatro.business.lib.api.router.PERouterIntercept
import com.ixsatro.business.lib.newsinfo.entity.PENewsInfoDetailEntity
import com.ixsatro.businessui.lib.components.base.PEBaseBizVmActivity
import com.ixsatro.businessui.lib.components.comment.interfaces.IPECommentOwner
import com.ixsatro.businessui.lib.components.player.statistic.OnReportHeartCallback
import com.ixsatro.businessui.lib.pages.news.adapter.PENewsInfoAdapter
import com.ixsatro.businessui.lib.pages.news.interfaces.IPECommentListener
import com.ixsatro.businessui.lib.pages.news.interfaces.PENewsInfoListener
import com.ixsatro.businessui.lib.pages.news.viewmodel.PENewsInfoViewModel

class PENewsInfoActivity : PEBaseBizVmActivity<PeActivityNewsInfoBinding, PENewsInfoViewModel>(), PENewsInfoListener, IPECommentListener,
    IPECommentOwner, OnReportHeartCallback, PENewsVideoRecommend.NewsVideoRecommendListener,
    View.OnClickListener,
    PERouterIntercept {

    private var isLandScreen = false
    private var newsInfoAdapter: PENewsInfoAdapter? = null
    private var playVideo = false

    /**
     * 更新新闻详情头部：标题、发布时间，有播放信息时播放视频，并刷新头部内容
     */
    private fun setNewsInfoDetail(entity: PENewsInfoDetailEntity?) {
        hideView()
        entity?.apply {
            newsInfoAdapter?.headerBinding?.tvNewsTitle?.text = PEStringUtils.parseNull(this.retData?.specialBaseInfo?.title)
            if (!PEStringUtils.isEmpty(retData?.specialBaseInfo?.publishTime)) {
                newsInfoAdapter?.headerBinding?.tvNewsTime?.visibility = View.VISIBLE
                // Visibility is decided by publishTime, but the text is built from
                // publishTimeStamp, so an empty timestamp can still show with a parsed value.
                newsInfoAdapter?.headerBinding?.tvNewsTime?.text = PEDateUtils.getElapsedTimeStr3(PENumberUtils.parseLong(this.retData?.specialBaseInfo?.publishTimeStamp))
            } else {
                newsInfoAdapter?.headerBinding?.tvNewsTime?.visibility = View.GONE
            }
        }
        //视频资讯
        entity?.apply {
            if (entity.retData?.playInfo != null) {
                // Only reached when playInfo is non-null, so retData is non-null here and the
                // assertion cannot throw.
                playVideo(entity.retData!!)
            }
        }
        // Runs even when entity is null, so the header list is refreshed from the view model
        // regardless of what this call received.
        newsInfoAdapter?.setData(mViewModel.headerContentList)
        PELogUtils.d("PENewsInfo", "dataSize Changed setNewsInfoDetail=" + mViewModel.isWebLoadSuccess + " list size:" + (newsInfoAdapter?.mList))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Any orientation other than landscape, including undefined, is treated as portrait.
        isLandScreen = newConfig?.orientation == Configuration.ORIENTATION_LANDSCAPE
        // The header may not be re-laid out for the new orientation yet, so the player height is
        // computed in a posted runnable after the next layout pass.
        newsInfoAdapter?.headerBinding?.videoViewFl?.post {
            if (isLandScreen) {
                initPlayerLandscapeHeight(newConfig)
            } else {
                initPlayerPortraitHeight(newConfig)
            }
        }
        setFoldExpandUI(isLandScreen)
    }

    /**
     * Full screen here means landscape orientation, updated on each configuration change.
     */
    override fun isFullScreen(): Boolean {
        return isLandScreen
    }

    private fun setFoldExpandUI(landScreen: Boolean) {
        newsInfoAdapter?.setFoldExpand(isFoldExpand())
        newsInfoAdapter?.refreshVideo()
        newsInfoAdapter?.headerBinding?.newsVideoRecommend?.setLandScreen(landScreen)
        newsInfoAdapter?.headerBinding?.newsVideoRecommend?.setFoldExpand(isFoldExpand())
        newsInfoAdapter?.headerBinding?.newsVideoRecommend?.refreshView()
        if (isFoldExpand() && landScreen) {
            newsInfoAdapter?.headerBinding?.newsVideoRecommend?.layoutParams?.apply {
                this.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            // The back-expand button is shown only when the recommend panel is actually displayed;
            // if it is hidden the button stays in its previous state.
            if (newsInfoAdapter?.headerBinding != null && newsInfoAdapter?.headerBinding?.newsVideoRecommend != null && newsInfoAdapter?.headerBinding?.newsVideoRecommend?.isShow() == true) {
                newsInfoAdapter?.headerBinding?.ivNewsRvBackExpand?.visibility = View.VISIBLE
            }

        } else {
            // Outside the folded-expanded landscape case the recommend panel fills its parent and
            // the back-expand button is always hidden.
            newsInfoAdapter?.headerBinding?.newsVideoRecommend?.layoutParams?.apply {
                this.height = ViewGroup.LayoutParams.MATCH_PARENT
            }
            newsInfoAdapter?.headerBinding?.ivNewsRvBackExpand?.visibility = View.GONE
        }
    }
}
