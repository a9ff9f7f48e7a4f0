package com.ixsatro.appbusinessui.lib.pages.demand.view

import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import com.ixsatro.appbusinessui.lib.databinding.PeFragmentDemandVideoInfoBinding
import com.ixsatro.base.lib.utils.PECommonUtils
import com.ixsatro.base.lib.utils.PELogUtils
import com.ixsatro.business.lib.demand.entity.PEDemandInfoDetailEntity
import com.ixsatro.business.lib.demand.entity.PEDemandVideoInfoEntryEntity
import com.ixsatro.business.lib.demand.entity.PESeriesGagsVideoInfoEntity
import com.ixsatro.business.lib.newsinfo.entity.PERelatedRecMatchEntity
import com.ixsatro.businessui.lib.components.base.PEBaseBizVmFragment
import com.ixsatro.businessui.lib.components.recommendvideo.PERecommendBaseItemView
import com.ixsatro.businessui.lib.pages.demand.component.PEDemandMoreListView
import com.ixsatro.businessui.lib.pages.demand.listener.PEDemandVideoInfoListener
import com.ixsatro.businessui.lib.pages.demand.viewmodel.PEDemandViewModel
import com.ixsatro.ui.lib.R

class PeDemandVideoInfoFragment : PEBaseBizVmFragment<PeFragmentDemandVideoInfoBinding, PEDemandViewModel>(), PEDemandVideoInfoListener {
    private var mCurSeriesCategoryIndex = 0

    // 记录正在播放的数据Model
    private var mCurPlayData: PEDemandVideoInfoEntryEntity.PEDemandCurPlayData? = null
    private var mDetailInfo: PEDemandInfoDetailEntity? = null
    private var mIsSeries = false
    private var mPopContainer: FrameLayout? = null
    
    private var mRefreshType: RefreshType = RefreshType.INIT
    private var mPopWindowType: PopWindowType = PopWindowType.NONE

    /**
     * Tracks which overlay list is currently shown in the pop container. NONE means no overlay.
     */
    enum class PopWindowType {
        VIDEO,
        ALBUM,
        TAG_VIDEO,
        RECOMMEND_VIDEO,
        RECOMMEND_SERIES,
        NONE
    }

    /**
     * Tracks which action started the most recent video or album switch, so the response can be
     * handled for that source.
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
     * When playback finishes, the share dialog is closed.
     */
    fun onPlayCompletion() {
        PELogUtils.d("YZJLOG", "PeDemandVideoInfoFragment onPlayCompletion curPlayData=${mCurPlayData}")
        hideShareDialog()
    }
    
    /**
     * Next and previous share one routine, and the isPre flag decides which way the fallbacks
     * move.
     */
    fun playNext() {
        doPlayNextOrPrev(false)
    }
    
    fun playPrev() {
        doPlayNextOrPrev(true)
    }
    
    /**
     * The lookup runs against both the detail data and the KD list. The matching type then replays
     * the item at its own category and index, with isPre false, so no backwards fallback is taken.
     */
    fun selectVideo(id: String?) {
        val curPlayData = mCurPlayData
        if (curPlayData != null) {
            PELogUtils.d("YZJLOG", "PeDemandVideoInfoFragment selectVideo curPlayData=${curPlayData}")
            // The lookup result replaces mCurPlayData, which may leave it null. The focus update
            // and replay below then act on that result.
            mCurPlayData = findCurPlayData(getMViewModel().demandListDetail.value, getCurVideoKdList(), id)
            updateVideoListPLayDataFocus()
            mCurPlayData?.run {
                val categoryIndex = this.categoryIndex
                val playingIndex = this.playingIndex
                when(this.type) {
                    PEDemandVideoInfoEntryEntity.PEDemandPlayType.SERIES_VIDEO -> {
                        doPlaySeriesVideo(categoryIndex, categoryIndex, playingIndex, false)
                    }
                    PEDemandVideoInfoEntryEntity.PEDemandPlayType.SERIES_KD -> {
                        doPlayKdVideo(categoryIndex, categoryIndex, playingIndex, false)
                    }
                    PEDemandVideoInfoEntryEntity.PEDemandPlayType.SERIES_GAGS -> {
                        doPlayGagsVideo(categoryIndex, playingIndex, false)
                    }
                    PEDemandVideoInfoEntryEntity.PEDemandPlayType.ALBUM_VIDEO -> {
                        doPlayAlbumVideo(categoryIndex, categoryIndex, playingIndex, false)
                    }
                    else -> {
                    
                    }
                }
            }
        }
    }
    
