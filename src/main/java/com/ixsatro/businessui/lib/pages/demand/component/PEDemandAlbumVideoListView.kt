/*
 * Shows two horizontal lists, one of single videos and one of albums, each under a title header.
 * It marks the item that is playing and passes clicks and on-screen reports to one outside
 * listener. setData picks what to refresh from the entity's refresh type, and the adapters send
 * clicks through mProxyListener, which filters and scrolls them first. A posted smooth scroll
 * raises isProgrammaticScroll so that the next idle state skips reporting. An idle state reached
 * by the user starts a 100 ms debounced scan that reports each visible item.
 */
package com.ixsatro.businessui.lib.pages.demand.component

import android.content.Context
import android.graphics.Rect
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ixsatro.appbusinessui.lib.R
import com.ixsatro.base.lib.utils.PECommonUtils
import com.ixsatro.base.lib.utils.PELogUtils
import com.ixsatro.base.lib.utils.PEScreenUtils
import com.ixsatro.business.lib.demand.entity.PEDemandListDetailEntity
import com.ixsatro.business.lib.demand.entity.PEDemandVideoInfoEntryEntity
import com.ixsatro.business.lib.newsinfo.entity.PERelatedRecMatchEntity
import com.ixsatro.businessui.lib.components.recommendvideo.PERecommendListTitleView
import com.ixsatro.businessui.lib.pages.demand.adapter.PEDemandVideoInfoAlbumAdapter
import com.ixsatro.businessui.lib.pages.demand.adapter.PEDemandVideoInfoAlbumVideoAdapter
import com.ixsatro.ui.recyclerview.PERecyclerView
import com.ixsatro.ui.widget.PEItemDecoration

/**
 * 功能描述：单个视频+合集视频 列表View
 */
class PEDemandAlbumVideoListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle:
    Int = 0
) : FrameLayout(context, attrs, defStyle) {

    /**
     * Both indexes start at -1, meaning nothing is selected. Clicks, setVideoList/setAlbumList and
     * setPlayingVideo/setPlayingAlbum update them, and the title "more" buttons read them when
     * tapped.
     */
    private var mCurrentPlayVideoIndex: Int = -1
    private var mCurrentPlayAlbumIndex: Int = -1

    private lateinit var mVideoListView: PERecyclerView
    private var mAlbumVideoAdapter: PEDemandVideoInfoAlbumVideoAdapter? = null
    private lateinit var mAlbumListView: PERecyclerView
    private var mAlbumAdapter: PEDemandVideoInfoAlbumAdapter? = null
    private var mListener: AlbumVideoListLister? = null

    private lateinit var mVideoTitleView: PERecommendListTitleView
    private lateinit var mAlbumTitleView: PERecommendListTitleView

    /**
     * One flag serves both lists. The next SCROLL_STATE_IDLE on either list clears it and skips
     * that list's on-screen check.
     */
    private var isProgrammaticScroll: Boolean = false

    /**
     * Only the ALL branch of setData sets this to true. Until then, every other refresh type first
     * runs a full fill through checkHasSetAllData.
     */
    private var hasSetAll = false

    // Must be initialized before initView(), which hands it to the adapters
    private val mProxyListener = object: AlbumVideoListLister{
        // A tap on the album that is already current does nothing, so the same selection is never
        // sent twice. The index is stored before scrolling so a repeated tap during the animation
        // is also ignored.
        override fun onAlbumClick(entity: PERelatedRecMatchEntity, position: Int) {
            if (mCurrentPlayAlbumIndex != position){
                mCurrentPlayAlbumIndex = position
                scrollToPosition(mAlbumListView, position)
                mListener?.onAlbumClick(entity, position)
            }
        }
        // Adapter show callbacks are dropped here. On-screen reports come only from
        // mCheckVideoReportRun and mCheckAlbumReportRun.
        override fun onAlbumShow(entity: PERelatedRecMatchEntity, position: Int) {}

        override fun onVideoClick(entity: PERelatedRecMatchEntity, position: Int) {
            if (mCurrentPlayVideoIndex != position){
                mCurrentPlayVideoIndex = position
                scrollToPosition(mVideoListView, position)
                mListener?.onVideoClick(entity, position)
            }
        }

        override fun onVideoShow(entity: PERelatedRecMatchEntity, position: Int) {}

        // Adapter "more" callbacks go nowhere. The title views' more buttons call mListener
        // directly from setVideoList and setAlbumList.
        override fun onMoreAlbumVideoClick(title: String, data: List<PERelatedRecMatchEntity>, position: Int) {

        }

        override fun onMoreAlbumClick(title: String, data: List<PERelatedRecMatchEntity>, position: Int) {

        }
    }

    init {
        initView()
    }

    private fun initView() {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.pe_demand_album_video_list, this, true);

        mVideoListView = view.findViewById(R.id.rv_video)
        mAlbumListView = view.findViewById(R.id.rv_album)
        mVideoTitleView = view.findViewById(R.id.title_video)
        mAlbumTitleView = view.findViewById(R.id.title_album)

        // Each list gets 10dp of padding at its start and end, 6dp between items, and none at top
        // or bottom. Both lists share the same decoration instance.
        val left = PEScreenUtils.dip2px(context, 10)
        val top = 0
        val right = PEScreenUtils.dip2px(context, 10)
        val bottom = 0
        val space = PEScreenUtils.dip2px(context, 6)
        val itemDecoration = PEItemDecoration(left, top, right, bottom, space).setOrientation(LinearLayoutManager.HORIZONTAL)

        mVideoListView.layoutManager = CenterLayoutManager(context).apply { this.orientation = LinearLayoutManager.HORIZONTAL }
        mVideoListView.addItemDecoration(itemDecoration)
        mVideoListView.addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Only the idle state is handled. An idle state that ends a scroll started by
                // scrollToPosition clears the flag and returns without reporting.
                if (newState == RecyclerView.SCROLL_STATE_IDLE){
                    if (isProgrammaticScroll) {
                        // 重置标志位
                        isProgrammaticScroll = false
                        return
                    }
                    checkVideoReport()
                }
            }
        })
        // The adapters get the proxy and not mListener, so every item click goes through the dedup
        // and scroll in mProxyListener.
        mAlbumVideoAdapter = PEDemandVideoInfoAlbumVideoAdapter(context, mProxyListener)
        mVideoListView.adapter = mAlbumVideoAdapter

        mAlbumListView.layoutManager = CenterLayoutManager(context).apply { this.orientation = LinearLayoutManager.HORIZONTAL }
        mAlbumListView.addItemDecoration(itemDecoration)

        mAlbumListView.addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE){
                    if (isProgrammaticScroll){
                        isProgrammaticScroll = false
                    }else {
                        checkAlbumReport()
                    }
                }
            }
        })

        mAlbumAdapter = PEDemandVideoInfoAlbumAdapter(context, mProxyListener)
        mAlbumListView.adapter = mAlbumAdapter
    }

    /**
     * Applies one kind of refresh chosen by refreshVideoListType. For example, with PLAY_DATA and
     * curPlayData with categoryIndex=2 and playingIndex=5, album 2 is highlighted and
     * smooth-scrolled, then video 5. Once done, the type on the entity passed in is reset to ALL,
     * so passing the same entity again does a full refresh unless the caller sets a new type.
     */
    fun setData(entryEntity: PEDemandVideoInfoEntryEntity){
        val refreshType = entryEntity.refreshVideoListType
        val curPlayData = entryEntity.curPlayData
        PELogUtils.d("YZJLOG", "PEDemandAlbumVideoListView setData refreshType=$refreshType curPlayData=$curPlayData")

        when(refreshType){
            PEDemandVideoInfoEntryEntity.PEDemandVideoListRefreshType.ALL -> {
                hasSetAll = true
                doSetAllData(entryEntity)
            }
            PEDemandVideoInfoEntryEntity.PEDemandVideoListRefreshType.ALBUM_VIDEO_LIST -> {
                // curPlayData is passed as null here, so setVideoList moves the current video back
                // to index 0.
                checkHasSetAllData(entryEntity)
                entryEntity.listDetail?.retData?.let {
                    setVideoList(it, null)
                }
            }
            PEDemandVideoInfoEntryEntity.PEDemandVideoListRefreshType.ALBUM_VIDEO_INDEX -> {
                checkHasSetAllData(entryEntity)
                // A negative playVideoIndex is ignored by setPlayingVideo.
                setPlayingVideo(entryEntity.playVideoIndex)
            }
            PEDemandVideoInfoEntryEntity.PEDemandVideoListRefreshType.ALBUM_ALBUM_INDEX -> {
                checkHasSetAllData(entryEntity)
                setPlayingAlbum(entryEntity.playAlbumIndex)
            }
            PEDemandVideoInfoEntryEntity.PEDemandVideoListRefreshType.PLAY_DATA -> {
                checkHasSetAllData(entryEntity)
                entryEntity.curPlayData?.let {
                    setPlayingAlbum(it.categoryIndex)
                    setPlayingVideo(it.playingIndex)
                }
            }
            // The video list is rebuilt with the current play data, and then the album is
            // selected. Neither happens when retData is null.
            PEDemandVideoInfoEntryEntity.PEDemandVideoListRefreshType.ALBUM_VIDEO_LIST_ALBUM_INDEX -> {
                checkHasSetAllData(entryEntity)
                entryEntity.listDetail?.retData?.let {
                    setVideoList(it, entryEntity.curPlayData)
                    entryEntity.curPlayData?.let {
                        setPlayingAlbum(it.categoryIndex)
                    }
                }
            }
            else -> {}
        }
        //刷新模式置为：ALL 全量刷新
        entryEntity.refreshVideoListType = PEDemandVideoInfoEntryEntity.PEDemandVideoListRefreshType.ALL
    }

    /**
     * hasSetAll is not set here, so each non-ALL refresh that comes before the first ALL refresh
     * does a full fill again.
     */
    private fun checkHasSetAllData(entryEntity: PEDemandVideoInfoEntryEntity){
        if (!hasSetAll){
            doSetAllData(entryEntity)
        }
    }

    /**
     * When there is no list detail or no retData, all four views are hidden, including lists shown
     * before. Otherwise both lists are refilled, videos first and then albums.
     */
    private fun doSetAllData(entryEntity: PEDemandVideoInfoEntryEntity){
        val listDetail = entryEntity.listDetail
        if (listDetail == null || listDetail.retData == null){
            mVideoListView.visibility = GONE
            mAlbumListView.visibility = GONE
            mVideoTitleView.visibility = GONE
            mAlbumTitleView.visibility = GONE
            return
        }

        listDetail.retData?.let {
            setVideoList(it, entryEntity.curPlayData)
            setAlbumList(it)
        }
    }

    /**
     * An empty or null artile_list hides the video list and its title. Otherwise the current index
     * becomes curPlayData.playingIndex, or 0 when there is no play data. The adapter is refilled
     * with that index, and the list jumps to it without animation.
     */
    private fun setVideoList(retData: PEDemandListDetailEntity.RetData, curPlayData: PEDemandVideoInfoEntryEntity.PEDemandCurPlayData?){
        val type = curPlayData?.type
        val categoryIndex = curPlayData?.categoryIndex
        val playingIndex = curPlayData?.playingIndex
        PELogUtils.d("YZJLOG", "PEDemandAlbumVideoListView setVideoList curPlayData =$curPlayData type=$type categoryIndex=$categoryIndex playingIndex=$playingIndex")

        if (PECommonUtils.isListEmpty(retData.artile_list)){
            mVideoListView.visibility = GONE
            mVideoTitleView.visibility = GONE
        }else {
            mVideoListView.visibility = VISIBLE
            mVideoTitleView.visibility = VISIBLE

            // This replaces the earlier more listener on each call. It reads
            // mCurrentPlayVideoIndex when tapped, not when set, and passes an empty title and list
            // when those fields are null.
            mVideoTitleView.setOnMoreClickListener {
                mListener?.onMoreAlbumVideoClick(retData.articleListName?:"", retData.artile_list?:emptyList(), mCurrentPlayVideoIndex)
            }

            retData.artile_list?.let {
                mCurrentPlayVideoIndex = curPlayData?.playingIndex ?: 0
                PELogUtils.d("YZJLOG", "PEDemandAlbumVideoListView setVideoList findCurVideoIndex=$mCurrentPlayVideoIndex")
                mAlbumVideoAdapter?.setData(it, mCurrentPlayVideoIndex)
                // This is not a smooth scroll, so isProgrammaticScroll is left unchanged.
                scrollToPosition(mVideoListView, mCurrentPlayVideoIndex, false)
            }
        }
    }

    private fun setAlbumList(retData: PEDemandListDetailEntity.RetData) {
        PELogUtils.d("YZJLOG", "PEDemandAlbumVideoListView setAlbumList mCurrentPlayAlbumIndex=$mCurrentPlayAlbumIndex")
        if (PECommonUtils.isListEmpty(retData.album_list)) {
            mAlbumListView.visibility = GONE
            mAlbumTitleView.visibility = GONE
        }else {
            mAlbumListView.visibility = VISIBLE
            mAlbumTitleView.visibility = VISIBLE


            mAlbumTitleView.setOnMoreClickListener {
                // The album "more" callback always gets an empty title.
                mListener?.onMoreAlbumClick("", retData.album_list?: emptyList(), mCurrentPlayAlbumIndex)
            }

            retData.album_list?.let {
                // The current album is found by matching retData.albumId. The list jumps to it
                // without animation.
                mCurrentPlayAlbumIndex = findCurAlbumIndex(it, retData.albumId)
                mAlbumAdapter?.setData(it, mCurrentPlayAlbumIndex)
                scrollToPosition(mAlbumListView, mCurrentPlayAlbumIndex, false)
            }
        }
    }

    /**
     * Returns the index of the first album whose commonBaseInfo.value equals albumId. It returns 0
     * for an empty or null id and when nothing matches, so "no match" looks the same as "first
     * item". For example, with values [a, b, c], albumId "b" gives 1 and "z" gives 0.
     */
    private fun findCurAlbumIndex(albumList: List<PERelatedRecMatchEntity>, albumId: String?): Int{
        if (TextUtils.isEmpty(albumId)){
            return 0
        }
        var index = 0
        var result = 0
        for (album in albumList) {
            if (album.commonBaseInfo?.value == albumId){
                result = index
                break
            }
            index++
        }
        return result
    }

    /**
     * Negative indexes are ignored. The list animates only if the target is already between the
     * first and last visible positions; otherwise it jumps. For example, with items 3 to 6 on
     * screen, index 5 smooth-scrolls and index 12 jumps. isVisible stays false when the layout
     * manager is not a CenterLayoutManager.
     */
    private fun setPlayingVideo(index: Int){
        if (index < 0){
            return
        }
        PELogUtils.d("YZJLOG", "PEDemandAlbumVideoListView setPlayingVideo index=$index mCurrentPlayVideoIndex=$mCurrentPlayVideoIndex")
        val manager: CenterLayoutManager? = mVideoListView.layoutManager as? CenterLayoutManager
        var isVisible: Boolean = false
        manager?.let {
            val firstVisibleItemPosition: Int = it.findFirstVisibleItemPosition()
            val lastVisibleItemPosition: Int = it.findLastVisibleItemPosition()
            PELogUtils.d("YZJLOG", "PEDemandAlbumVideoListView setPlayingVideo firstVisible=$firstVisibleItemPosition lastVisible=$lastVisibleItemPosition")
            isVisible = firstVisibleItemPosition <= index && index <= lastVisibleItemPosition
        }
        PELogUtils.d("YZJLOG", "PEDemandAlbumVideoListView setPlayingVideo isVisible=$isVisible")
        mCurrentPlayVideoIndex = index
        mAlbumVideoAdapter?.setCurPlayingIndex(index)
        scrollToPosition(mVideoListView, index, isVisible)

    }
    /**
     * Unlike setPlayingVideo, this always smooth-scrolls, whether or not the target is on screen.
     */
    private fun setPlayingAlbum(index: Int){
        if (index < 0){
            return
        }
        mCurrentPlayAlbumIndex = index
        mAlbumAdapter?.setCurPlayingIndex(index)
        scrollToPosition(mAlbumListView, index)
    }

    /**
     * The scroll is posted so it runs after pending layout. The smooth path sets
     * isProgrammaticScroll so the idle state that follows skips reporting. Both paths need the
     * list's layout manager to be a CenterLayoutManager.
     */
    private fun scrollToPosition(listView: PERecyclerView, position: Int, isSmooth: Boolean = true){
        if (position < 0){
            return
        }
        post {
            if (isSmooth){
                isProgrammaticScroll = true
                (listView.layoutManager as CenterLayoutManager).smoothScrollToPosition(listView, RecyclerView.State(), position)
            }else{
                (listView.layoutManager as CenterLayoutManager).scrollToPositionCenter(position)
            }
        }
    }

    /**
     * This is a debounce. Any pending scan is cancelled and a new one is posted 100 ms later, so
     * quick idle events in a row lead to one scan. An empty adapter skips the scan.
     */
    private fun checkVideoReport(){
        if (mVideoListView.adapter == null ||  (mVideoListView.adapter?.itemCount ?: 0) < 1) {
            return;
        }
        mVideoListView?.removeCallbacks(mCheckVideoReportRun)
        mVideoListView?.postDelayed(mCheckVideoReportRun, 100)
    }
    private fun checkAlbumReport(){
        if (mAlbumListView.adapter == null ||  (mAlbumListView.adapter?.itemCount ?: 0) < 1) {
            return;
        }
        mAlbumListView?.removeCallbacks(mCheckAlbumReportRun)
        mAlbumListView?.postDelayed(mCheckAlbumReportRun, 100)
    }

    /**
     * Walks the visible positions from first to last, inclusive. It calls onVideoShow for each
     * bound item that has any part on screen and that lies within the adapter list. For example,
     * first=2 and last=4 checks 2, 3 and 4. Items are not deduplicated, so each scan reports them
     * again.
     */
    private val mCheckVideoReportRun: Runnable = object : Runnable {
        override fun run() {
            val manager: CenterLayoutManager = mVideoListView.layoutManager as? CenterLayoutManager ?: return
            var firstVisible: Int = manager.findFirstVisibleItemPosition()
            val lastVisible: Int = manager.findLastVisibleItemPosition()
                // NO_POSITION means nothing is laid out, so there is nothing to report.
                if (firstVisible == RecyclerView.NO_POSITION || lastVisible == RecyclerView.NO_POSITION) {
                    return;
                }
            if (firstVisible > lastVisible) {
                return
            }
            while (true) {
                mVideoListView.findViewHolderForAdapterPosition(firstVisible)?.let {
                    if (it.itemView.getGlobalVisibleRect(Rect())) {
                        // Positions beyond the adapter's list are skipped, so get() is never
                        // called out of range.
                        if (firstVisible < (mAlbumVideoAdapter?.list?.size ?: 0)){
                            mAlbumVideoAdapter?.list?.get(firstVisible)?.let {
                                PELogUtils.d("YZJLOG", "PeDemandVideoInfoFragment CheckListRunnable mCheckVideoReportRun visible4 av_video_list pos=" + firstVisible)
                                mListener?.onVideoShow(it, firstVisible)
                            }
                        }
                    }
                }
                if (firstVisible == lastVisible){
                    return
                }
                firstVisible++;
            }
        }
    }
    /**
     * Same scan as mCheckVideoReportRun, but for the album list, reporting through onAlbumShow.
     */
    private val mCheckAlbumReportRun: Runnable = object : Runnable {
        override fun run() {
            val manager: CenterLayoutManager = mAlbumListView.layoutManager as? CenterLayoutManager ?: return
            var firstVisible: Int = manager.findFirstVisibleItemPosition()
            val lastVisible: Int = manager.findLastVisibleItemPosition()
                if (firstVisible == RecyclerView.NO_POSITION || lastVisible == RecyclerView.NO_POSITION) {
                    return;
                }
            if (firstVisible > lastVisible) {
                return
            }
            while (true) {
                mAlbumListView.findViewHolderForAdapterPosition(firstVisible)?.let {
                    if (it.itemView.getGlobalVisibleRect(Rect())) {
                        if (firstVisible < (mAlbumAdapter?.list?.size ?: 0)){
                            mAlbumAdapter?.list?.get(firstVisible)?.let {
                                PELogUtils.d("YZJLOG", "PeDemandVideoInfoFragment CheckListRunnable mCheckAlbumReportRun visible4 av_album_list pos=" + firstVisible)
                                mListener?.onAlbumShow(it, firstVisible)
                            }
                        }
                    }
                }
                if (firstVisible == lastVisible){
                    return
                }
                firstVisible++;
            }
        }
    }

    /**
     * Only one listener is kept; a new call replaces the old one. Before any call, clicks still
     * update selection and scroll, but nothing is sent on.
     */
    fun setListener(l: AlbumVideoListLister){
        mListener = l
    }

    /**
     * The position passed to each callback is the adapter position. The "more" callbacks also pass
     * the current index of that list, which may still be -1 if nothing has been selected.
     */
    public interface AlbumVideoListLister{
         fun onVideoClick(entity: PERelatedRecMatchEntity, position: Int)
         fun onVideoShow(entity: PERelatedRecMatchEntity, position: Int)
         fun onAlbumClick(entity: PERelatedRecMatchEntity, position: Int)
         fun onAlbumShow(entity: PERelatedRecMatchEntity, position: Int)
         fun onMoreAlbumVideoClick(title: String, data: List<PERelatedRecMatchEntity>, position:Int)
         fun onMoreAlbumClick(title: String, data: List<PERelatedRecMatchEntity>, position:Int)
    }
}
