package com.ixsatro.appbusinessui.lib.pages.demand.view

import android.graphics.Rect
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixsatro.appbusinessui.lib.components.ad.widget.PESeriesListAdCell
import com.ixsatro.appbusinessui.lib.databinding.PeFragmentDemandVideoInfoBinding
import com.ixsatro.appbusinessui.lib.pages.demand.component.PEDemandSeriesVideoListView
import com.ixsatro.base.lib.utils.PELogUtils
import com.ixsatro.business.lib.ad.entity.PEAdTemplateBean
import com.ixsatro.business.lib.demand.entity.PEDemandVideoInfoEntryEntity
import com.ixsatro.business.lib.demand.entity.PEOperationInfoGagsTabEntity
import com.ixsatro.business.lib.demand.entity.PESeriesGagsVideoInfoEntity
import com.ixsatro.business.lib.demand.entity.PESeriesInfoEntity
import com.ixsatro.businessui.lib.PEBusinessUILib
import com.ixsatro.businessui.lib.components.base.PEBaseBizVmFragment
import com.ixsatro.businessui.lib.pages.demand.adapter.PEDemandVideoInfoAlbumAdapter
import com.ixsatro.businessui.lib.pages.demand.adapter.PEDemandVideoInfoAlbumVideoAdapter
import com.ixsatro.businessui.lib.pages.demand.component.PEDemandAlbumVideoListView
import com.ixsatro.businessui.lib.pages.demand.listener.PEDemandVideoInfoListener
import com.ixsatro.businessui.lib.pages.demand.view.OffsetGridLayoutManager
import com.ixsatro.businessui.lib.pages.demand.viewmodel.PEDemandViewModel

class PeDemandVideoInfoFragment : PEBaseBizVmFragment<PeFragmentDemandVideoInfoBinding, PEDemandViewModel>(), PEDemandVideoInfoListener {


    /**
     * Each run reports only while mIsVisible is true. The re-arming in checkListReport comes only
     * from inside this branch, so once the fragment is hidden the 100 ms polling chain ends until
     * something starts it again.
     */
    val mCheckListReportRun: Runnable = object : Runnable {
        override fun run() {
            PELogUtils.d("YZJLOG","PeDemandVideoInfoFragment CheckListRunnable run")
            if (mIsVisible) {
                PELogUtils.d("YZJLOG","PeDemandVideoInfoFragment CheckListRunnable run do checkListReport")
                checkListReport()
            }
        }
    }



    enum class RefreshType {
        INIT,
        //选中剧集中的某一个剧集
        SERIES_VIDEO,
        //合集
        SERIES_KD,
        //搞笑集
        SERIES_GAGS,
        //相邻列表合集切换
        ALBUM,
        //上一个
        ALBUM_PRE,
        //下一个
        ALBUM_NEXT,
        //相邻列表合集中的视频
        ALBUM_VIDEO,
    }

    
    private var mIsSeriesHeaderAdReported = false
    
    

    
    private var mIsSeriesListAd1Reported = false
    private var mIsSeriesListAd2Reported = false
    private var mIsSeriesListAd3Reported = false
    private var mIsSeriesListAd4Reported = false
    private var mIsSeriesListAd5Reported = false

    private var mCurPlayData: PEDemandVideoInfoEntryEntity.PEDemandCurPlayData? = null

