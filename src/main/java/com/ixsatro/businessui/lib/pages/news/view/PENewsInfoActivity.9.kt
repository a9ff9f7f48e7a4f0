package com.ixsatro.businessui.lib.pages.news.view

import android.view.View
import androidx.core.content.ContextCompat
import com.ixsatro.appbusinessui.lib.databinding.PeActivityNewsInfoBinding
import com.ixsatro.appbusinessui.lib.pages.news.components.PENewsVideoRecommend
import com.ixsatro.base.lib.utils.PECommonUtils
import com.ixsatro.base.lib.utils.PELogUtils
import com.ixsatro.base.lib.utils.bean.PEMessageEvent
import com.ixsatro.business.lib.api.router.PERouterIntercept
import com.ixsatro.business.lib.comment.entity.PEContentKeyMapEntity
import com.ixsatro.business.lib.imbus.entity.PEImBusEntity
import com.ixsatro.business.lib.newsinfo.entity.PERelatedRecMatchEntity
import com.ixsatro.businessui.lib.components.base.PEBaseBizVmActivity
import com.ixsatro.businessui.lib.components.comment.interfaces.IPECommentOwner
import com.ixsatro.businessui.lib.components.player.VideoBackgroundDrawable
import com.ixsatro.businessui.lib.components.player.statistic.OnReportHeartCallback
import com.ixsatro.businessui.lib.pages.news.adapter.PENewsInfoAdapter
import com.ixsatro.businessui.lib.pages.news.interfaces.IPECommentListener
import com.ixsatro.businessui.lib.pages.news.interfaces.PENewsInfoListener
import com.ixsatro.businessui.lib.pages.news.viewmodel.PENewsInfoViewModel
import com.ixsatro.ui.util.PEToastUtil

