package com.ixsatro.businessui.lib.pages.schedule.view

import androidx.viewbinding.ViewBinding
import com.ixsatro.base.lib.utils.PENetworkUtils
import com.ixsatro.businessui.lib.R
import com.ixsatro.businessui.lib.components.base.PEBaseBizVmFragment
import com.ixsatro.businessui.lib.components.player.cache.PEVideoPlayConfigManager
import com.ixsatro.businessui.lib.components.player.listitem.ListItemPlayerView
import com.ixsatro.businessui.lib.pages.schedule.constent.PEVideoListConfig
import com.ixsatro.ui.base.BaseViewModel

/**
 * 视频列表页的基类：持有列表内联播放器及其播放状态，子类负责列表与播放时机
 */
abstract class PEBaseVideoListFragment<VB : ViewBinding, VM : BaseViewModel> : PEBaseBizVmFragment<VB, VM>() {

    /** 列表内联播放器；view_tag_1 记录当前驱动它的页面 */
    protected var mListItemPlayerView: ListItemPlayerView? = null

    protected var mVideoListConfig: PEVideoListConfig? = null

    /** 播放器是否处于播放中（用于页面重新可见时恢复） */
    protected var mPlayerViewPlaying = false

    /** 当前视频是否已播放完成 */
    protected var mIsCompleted = false

    /** 折叠屏是否处于展开状态 */
    protected var mIsFoldDeviceExpand = false

    /** 设置播放器的统计参数 */
    abstract fun initPlayerReportParams()

    /** 刷新正在播放的条目的状态，并在允许时继续或暂停播放 */
    abstract fun refreshVideoViewHolderState(isPlay: Boolean)

    /**
     * The player is made once per fragment instance and kept when the view is rebuilt. Its tag is
     * set again each time, and both steps happen before super.initView() runs.
     */
    override fun initView() {
        if (mListItemPlayerView == null) {
            mListItemPlayerView = ListItemPlayerView(requireContext())
        }
        mListItemPlayerView?.setTag(R.id.view_tag_1, this)
        super.initView()
    }


    /** Wi-Fi 下自动播放；移动网络下按用户设置 */
    open fun isAutoPlay(): Boolean {
        // A detached fragment has no context, so it never autoplays.
        val ctx = context ?: return false
        return PENetworkUtils.isWifiConnected(ctx) || PEVideoPlayConfigManager.getInstance().isCanAutoPlayingOnMobile
    }
}
