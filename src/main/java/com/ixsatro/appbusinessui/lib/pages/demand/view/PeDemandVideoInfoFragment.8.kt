package com.ixsatro.appbusinessui.lib.pages.demand.view

import android.text.TextUtils
import android.widget.FrameLayout
import com.ixsatro.appbusinessui.lib.databinding.PeFragmentDemandVideoInfoBinding
import com.ixsatro.base.lib.utils.PELogUtils
import com.ixsatro.business.lib.api.PEBusinessLib
import com.ixsatro.business.lib.demand.entity.PEDemandVideoInfoEntryEntity
import com.ixsatro.business.lib.demand.entity.PESeriesGagsVideoInfoEntity
import com.ixsatro.business.lib.match.entity.PEVideoListItemEntity
import com.ixsatro.business.lib.newsinfo.entity.PERelatedRecMatchEntity
import com.ixsatro.business.lib.newsinfo.entity.PETagInfoEntity
import com.ixsatro.business.lib.utils.PEBizUtils
import com.ixsatro.businessui.lib.components.base.PEBaseBizVmFragment
import com.ixsatro.businessui.lib.pages.demand.component.PEDemandMoreListView
import com.ixsatro.businessui.lib.pages.demand.component.PEDemandTagListView
import com.ixsatro.businessui.lib.pages.demand.listener.PEDemandVideoInfoListener
import com.ixsatro.businessui.lib.pages.demand.viewmodel.PEDemandViewModel
import com.ixsatro.businessui.lib.pages.schedule.view.PEVideoListFragment

class PeDemandVideoInfoFragment : PEBaseBizVmFragment<PeFragmentDemandVideoInfoBinding, PEDemandViewModel>(), PEDemandVideoInfoListener {
    private var isShowTagVideoList = false
    private var mCurPlayData: PEDemandVideoInfoEntryEntity.PEDemandCurPlayData? = null

    private var mPopContainer: FrameLayout? = null
    private var mPopContainerFullScreen: FrameLayout? = null

    private var tagVideoMoreListView: PEDemandTagListView? = null
    private var mPopWindowType = PopWindowType.NONE

    private var mIsSeries = false //是否为剧集、锦集


    override fun onAnchorVideoClick(entity: PESeriesGagsVideoInfoEntity, position: Int) {
        PELogUtils.d("YZJLOG", "PeDemandVideoInfoFragment onAnchorVideoClick position=$position")
        // One build opens the immersive player with a position. Other builds go through the
        // generic router, using the Android URI with the id substituted in.
        if (PEBusinessLib.isAiqiyi()) {
            getPEDemandActivity()?.setNeedPause(true)
            // A missing URL or id is passed as an empty string rather than null.
            PEBusinessLib.getRouterApi().jumpImmersionDemand(requireActivity(), entity.jumpInfo?.iqiyiAppUrl ?: "", position, entity.qipuid ?: "", mViewModel.getPingbackPage())

        } else {
            doJumpWithRouter(entity.jumpInfo?.ixsatroAndroidUri ?: "", entity.qipuid ?: "")
        }
        reportClick("EPISODE_LIST", entity.qipuid ?: "", "video")
    }

    private fun doJumpWithRouter(uri: String, sourceId: String) {
        // The pingback page is substituted into the URI. The last two replacement arguments are
        // always passed empty here.
        val replaceUri = PEBizUtils.replaceUri(uri, sourceId, mViewModel.getPingbackPage(), "", "")
        PELogUtils.d("YZJLOG", "PeDemandVideoInfoFragment doJumpWithRouter uri=$uri replaceUri=$replaceUri")
        PEBusinessLib.getRouterApi().jumpToWithUri(requireActivity(), replaceUri)
    }

    override fun onAlbumShow(entity: PERelatedRecMatchEntity, position: Int) {
        // Exposure positions are reported one-based, so the first item is sent as "1".
        reportShow("VIDEO_LIST_2", entity.commonBaseInfo?.value ?: "", (position + 1).toString())
    }

    override fun onAlbumVideoShow(entity: PERelatedRecMatchEntity, position: Int) {
        reportShow("VIDEO_LIST_1", entity.commonBaseInfo?.qipuid ?: "", (position + 1).toString())
    }