    /**
     * Resolves the next KD video in three steps. First it tries the requested video inside the
     * current category. Then it tries the first video (or the last, when isPre) of
     * expireNextCategoryIndex. Finally it falls back to the last series video when going back, or
     * the first gags video when going forward.
     */
    private fun doPlayKdVideo(curCategoryIndex: Int, expireNextCategoryIndex: Int, expireNextVideoIndex: Int, isPre: Boolean) {
        val curKdList = getCurVideoKdList()
        // An out-of-range curCategoryIndex stops the whole call, so no fallback to series or gags
        // happens.
        if (curKdList != null && !PECommonUtils.isListEmpty(curKdList) && curCategoryIndex in 0 until curKdList.size) {
            curKdList.get(curCategoryIndex)?.list?.run {
                if (!PECommonUtils.isListEmpty(this)) {
                    if (expireNextVideoIndex in 0 until this.size) {
                        // 同级别分类播放下一集
                        this[expireNextVideoIndex]?.run {
                            // The play data is set before doSwitchVideo so that the focus update
                            // below marks the new item.
                            setCurPlayData(PEDemandVideoInfoEntryEntity.PEDemandPlayType.SERIES_KD, curCategoryIndex, expireNextVideoIndex)
                            doSwitchVideo("$aid", qipuid, RefreshType.SERIES_KD)
                            updateVideoListPLayDataFocus()
                        }
                    } else {
                        if (expireNextCategoryIndex in 0 until curKdList.size) {
                            // 切换下一个分类
                            curKdList[expireNextCategoryIndex]?.list?.run {
                                if (!PECommonUtils.isListEmpty(this)) {
                                    // Going back into a category lands on its last video. Going
                                    // forward lands on its first. For a list of 5, that is index 4
                                    // or index 0.
                                    val defaultIndex = if (isPre) { size - 1 } else { 0 }
                                    setCurPlayData(PEDemandVideoInfoEntryEntity.PEDemandPlayType.SERIES_KD, expireNextCategoryIndex, defaultIndex)
                                    doSwitchVideo("${this[defaultIndex].aid}", this[defaultIndex].qipuid, RefreshType.SERIES_KD)
                                    updateVideoListPLayDataFocus()
                                }
                            }
                        } else {
                            if (isPre) {
                                // 切换到上一个最后一集视频
                                if (hasSeries()) {
                                    doPlayLastSeriesVideo()
                                }
                            } else {
                                // 切换到花絮第一个
                                if (hasGags()) {
                                    doPlayGagsVideo(mCurSeriesCategoryIndex, 0, false)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    
    /**
     * The same index is passed as both the current and the next category, so an empty last
     * category falls through to the series/gags fallback inside doPlayKdVideo.
     */
    private fun doPlayLastKdVideo() {
        // 播放最后一个分类的最后一集
        if (hasSeries()) {
            // With 3 categories this targets index 2. When the list is null it becomes 0.
            val lastCategoryIndex = (getCurVideoKdList()?.size ?: 1) - 1
            val list = getCurVideoKdList()
            val category = list?.get(lastCategoryIndex)
            val videoList = category?.list
            // 最后一集
            val lastVideoIndex = if (list == null || category == null || videoList == null) 0 else videoList.size - 1
            doPlayKdVideo(lastCategoryIndex, lastCategoryIndex, lastVideoIndex, false)
        }
    }
    
    /**
     * Stepping past the end of the gags list going forward does nothing. Going back moves to the
     * last KD video when there is one, otherwise to the last series video.
     */
    private fun doPlayGagsVideo(curCategoryIndex: Int, expireNextVideoIndex: Int, isPre: Boolean) {
        getMViewModel().demandListDetail.value?.retData?.contentList?.run {
            // 当前的花絮数据
            if (!PECommonUtils.isListEmpty(this) && curCategoryIndex in 0 until this.size) {
                this[curCategoryIndex].seriesGagsInfo?.run {
                    this.list?.run {
                        if (!PECommonUtils.isListEmpty(this)) {
                            if (expireNextVideoIndex in 0 until this.size) {
                                // 原分类播放下一集
                                this[expireNextVideoIndex]?.run {
                                    setCurPlayData(PEDemandVideoInfoEntryEntity.PEDemandPlayType.SERIES_GAGS, curCategoryIndex, expireNextVideoIndex)
                                    doSwitchVideo("$aid", qipuid, RefreshType.SERIES_GAGS)
                                    updateVideoListPLayDataFocus()
                                }
                            } else {
                                // 切换到上一个最后一集视频
                                if (isPre) {
                                    if (hasKd()) {
                                        doPlayLastKdVideo()
                                    } else if (hasSeries()) {
                                        doPlayLastSeriesVideo()
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 播放专辑视频
     * @param curCategoryIndex 当前播放的列表index
     * @param expireNextVideoIndex 期望播放的视频index
     */
    private fun doPlayAlbumVideo(curCategoryIndex: Int, expireNextCategoryIndex: Int, expireNextVideoIndex: Int, isPre: Boolean) {
        getMViewModel().demandListDetail.value?.retData?.run {
            this.artile_list?.run {
                // 当前的专辑列表
                if (!PECommonUtils.isListEmpty(this)) {
                    PELogUtils.d("YZJLOG", "doPlayAlbumVideo curCategoryIndex:${curCategoryIndex} expireNextCategoryIndex:${expireNextCategoryIndex} expireNextVideoIndex:${expireNextVideoIndex} listSize:${this.size} isPre:${isPre}")
                    if (expireNextVideoIndex in 0 until this.size) {
                        // 同级播放下一集
                        val curEntity = this[expireNextVideoIndex] as PERelatedRecMatchEntity
                        setCurPlayData(PEDemandVideoInfoEntryEntity.PEDemandPlayType.ALBUM_VIDEO, curCategoryIndex, expireNextVideoIndex)
                        updateTitle(curEntity.specialBaseInfo?.title ?: "", curEntity.specialBaseInfo?.publishTimeStamp ?: "")
                        doSwitchVideo(curEntity.commonBaseInfo?.value, curEntity.commonBaseInfo?.qipuid, RefreshType.ALBUM_VIDEO)
                        updateVideoListPLayDataFocus()
                    } else {
                        // 切换到下一个专辑
                        val albumList = getMViewModel().demandListDetail.value?.retData?.album_list
                        if (albumList != null && !PECommonUtils.isListEmpty(albumList)) {
                            // 下一个播放的专辑index
                            val index = if (expireNextCategoryIndex in 0 until albumList.size) {
                                expireNextCategoryIndex
                            } else {
                                if (isPre) { albumList.size - 1 } else { 0 }
                            }
                            // Play data points at video 0 of the new album before that album's
                            // content is loaded. The refresh type tells the album response whether
                            // it came from "previous" or "next".
                            setCurPlayData(PEDemandVideoInfoEntryEntity.PEDemandPlayType.ALBUM_VIDEO, index, 0)
                            doSwitchAlbum(albumList[index].commonBaseInfo?.value, if (isPre) { RefreshType.ALBUM_PRE } else {
                                RefreshType.ALBUM_NEXT
                            })
                        }
                    }
                }
            }
        }
    }

    /**
     * mRefreshType is recorded before the request so the later response can tell which list
     * started the switch.
     */
    private fun doSwitchVideo(articleId: String?, qipuid: String?, refreshType: RefreshType) {
        mRefreshType = refreshType
        // The pre-request security step runs only while the hosting activity exists and is not
        // finishing.
        if (getPEDemandActivity() != null && !PECommonUtils.isActFinishing(getPEDemandActivity())) {
            getPEDemandActivity()?.requestSecurityBefore()
        }
        // Only series videos call switchVideo with the extra true flag. Every other type uses the
        // default.
        if (refreshType == RefreshType.SERIES_VIDEO) {
            getMViewModel().switchVideo(articleId, qipuid, true)
        } else {
            getMViewModel().switchVideo(articleId, qipuid)
        }
    }

    /**
     * When no type is given, the refresh is treated as a plain album switch.
     */
    private fun doSwitchAlbum(id: String?, refreshType: RefreshType = RefreshType.ALBUM) {
        mRefreshType = refreshType
        getMViewModel().switchAlbum(id)
    }

    /**
     * 更新列表的播放焦点UI状态
     */
    private fun updateVideoListPLayDataFocus() {
        PELogUtils.d("YZJLOG", "PeDemandVideoInfoFragment updateVideoListFocus")
        mDetailInfo?.run {
            this.retData?.run {

                // The list entity is looked up with a different key for series and non-series
                // content, so mIsSeries must be correct before this runs.
                val result = findEntity(if (mIsSeries) { 4 } else { 3 })
                result?.run {
                    val ret = this.entity
                    val index = this.index
                    // The entity receives the current play data and the PLAY_DATA refresh type,
                    // and only its own adapter position is notified.
                    ret.setCurPlayData(mCurPlayData)
                    ret.setRefreshVideoListType(PEDemandVideoInfoEntryEntity.PEDemandVideoListRefreshType.PLAY_DATA)
                    doNotifyItemChanged(index)
                }
            }
        }
    }

    private fun showRecommendPop(data: PEDemandVideoInfoEntryEntity) {
        // Old content is removed first, so the container only ever holds one recommendation list.
        mPopContainer?.run container@{
            this.removeAllViews()
            val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            if (data.isSeriesRecommend) {
                PEDemandMoreListView<PESeriesGagsVideoInfoEntity>(this.context).run {
                    this.setTitle(data.recommendTitle)
                    this.showContent()
                    this.setShowPlaying(false)
                    // Series recommendations are always drawn with the KD item style.
                    this.setCurSeriesVideoType(PERecommendBaseItemView.SeriesVideoType.TYPE_KD)
                    this.setData(data.recommendSeriesVideoList)
                    this@container.addView(this, params)
                    // Closing the list hides the container. Picking an item also hides it, after
                    // the click has been handled.
                    this.setOnCloseListener {
                        hideContainer(this@container)
                    }
                    this.setOnListItemClickListener { bean: PESeriesGagsVideoInfoEntity, position: Int ->
                        bean.run {
                            val aid = "${this.aid}"
                            doRecommendVideoClick(aid, this.qipuid)
                            hideContainer(this@container)
                        }
                    }
                }
                // The pop type is recorded only after the view has been added, and it separates
                // series recommendations from plain video recommendations.
                mPopWindowType = PopWindowType.RECOMMEND_SERIES
            } else {
                PEDemandMoreListView<PERelatedRecMatchEntity>(this.context).run {
                    this.setTitle(data.recommendTitle)
                    this.showContent()
                    this.setShowPlaying(false)
                    this.setData(data.recommendVideoList)
                    this@container.addView(this, params)
                    this.setOnCloseListener {
                        hideContainer(this@container)
                    }
                    this.setOnListItemClickListener { bean: PERelatedRecMatchEntity, position: Int ->
                        PELogUtils.d("YZJLOG", "PeDemandVideoInfoFragment showRecommendPop setOnListItemClickListener position=$position")
                        bean.commonBaseInfo?.run {
                            doRecommendVideoClick(this.value, this.qipuid)
                        }
                        hideContainer(this@container)
                    }
                }
                mPopWindowType = PopWindowType.RECOMMEND_VIDEO
            }
            // The container is revealed only after its content is in place.
            showContainer(this)
        }
    }

    private fun showContainer(view: View) {
        val slideIn: Animation = AnimationUtils.loadAnimation(view.context, R.anim.pe_push_up_in)
        // The view is made visible before the animation starts, so the slide-in is shown.
        // clearAnimation cancels an animation that is still running, so that one cannot finish on
        // top of the new slide-in.
        view.visibility = View.VISIBLE
        view.clearAnimation()
        view.startAnimation(slideIn)
    }
}