    private var videoInfoLayoutManager: OffsetGridLayoutManager? = null
    
    

    
    /**
     * Reports the header ad at most once per fragment instance. A null adBean leaves the flag
     * unset, so a later non-null bean can still be reported.
     */
    private fun checkSeriesHeaderAdReport(adBean: PEAdTemplateBean?) {
        if (adBean != null && !mIsSeriesHeaderAdReported) {
            reportAdShow(adBean)
            mIsSeriesHeaderAdReported = true
        }
    }
    
    
    /**
     * Each of the five list ad slots is reported at most once per fragment instance. Only the
     * names "ad_view_1" to "ad_view_5" are matched; any other name and a null adBean report
     * nothing. The flags are never reset here, so an ad that scrolls back into view is not
     * reported again.
     */
    private fun checkSeriesListAdReport(name: String, adBean: PEAdTemplateBean?) {
        if (adBean != null) {
            if (name == "ad_view_1" && !mIsSeriesListAd1Reported) {
                reportAdShow(adBean)
                mIsSeriesListAd1Reported = true
            } else if (name == "ad_view_2" && !mIsSeriesListAd2Reported) {
                reportAdShow(adBean)
                mIsSeriesListAd2Reported = true
            } else if (name == "ad_view_3" && !mIsSeriesListAd3Reported) {
                reportAdShow(adBean)
                mIsSeriesListAd3Reported = true
            } else if (name == "ad_view_4" && !mIsSeriesListAd4Reported) {
                reportAdShow(adBean)
                mIsSeriesListAd4Reported = true
            } else if (name == "ad_view_5" && !mIsSeriesListAd5Reported) {
                reportAdShow(adBean)
                mIsSeriesListAd5Reported = true
            }
        }
    }

    
    