    override fun onAlbumClick(entity: PERelatedRecMatchEntity, position: Int) {
        if (!TextUtils.isEmpty(entity.commonBaseInfo?.value)) {
            // Album clicks are recorded under the ALBUM_VIDEO play type, with the tapped index and
            // a trailing 0. Both happen only when the album value is non-empty.
            setCurPlayData(PEDemandVideoInfoEntryEntity.PEDemandPlayType.ALBUM_VIDEO, position, 0)
            doSwitchAlbum(entity.commonBaseInfo?.value, RefreshType.ALBUM)
        }
        reportClick("VIDEO_LIST_2", entity.commonBaseInfo?.value ?: "", (position + 1).toString())
    }

    override fun onAlbumVideoClick(entity: PERelatedRecMatchEntity, position: Int) {
        if (!TextUtils.isEmpty(entity.commonBaseInfo?.value)) {
            // If no current play data exists, the type and index are not recorded, but the title
            // update and the video switch still run.
            mCurPlayData?.apply {
                type = PEDemandVideoInfoEntryEntity.PEDemandPlayType.ALBUM_VIDEO
                playingIndex = position
            }
            updateTitle(entity.specialBaseInfo?.title ?: "", entity.specialBaseInfo?.publishTimeStamp ?: "")
            doSwitchVideo(entity.commonBaseInfo?.value, entity.commonBaseInfo?.qipuid, RefreshType.ALBUM_VIDEO)
        }
        reportClick("VIDEO_LIST_1", entity.commonBaseInfo?.qipuid ?: "", (position + 1).toString())
    }

    override fun onMoreAlbumClick(title: String, data: MutableList<PERelatedRecMatchEntity>, position: Int) {
        // Clearing the container first keeps only one list in it, so repeated "more" taps replace
        // the old list instead of stacking new ones.
        mPopContainer?.apply popContainer@{
            removeAllViews()
            val lp = FrameLayout.LayoutParams(-1, -1)
            PEDemandMoreListView<PERelatedRecMatchEntity>(context).apply {
                setTitle("精彩推荐")
                setData(data, position)
                setIsAlbum(true)
                showContent()
                this@popContainer.addView(this, lp)
                setOnCloseListener { hideContainer(this@popContainer) }
                // This lambda's position is the index inside the popup list and shadows the outer
                // position. The order is: switch the album, mark it as playing, then close.
                setOnListItemClickListener {
                    entity, position ->
                    PELogUtils.d("YZJLOG", "PeDemandVideoInfoFragment onMoreAlbumClick setOnListItemClickListener position=$position")
                    onAlbumClick(entity, position)
                    updatePlayingAlbum(position)
                    hideContainer(this@popContainer)
                }
            }
            // The type is set before showContainer so that code reacting to the container becoming
            // visible sees which list is open.
            mPopWindowType = PopWindowType.ALBUM
            showContainer(this)
            reportClick("VIDEO_LIST_2", "", "more")
        }
    }

    override fun onMoreAlbumVideoClick(title: String, data: MutableList<PERelatedRecMatchEntity>, position: Int) {
        mPopContainer?.apply popContainer@{
            removeAllViews()
            val lp = FrameLayout.LayoutParams(-1, -1)
            PEDemandMoreListView<PERelatedRecMatchEntity>(context).apply {
                setTitle("相关视频")
                setData(data, position)
                showContent()
                this@popContainer.addView(this, lp)
                setOnCloseListener { hideContainer(this@popContainer) }
                setOnListItemClickListener {
                    entity, position ->
                    PELogUtils.d("YZJLOG", "PeDemandVideoInfoFragment onMoreAlbumVideoClick setOnListItemClickListener position=$position")
                    // The popup routes through the same handler as inline clicks, so reporting and
                    // switching stay identical. The popup then marks the row as playing and closes
                    // itself.
                    onAlbumVideoClick(entity, position)
                    updatePlayingVideo(position)
                    hideContainer(this@popContainer)
                }
            }
            mPopWindowType = PopWindowType.VIDEO
            showContainer(this)
            reportClick("VIDEO_LIST_1", "", "more")
        }

    }