open class PENewsInfoActivity : PEBaseBizVmActivity<PeActivityNewsInfoBinding, PENewsInfoViewModel>(), PENewsInfoListener,
    IPECommentListener, IPECommentOwner, OnReportHeartCallback, PENewsVideoRecommend.NewsVideoRecommendListener,
    View.OnClickListener, PERouterIntercept {

    private var isLandScreen = false

    // adapter
    private var newsInfoAdapter: PENewsInfoAdapter? = null

    // 是否需要播放视频
    private var playVideo: Boolean = false


    override fun getContentKeyMapEntity(): PEContentKeyMapEntity ?{
        return mViewModel.peContentKeyMapEntity
    }


    override fun showPublishStatusDialog() {
        runOnUiThread{
            PEToastUtil.showHintToast(this, getString(com.ixsatro.ui.lib.R.string.pe_e908), ContextCompat.getColor(this, com.ixsatro.ui.lib.R.color.pec000201), getString(com.ixsatro.appbusinessui.lib.R.string.pe_publish_comment_success))
        }
    }

    /**
     * 覆盖父类的 onSystemWindowInsetsChange，当系统窗口边距改变时候，重新设置UI
     *
     * @param left
     * @param top
     * @param right
     * @param bottom
     */
    override fun onSystemWindowInsetsChange(left: Int, top: Int, right: Int, bottom: Int) {
        super.onSystemWindowInsetsChange(left, top, right, bottom)
        // In full screen the content layout drops its padding and the player receives the real
        // insets; otherwise the layout takes the insets and the player gets zeros, so exactly one
        // of them applies the system window offsets at a time.
        if (isFullScreen()) {
            // 全屏的时候，让内容布局全屏display
            mBinding?.flSafeArea?.setPadding(0, 0, 0, 0)
            // 通知播放器刷新系统参数
            getPlayerView()?.refreshSystemWindowInsets(left, top, right, bottom)
        } else {
            mBinding?.flSafeArea?.setPadding(left, top, right, bottom)
            // 通知播放器刷新系统参数
            getPlayerView()?.refreshSystemWindowInsets(0, 0, 0, 0)
        }
    }

    override fun isPlaying(): Boolean {
        return getPlayerView()?.isPlaying() ?: false
    }

    override fun setNeedPause(pause: Boolean) {
        mViewModel.setNeedPause(pause)
    }

    override fun getQpid(): String? {
        return mViewModel.getCommentReqId()
    }

    override fun getOpenCommentIqiyi(): String? {
        return (mViewModel as PENewsInfoViewModel).getPeCommentConfig().value?.openCommentIqiyi
    }

    override fun getOpenCommentIqiyiHistory(): String? {
        return (mViewModel as PENewsInfoViewModel).getPeCommentConfig().value?.openCommentIqiyiHistory
    }

    override fun onCommentCountChanged(qpid: String?, totalCount: Int) {
        // Count updates after finishing are dropped so views of a closing page are not touched.
        if (isFinishing) {
            return
        }
        updateCommentCount(totalCount)
    }

    override fun onPaySuccess(position: Int) {
        super.onPaySuccess(position)
        // Payment or login can change what the page may show, so the data is reloaded.
        refreshData()
    }

    override fun onLoginSuccess() {
        super.onLoginSuccess()
        refreshData()
    }


    override fun updateMatchData(event: PEMessageEvent) {
        super.updateMatchData(event)
        // The event payload is cast unchecked to a map of match messages; an empty map leaves the
        // adapter unchanged.
        val msgMap = event.obj as HashMap<String, PEImBusEntity.MsgDTO>
        if (PECommonUtils.isMapEmpty(msgMap)) return
        // 刷新adapter里的 比分
        newsInfoAdapter?.refreshLiveStatus(msgMap)
    }

    /**
     * 播放完毕后的处理：显示推荐面板，让控制器失效
     */
    private fun onCompletionBase() {
        // Completion can arrive after the activity starts finishing; skipping here avoids touching
        // views of a closing page.
        if (isFinishing) {
            return
        }

        // The landscape share panel is closed before the switch to portrait.
        if(getPlayerView()?.isShowLandShare() == true){
            getPlayerView()?.hideLandShare()
        }

        // 变成竖屏
        changeScreen(false)

        // Recommendations are read from the view model's current value, which may still be null if
        // the related list has not loaded; the panel is shown with whatever is there.
        val recommendList =
            (mViewModel as PENewsInfoViewModel).getNewsInfoRelateRecList().value
        newsInfoAdapter?.headerBinding?.let {
            // 播放完毕，显示推荐面板
            it.newsVideoRecommend?.show()
            // 设置推荐的数据源
            it.newsVideoRecommend?.setData(
                recommendList,
                (mViewModel as PENewsInfoViewModel).getNewsInfoDetail().value?.retData?.playInfo
            )
            // 阴影效果
            it.vNewsShadowRecommend?.background = VideoBackgroundDrawable()
            it.vNewsShadowRecommend?.visibility = View.VISIBLE
        }
        // 让控制器失效
        getPlayerView()?.setPlayerControllerDisable(true)
        // Disabling the controller alone does not hide it, so it is hidden explicitly to keep it
        // from covering the recommend panel.
        getPlayerView()?.hidePlayerController()
        // 是否显示回退竖屏按钮
        val showVerticalBackIcon = isFoldExpand() && isLandScreen
        newsInfoAdapter?.headerBinding?.let {
            it.ivNewsRvBackExpand?.visibility = if (showVerticalBackIcon) View.VISIBLE else View.GONE
            // 显示总时间 和 分辨率选择
            it.flNewsVideoDef?.visibility = View.VISIBLE
            // 显示videoBg
            it.ivNewsVBg?.visibility = View.VISIBLE
            // 隐藏播放按钮
            it.ivNewsVPlay?.visibility = View.GONE
            // vNewsShadowBg 隐藏
            it.vNewsShadowBg?.visibility = View.GONE
            // tvNewsVTime 隐藏
            it.tvNewsVTime?.visibility = View.GONE
        }
    }

    /**
     * 隐藏推荐视频及回退竖屏按钮
     */
    private fun hideView() {
        // 隐藏视频推荐
        newsInfoAdapter?.headerBinding?.newsVideoRecommend?.hide()
        // Undoes the completion state: the shadow and back icon are hidden and the controller is
        // re-enabled before the definition view is reset.
        newsInfoAdapter?.headerBinding?.vNewsShadowRecommend?.visibility = View.GONE
        newsInfoAdapter?.headerBinding?.ivNewsRvBackExpand?.visibility = View.GONE
        // 恢复控制器可用
        getPlayerView()?.setPlayerControllerDisable(false)
        initVideoDefView()
    }

    override fun onRetryPlay(isAutoPlay: Boolean) {
        // 隐藏视频推荐
        hideView()
        // The definition view is hidden after hideView because initVideoDefView may make it
        // visible again.
        newsInfoAdapter?.headerBinding?.flNewsVideoDef?.visibility = View.GONE
        // 播放
        getPlayerView()?.retryPlayPlay(if (isAutoPlay) 1 else 0)
    }

    // 横竖屏切换
    override fun changeScreen() {
        // Passes the current orientation flag; which way the screen turns is decided by
        // changeScreen(Boolean).
        changeScreen(isLandScreen)
    }


    override fun onRecommendItemClick(retList: PERelatedRecMatchEntity?) {
        hideView()
    }

    /**
     * 点击视频播放结束面板的分享按钮时回调
     */
    override fun onFinishShareClick() {
        showShareDialog()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.ixsatro.appbusinessui.lib.R.id.iv_news_v_play -> {
                // Taps are ignored while data is loading, and nothing plays when no video qpid is
                // known.
                if (mViewModel.isDataLoading()) {
                    return
                }
                mViewModel.mVideoQpid?.let {


                    val avId = mViewModel.aId;
                    val authToken = mViewModel.authTokenData?.data?.authToken;
                    playVideo(it, avId, authToken, false)
                }
            }
            com.ixsatro.appbusinessui.lib.R.id.iv_news_rv_back_expand -> {
                changeScreen()
            }
        }
    }


    fun getQiPuId(): String? {
        return mViewModel.mVideoQpid
    }

    fun getArticleId(): String? {
        return mViewModel.articleId
    }

    override fun onEvent(event: PEMessageEvent?) {
        super.onEvent(event)
        // Only this message tag carries a match map; other events are left to the parent handling.
        if (event?.getmTag() == "im_bus_matches_info_changed_8009") {
            updateMatchData(event);
        }

    }

    override fun onReportPageExposure() {
        super.onReportPageExposure()
        PELogUtils.d("onReportPageExposure", "onReportPageExposure mViewModel.pingbackPage=${mViewModel.pingbackPage}")
        reportPageShow(mViewModel.pingbackPage, "", "", null, mViewModel.pingbackPage)
    }

    override fun jumpToWithUriWithIntercept(url: String) {
        jumpPopH5(url);
    }

    /**
     * 移除评论的空视图条目
     */
    private fun removeCommentEmptyVideoDataEntry() {
        // Only the first entry with data type 152 is removed; the adapter is not notified here, so
        // the caller must refresh it.
        if (newsInfoAdapter == null) return;
        newsInfoAdapter?.let {
            val count = it.itemCount
            if (count > 0) {
                val dataList = it.mList
                val emptyIndex = dataList.indexOfFirst {
                    it.dataType == 152
                }
                if(emptyIndex != -1) dataList.removeAt(emptyIndex)
            }
        }
    }
}