    /**
     * Re-arms mCheckListReportRun for another run 100 ms later, but only while the adapter holds
     * at least one item; with a null binding, null adapter or empty list the chain stops.
     * removeCallbacks runs first so that repeated calls keep at most one pending run instead of
     * stacking several.
     */
    private fun checkListReport() {
        PELogUtils.d("YZJLOG","PeDemandVideoInfoFragment CheckListRunnable checkListReport")
        if (mBinding != null && mBinding!!.rvVideoInfo != null) {
            if (mBinding!!.rvVideoInfo.adapter != null) {
                val adapter = mBinding!!.rvVideoInfo.adapter
                val itemCount: Int = adapter?.itemCount ?: 0
                if (itemCount >= 1) {
                    mBinding!!.rvVideoInfo.removeCallbacks(mCheckListReportRun)
                    mBinding!!.rvVideoInfo.postDelayed(mCheckListReportRun, 100)
                }
            }
        }
    }
    
    
    /**
     * Expects this layout: itemView > PEDemandAlbumVideoListView > its first child > children
     * tagged "av_video_list" or "av_album_list". Only the first child of the list view is
     * searched. A child is reported when getGlobalVisibleRect returns true, which can happen even
     * if it is only partly on screen.
     */
    private fun checkAlbumVideoListViewVisibility(itemView: View, parentPosition: Int) {
        if (itemView !is ViewGroup) {
            return
        }
        
        // 遍历 itemView 寻找 PEDemandAlbumVideoListView
        for (i in 0 until itemView.childCount) {
            val child = itemView.getChildAt(i)
            if (child is PEDemandAlbumVideoListView) {
                // 找到 PEDemandAlbumVideoListView 后，遍历它的子View（应该是RecyclerView）
                if (child.childCount > 0) {
                    val recyclerView = child.getChildAt(0)
                    if (recyclerView != null && recyclerView is ViewGroup) {
                        // 遍历 RecyclerView 的子View（即具体的 item）
                        if (recyclerView.childCount > 0) {
                            for (j in 0 until recyclerView.childCount) {
                                val albumVideoListView = recyclerView.getChildAt(j)
                                val tag = albumVideoListView.tag
                                
                                // 检查是否可见
                                val rect = Rect()
                                // visibleHeight and visibleRectHeight are computed but never used
                                // below, so partial visibility does not affect reporting.
                                val isVisible = albumVideoListView.getGlobalVisibleRect(rect)
                                if (isVisible) {
                                    val visibleHeight = albumVideoListView.height
                                    val visibleRectHeight = rect.height()
                                    if (tag == "av_video_list" && albumVideoListView is RecyclerView) {
                                        reportAlbumVideoList(albumVideoListView)
                                    } else if (tag == "av_album_list" && albumVideoListView is RecyclerView) {
                                        reportAlbumList(albumVideoListView)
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
     * Reports every adapter position that has a bound view holder and is at least partly on
     * screen. The rseat is 1-based, so position 0 is reported as "1". Positions at or beyond the
     * adapter list size are skipped, which guards against the layout and the data falling out of
     * step.
     */
    private fun reportAlbumVideoList(rv: RecyclerView) {
        val lm = rv.getLayoutManager() as? LinearLayoutManager ?: return
        val adapter = rv.getAdapter() as? PEDemandVideoInfoAlbumVideoAdapter ?: return
        val firstVisible = lm.findFirstVisibleItemPosition()
        val lastVisible = lm.findLastVisibleItemPosition()
        // Returns when the layout has no visible items or when the reported range is inverted.
        if (firstVisible == RecyclerView.NO_POSITION || lastVisible == RecyclerView.NO_POSITION || firstVisible > lastVisible) {
            return
        }
        var i = firstVisible
        while (i <= lastVisible) {
            val vh = rv.findViewHolderForAdapterPosition(i)
            if (vh == null) {
                i++
                continue
            }
            val itemView = vh.itemView
            val rect = Rect()
            val visible = itemView.getGlobalVisibleRect(rect)
            if (!visible) {
                i++
                continue
            }
            val total: Int = adapter?.list?.size ?: 0
            if (i < total) {
                val entity = adapter?.list?.get(i)
                if (entity != null) {
                    // A missing qipuid is sent as an empty string instead of skipping the report.
                    val qipuid = entity.commonBaseInfo?.qipuid ?: ""
                    reportShow("VIDEO_LIST_1", qipuid, (i + 1).toString())
                }
            }
            i++
        }
    }
    
    
    
    /**
     * Same walk as reportAlbumVideoList. It reports commonBaseInfo.value under "VIDEO_LIST_2",
     * again with a 1-based rseat.
     */
    private fun reportAlbumList(rv: RecyclerView) {
        val lm = rv.getLayoutManager() as? LinearLayoutManager ?: return
        val adapter = rv.getAdapter() as? PEDemandVideoInfoAlbumAdapter ?: return
        val firstVisible = lm.findFirstVisibleItemPosition()
        val lastVisible = lm.findLastVisibleItemPosition()
        if (firstVisible == RecyclerView.NO_POSITION || lastVisible == RecyclerView.NO_POSITION || firstVisible > lastVisible) {
            return
        }
        var i = firstVisible
        while (i <= lastVisible) {
            val vh = rv.findViewHolderForAdapterPosition(i)
            if (vh == null) {
                i++
                continue
            }
            val itemView = vh.itemView
            val rect = Rect()
            val visible = itemView.getGlobalVisibleRect(rect)
            if (!visible) {
                i++
                continue
            }
            val total: Int = adapter?.list?.size ?: 0
            if (i < total) {
                val entity = adapter?.list?.get(i)
                if (entity != null) {
                    val value = entity.commonBaseInfo?.value ?: ""
                    reportShow("VIDEO_LIST_2", value, (i + 1).toString())
                }
            }
            i++
        }
    }
    
    
    private fun reportShow(block: String, cont: String, rseat: String) {
        val activity = getPEDemandActivity()
        if (activity != null) {
            activity.doSportsReportShow(block, cont, rseat)
        }
    }

    
    fun reportClick(block: String, cont: String, rseat: String) {
        PELogUtils.d("YZJLOG","PeDemandVideoInfoFragment reportClick block=$block cont=$cont rseat=$rseat")
        val activity = getPEDemandActivity()
        if (activity != null) {
            activity.doSportsReportClick(block, cont, rseat)
        }
    }

    
    /**
     * Same tree walk as checkAlbumVideoListViewVisibility, but it acts only on PESeriesListAdCell
     * children. Each cell's getTypeName selects which of the five once-only ad flags is used.
     */
    private fun checkSeriesListViewVisibility(itemView: View, parentPosition: Int) {
        if (itemView !is ViewGroup) {
            return
        }
        // 遍历 itemView 寻找 PEDemandSeriesVideoListView
        for (i in 0 until itemView.childCount) {
            val child = itemView.getChildAt(i)
            if (child is PEDemandSeriesVideoListView) {
                // 找到 PEDemandSeriesVideoListView 后，遍历它的子View（应该是RecyclerView）
                if (child.childCount > 0) {
                    val recyclerView = child.getChildAt(0)
                    if (recyclerView != null && recyclerView is ViewGroup) {
                        // 遍历 RecyclerView 的子View（即具体的 item）
                        if (recyclerView.childCount > 0) {
                            for (j in 0 until recyclerView.childCount) {
                                val albumVideoListView = recyclerView.getChildAt(j)
                                val tag = albumVideoListView.tag
                                // 检查是否可见
                                val rect = Rect()
                                val isVisible = albumVideoListView.getGlobalVisibleRect(rect)
                                if (isVisible) {
                                    val visibleHeight = albumVideoListView.height
                                    val visibleRectHeight = rect.height()
                                    if (albumVideoListView is PESeriesListAdCell) {
                                        val type = albumVideoListView.getTypeName()
                                        val adBean = albumVideoListView.adBean
                                        checkSeriesListAdReport(type, adBean)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    
    
    
    private fun reportAdShow(adBean: PEAdTemplateBean) {
        PEBusinessUILib.getHostApi().getPEAdApi().onAdShow(adBean)
    }

    
    private fun notifyRecyclerViewState(newState: Int) {
        val activity = getPEDemandActivity()
        if (activity != null) {
            activity.onScrollStateChanged(newState)
        }
    }

    
    
    /**
     * Keeps the list background scrolling with the list. At item 0 fully visible the offset is 0.
     * Otherwise it is -(exact scroll offset + top padding); for example, an offset of 300 with
     * padding 40 gives translationY of -340. It does nothing until ivListBg has been measured, and
     * nothing when findFirstCompletelyVisibleItemPosition returns null.
     */
    private fun scrollTopBg(){
        if(videoInfoLayoutManager==null || mBinding!!.ivListBg ==null){
            return
        }
        if(mBinding!!.ivListBg.measuredHeight<=0){
            return
        }
        val findFirstCompletelyVisibleItemPosition =  videoInfoLayoutManager?.findFirstCompletelyVisibleItemPosition()

        findFirstCompletelyVisibleItemPosition?.let{
            if(it==0){
                mBinding!!.ivListBg.translationY =0F
            }else{
                videoInfoLayoutManager?.computeVerticalScrollOffsetExact()?.let{
                    val offset = 0F - it.toFloat() - mBinding!!.rvVideoInfo.paddingTop.toFloat()
                    mBinding!!.ivListBg.translationY = offset
                }
            }
        }
    }
    
    
    
    public override fun getViewBinding(): PeFragmentDemandVideoInfoBinding {
        return PeFragmentDemandVideoInfoBinding.inflate(layoutInflater)
    }

    
    
    /**
     * Sets the playing video index on the entity found by findEntity(3) and refreshes only that
     * row. The refresh type tells the row to update the video selection, not the album selection.
     * If no entity is found, nothing changes.
     */
    private fun updatePlayingVideo(index: Int) {
        PELogUtils.d("YZJLOG","PeDemandVideoInfoFragment updatePlayingVideo index=$index")
        val packResult = findEntity(3)
        if (packResult != null) {
            val entity = packResult.entity
            val albumVideoListIndex = packResult.index
            entity.playVideoIndex = index
            entity.refreshVideoListType =
                PEDemandVideoInfoEntryEntity.PEDemandVideoListRefreshType.ALBUM_VIDEO_INDEX
            //更新item显示
            doNotifyItemChanged(albumVideoListIndex)

        }
    }


    /**
     * Album counterpart of updatePlayingVideo: sets playAlbumIndex and marks the refresh as
     * ALBUM_ALBUM_INDEX.
     */
    private fun updatePlayingAlbum(index: Int) {
        PELogUtils.d("YZJLOG","PeDemandVideoInfoFragment updatePlayingAlbum index=$index")
        val packResult = findEntity(3)
        if (packResult != null) {
            val entity = packResult.entity
            val albumVideoListIndex = packResult.index
            entity.playAlbumIndex = index
            entity.refreshVideoListType =
                PEDemandVideoInfoEntryEntity.PEDemandVideoListRefreshType.ALBUM_ALBUM_INDEX
            doNotifyItemChanged(albumVideoListIndex)
        }
    }

    override fun onSeriesClick(entity: PESeriesInfoEntity, position: Int) {
        reportClick("EPISODE_LIST","","select")
    }

    
    /**
    * 剧集列表
    * @param seriesIndex 剧集
    * @param videoIndex 剧集中视频
    */
    override fun onSeriesVideoClick(entity: PESeriesGagsVideoInfoEntity, seriesIndex: Int, videoIndex: Int) {
        PELogUtils.d("YZJLOG","PeDemandVideoInfoFragment onVideoClick seriesIndex=$seriesIndex videoIndex=$videoIndex")
        // aid.toString() can yield the text "null", which is not empty, so this check alone does
        // not rule out a null aid.
        if (!TextUtils.isEmpty(entity.aid.toString())) {
            setCurPlayData(PEDemandVideoInfoEntryEntity.PEDemandPlayType.SERIES_VIDEO, seriesIndex, videoIndex)
            doSwitchVideo(entity.aid.toString(), entity.qipuid, RefreshType.SERIES_VIDEO)
        }
        val qipuid = entity.qipuid
        // The click is reported whether or not the video switched.
        reportClick("EPISODE_LIST",qipuid,"video")
    }

    override fun onKdTabClick(entity: PEOperationInfoGagsTabEntity, position: Int) {
        reportClick("EPISODE_LIST","","select")
    }

    override fun onKdVideoClick(entity: PESeriesGagsVideoInfoEntity, kdTabIndex: Int, videoIndex: Int) {
        PELogUtils.d("YZJLOG","PeDemandVideoInfoFragment onKdVideoClick kdTabIndex=$kdTabIndex videoIndex=$videoIndex")
        if (!TextUtils.isEmpty(entity.aid.toString())) {
            setCurPlayData(PEDemandVideoInfoEntryEntity.PEDemandPlayType.SERIES_KD, kdTabIndex, videoIndex)
            doSwitchVideo(entity.aid.toString(), entity.qipuid, RefreshType.SERIES_KD)
        }
        val qipuid = entity.qipuid
        reportClick("EPISODE_LIST",qipuid,"video")
    }

    
    /**
     * Unlike the series and KD handlers, this one does not call setCurPlayData. It changes the
     * current play data in place, and does so only if that data already exists. When mCurPlayData
     * is null, the video still switches but no play type is recorded.
     */
    override fun onGagsVideoClick(entity: PESeriesGagsVideoInfoEntity, position: Int) {
        PELogUtils.d("YZJLOG","PeDemandVideoInfoFragment onGagsVideoClick position=$position")
        if (!TextUtils.isEmpty(entity.aid.toString())) {
            if (mCurPlayData != null) {
                mCurPlayData!!.type = PEDemandVideoInfoEntryEntity.PEDemandPlayType.SERIES_GAGS
                mCurPlayData!!.playingIndex = position
            }
            doSwitchVideo(entity.aid.toString(), entity.qipuid, RefreshType.SERIES_GAGS)
        }
        val qipuid = entity.qipuid
        reportClick("EPISODE_LIST",qipuid,"video")
    }

}