    override fun onSeriesSubscribeCLick(seriesId: String, isSubscribe: Boolean) {
        // Subscribing requires login. The login callback is empty, so the subscription is not
        // retried after the user logs in.
        if (PEBusinessLib.getPassportApi().isLogin()) {
            mViewModel.reqSeriesSubscribe(seriesId, isSubscribe)
        } else
            requireLogin {}
    }

    override fun onToSportsClick() {
        PEBusinessLib.getRouterApi().jumpIQYSportsMain(requireActivity(), mViewModel.getPingbackPage(), "", "")
    }

    /**
     * Tag lists use the full-screen container rather than the regular popup container.
     */
    override fun onTagClick(data: PETagInfoEntity) {
        // 点击去掉之前的标签列表
        mPopContainerFullScreen?.apply fullScreenContainer@{
            removeAllViews()
            val lp = FrameLayout.LayoutParams(-1, -1)
            // A new tag list view is created on every tap, and the reference keeps only the latest
            // one.
            tagVideoMoreListView = PEDemandTagListView(context)
            tagVideoMoreListView?.apply {
                setTitle(data.tagName ?: "")
                tagVideoMoreListView?.setFragmentManager(parentFragmentManager)

                tagVideoMoreListView?.setOnUpAreaClickListener(object :PEDemandTagListView.OnUpAreaClickListener {
                    // Closing from the upper area and from the close button do the same three
                    // steps, so the flag and the activity notification stay in sync.
                    override fun onUpAreaClick() {
                        hideContainer(this@fullScreenContainer)
                        isShowTagVideoList = false
                        notifyTagVideoListShow(false)
                    }

                })
                this@fullScreenContainer.addView(tagVideoMoreListView, lp)
                // 绑定视频列表点击事件
                val videoListFragment = PEVideoListFragment().apply {
                    setOnVideoListItemClickListener(object : PEVideoListFragment.OnVideoListItemClickListener {
                        override fun onVideoListItemClick(item: PEVideoListItemEntity?, position: Int) {
                            PELogUtils.d("YZJLOG", "PeDemandVideoInfoFragment onTagClick setOnVideoListItemClickListener position=$position")
                            doJumpWithRouter(item?.jumpInfo?.ixsatroAndroidUri ?: "", item?.commonBaseInfo?.qipuid ?: "")
                        }

                    })
                }
                tagVideoMoreListView?.addFragment(videoListFragment, data.tagId.toString(), data.tagName, mIsSeries)
                tagVideoMoreListView?.setOnCloseListener {
                    hideContainer(this@fullScreenContainer)
                    isShowTagVideoList = false
                    notifyTagVideoListShow(false)
                }
                // 平板及折叠屏UI适配
                tagVideoMoreListView?.updateLayout(isPad(), isFoldableExpanded())
            }
            mPopWindowType = PopWindowType.TAG_VIDEO
            showContainer(this)
            // The activity is told the list is shown only after the container is visible.
            notifyTagVideoListShow(true)
            isShowTagVideoList = true
        }
    }


    /**
     * 通知视频列表是否弹出
     */
    private fun notifyTagVideoListShow(isShow: Boolean) {
        getPEDemandActivity()?.onShowTagVideoList(isShow)
    }

    private fun isPad(): Boolean {
        // Reports false when the fragment is not hosted by the demand activity.
        return (getPEDemandActivity()?.isPad() ?: false).apply {
            PELogUtils.d("YZJLOG", "PeDemandVideoInfoFragment isPad=$this")
        }
    }

    /**
     * These values identify the reason for a refresh and are passed to the album and video switch
     * calls.
     */
    enum class RefreshType {
        INIT,
        SERIES_VIDEO,
        SERIES_KD,
        SERIES_GAGS,
        ALBUM,
        ALBUM_PRE,
        ALBUM_NEXT,
        ALBUM_VIDEO
    }

    /**
     * NONE means no popup list is open.
     */
    enum class PopWindowType {
        VIDEO,
        ALBUM,
        TAG_VIDEO,
        RECOMMEND_VIDEO,
        RECOMMEND_SERIES,
        NONE
    }

}
