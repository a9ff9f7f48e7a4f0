/*
 * Shows a scrolling text-live feed of interactive rows fetched by its view model, with a welcome
 * row kept at the top. The view model's interactiveData LiveData feeds handleDataSuccess. That
 * method appends rows to one list shared with the adapter, advances the view model's begin
 * position, and then either scrolls automatically or shows the new-message bar. Becoming visible
 * requests data and becoming invisible stops polling. Destroying the view resets the list, the
 * flags and the view-model counters, so the next view starts from scratch. Link taps are reported
 * with a page context built in initView.
 */
package com.ixsatro.appbusinessui.lib.pages.anilive.view

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixsatro.appbusinessui.lib.R
import com.ixsatro.appbusinessui.lib.databinding.PeFragmentAniLiveTextLiveBinding
import com.ixsatro.appbusinessui.lib.pages.anilive.adapter.PEInteractiveAdapter
import com.ixsatro.appbusinessui.lib.pages.anilive.entity.PEInteractiveDataEntity
import com.ixsatro.appbusinessui.lib.pages.anilive.viewmodel.PEAniLiveTextLiveViewModel
import com.ixsatro.base.lib.report.context.PageContext
import com.ixsatro.base.lib.report.control.PEReportParamsManager
import com.ixsatro.base.lib.report.manual.ManualReporter
import com.ixsatro.base.lib.utils.PEJsonUtils
import com.ixsatro.base.lib.utils.PELogUtils
import com.ixsatro.base.lib.utils.PENetworkUtils
import com.ixsatro.base.lib.utils.PEStringUtils
import com.ixsatro.business.lib.api.net.IPEBaseEntity
import com.ixsatro.businessui.lib.components.base.PEBaseBizVmFragment
import com.ixsatro.ui.base.PageParamUtils
import com.ixsatro.ui.widget.PEStateView

open class PEAniLiveTextLiveFragment : PEBaseBizVmFragment<PeFragmentAniLiveTextLiveBinding,
        PEAniLiveTextLiveViewModel>() {

    private val TAG = "AnimationLiveTestY"
    private var mLayoutManager: LinearLayoutManager? = null
    private var mAdapter: PEInteractiveAdapter? = null
    /**
     * Single backing list for the feed; the same instance goes to the adapter's constructor and to
     * setDatas, and it holds the welcome row at index 0 once that row is added.
     */
    private val retDataItems = ArrayList<PEInteractiveDataEntity.RetDataItem>()
    /**
     * These two are snapshots written by isScrollToBottom (whether the list can still scroll down,
     * and how many children are laid out); handleDataSuccess reads them after calling it.
     */
    private var mCanScrollVertically: Boolean = false
    private var mVisibleItemCount = 0
    /**
     * Selects setDatas over an incremental insert; it is cleared once a success pass takes the
     * non-scroll branch and does the one-time jump to the bottom.
     */
    private var mIsFirstLoad = true

    private var mIsScrollToBottom = false
    /**
     * Prevents a second welcome row; reset on reload and on view destruction.
     */
    private var mIsAddWelcomeItem = false

    var curPageContext: PageContext? = null

    override fun getViewBinding(): PeFragmentAniLiveTextLiveBinding {
        return PeFragmentAniLiveTextLiveBinding.inflate(layoutInflater)
    }

    override fun viewModelClass(): Class<PEAniLiveTextLiveViewModel> {
        return PEAniLiveTextLiveViewModel::class.java
    }

    override fun initParams() {
        PELogUtils.d(TAG, "PEAniLiveTextLiveFragment initParams")
        super.initParams()
        mViewModel?.initParams(arguments)
    }

    override fun initData() {
        PELogUtils.d(TAG, "PEAniLiveTextLiveFragment initData")
        super.initData()
    }

    override fun lazyLoadData() {
        PELogUtils.d(TAG, "PEAniLiveTextLiveFragment lazyLoadData lazyLoaded:$lazyLoaded")
        super.lazyLoadData()
    }

    override fun initView() {
        super.initView()
        PELogUtils.d(TAG, "PEAniLiveTextLiveFragment initView")
        initCurPageContext()

        mBinding.newMsgLayout.setOnClickListener {
            onNewMsgClicked()
        }
        mLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // Starts stacked from the end; the first success pass that cannot scroll switches this
        // off.
        mLayoutManager?.setStackFromEnd(true)
        mBinding.recyclerView.layoutManager = mLayoutManager
        // The adapter gets the fragment's own list, so handleDataSuccess changes that list first
        // and then notifies the adapter.
        mAdapter = PEInteractiveAdapter(requireContext(), mBinding.recyclerView,
            mViewModel.homeTeamIcon, mViewModel.guestTeamIcon, retDataItems, textLiveListener)
        mBinding.recyclerView.adapter = mAdapter
        // When a scroll settles on the last row, the new-message bar is hidden; the check also
        // refreshes the two scroll snapshots.
        mBinding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mIsScrollToBottom = isScrollToBottom(recyclerView)
                    if (mIsScrollToBottom) {
                        hideNewMsgLayout()
                    }
                }
            }
        })
        mBinding.emptyView.setStateType(PEStateView.StateType.Content)
        // Retry from the empty view shows Loading and asks the view model to fetch again; the
        // result arrives through the observer below.
        mBinding.emptyView.setOnButtonClickListener {
            mBinding.emptyView.setStateType(PEStateView.StateType.Loading)
            mViewModel?.retryData()
        }
        // Observed with the view's lifecycle, so no updates reach a destroyed view.
        mViewModel?.interactiveData?.observe(viewLifecycleOwner) { data ->
            PELogUtils.d(TAG, "PEAniLiveTextLiveFragment mViewModel.interactiveData")
            handleDataSuccess(data)
        }
    }

    /**
     * Reads matchId at click time, not when the listener is created.
     */
    private val textLiveListener = object : IPEAniLiveTextLiveListener {
        override fun onLinkClicked() {
            onItemLinkClicked(mViewModel.matchId)
        }
    }

    override fun onVisible(isPageLife: Boolean) {
        super.onVisible(isPageLife)
        PELogUtils.d(TAG, "PEAniLiveTextLiveFragment onVisible lazyLoaded:$lazyLoaded")
        // Runs on every visibility change to visible; getData skips the request while a load is
        // already in progress.
        getData()
    }

    override fun onInvisible(isPageLife: Boolean) {
        PELogUtils.d(TAG, "PEAniLiveTextLiveFragment onInvisible")
        super.onInvisible(isPageLife)
        // Polling stops while the page is hidden.
        doStopPolling()
    }

    override fun onDestroyView() {
        PELogUtils.d(TAG, "PEAniLiveTextLiveFragment onDestroyView")
        super.onDestroyView()
        doStopPolling()
        // These resets give the next view's first success pass the same starting point as a fresh
        // fragment: an empty list, no welcome row, and first-load mode.
        mAdapter = null
        retDataItems?.clear()
        mIsFirstLoad = true
        mIsAddWelcomeItem = false
        // The view model is touched only once it is initialized, the same check that doStopPolling
        // and getData use.
        if (isViewModelInited) {
            // begin = 1 - 1 = 0, as before the first load: the next request starts at the first row.
            mViewModel?.updateBeginPosition(1)
            mViewModel?.recordLastItemCount = 0
        }
    }

    private fun doStopPolling() {
        if (isViewModelInited) {
            mViewModel?.stopPolling()
        }
    }

    private fun doStartPolling() {
        if (isViewModelInited) {
            PELogUtils.d(TAG, "PEAniLiveTextLiveFragment doStartPolling")
            mViewModel?.startPolling()
        }
    }

    private fun getData() {
        PELogUtils.d(TAG, "PEAniLiveTextLiveFragment getData ")
        if (isViewModelInited && mViewModel?.isLoading() == false) {
            mViewModel?.getData()
        }
    }

    private fun handleDataSuccess(interactiveData: PEInteractiveDataEntity?) {
        if (interactiveData == null) return
        // An ERROR-state entity goes to handleDataError and leaves the list untouched.
        if (interactiveData.dataState === IPEBaseEntity.DataState.ERROR) {
            handleDataError()
            return
        }
        // A reload starts over: the list is emptied, and the welcome row is inserted again below.
        if (mViewModel?.isReloadData == true) {
            retDataItems?.clear()
            mIsAddWelcomeItem = false
        }
        // This is the size before appending; it is used to count the inserted rows and to judge
        // whether the user was at the old bottom.
        val lastItemCount = retDataItems?.size ?: 0
        var hasNewData = false

        val newRetDataItems = interactiveData.retData
        if (!newRetDataItems.isNullOrEmpty()) {
            retDataItems?.addAll(newRetDataItems)
            hasNewData = true
        }
        PELogUtils.d(
            TAG,
            "PEAniLiveTextLiveFragment handleDataSuccess hasNewData:" + hasNewData + " isFirstLoad:" + mIsFirstLoad
        )

        // The welcome row is inserted at index 0 after the first batch, so it stays above all
        // fetched rows; on later passes it is already there, and insertedCount does not include
        // it.
        if (mIsAddWelcomeItem == false) {
            val welcomeItem = PEInteractiveDataEntity.RetDataItem()
            welcomeItem.data = getString(R.string.pe_welcome_to_live)
            //欢迎语
            welcomeItem.sourceType = "0"
            retDataItems?.add(0, welcomeItem)
            mIsAddWelcomeItem = true
        }
        // Passes the full size including the welcome row; with the welcome row and 5 fetched rows
        // it passes 6.
        mViewModel?.updateBeginPosition(retDataItems?.size ?: 0)
        val totalItemCount = retDataItems?.size ?: 0
        // Elvis binds tighter than >, so this reads as total > 1 && (recordLast ?: 0) > 1 && total
        // != recordLast. Examples: the first pass after a reset has recordLast 0, giving false; a
        // later poll with recordLast 6 and total 9 gives true; a poll with no new rows gives total
        // 6, so false.
        val canScroll = totalItemCount > 1 && mViewModel?.recordLastItemCount ?: 0 > 1
                && totalItemCount != mViewModel?.recordLastItemCount
        val recyclerView = mBinding.recyclerView
        // Measured against the old count before the adapter is notified, so it tells whether the
        // user was on the last old row; it also refreshes mCanScrollVertically and
        // mVisibleItemCount.
        mIsScrollToBottom = isScrollToBottom(recyclerView, lastItemCount)
        // The first pass or a reload rebinds everything; otherwise only the new tail rows are
        // announced. Example: 6 rows before and 9 after gives notifyDataAdded(3).
        if (mIsFirstLoad || mViewModel?.isReloadData == true) {
            mAdapter?.setDatas(retDataItems)
        } else if (hasNewData) {
            val insertedCount = totalItemCount - lastItemCount
            mAdapter?.notifyDataAdded(insertedCount)
        }
        setRecyclerViewVisibility()
        PELogUtils.d(
            TAG,
            "PEAniLiveTextLiveFragment handleDataSuccess hasNewData:" + hasNewData
                    + " mIsScrollToBottom:" + mIsScrollToBottom + " mVisibleItemCount:" + mVisibleItemCount
                    + " itemCount:" + totalItemCount + " mCanScrollVertically:" + mCanScrollVertically
        )
        // When new rows arrive, the list follows them if the user was at the bottom or the
        // laid-out child count equals the new total. Otherwise, if the list can still scroll down,
        // the new-message bar appears instead of a jump.
        if (canScroll) {
            if (mIsScrollToBottom || mVisibleItemCount == totalItemCount) {
                scrollToBottom()
            } else if (mCanScrollVertically == true) {
                showNewMsgLayout()
            }
        } else {
            // First pass that cannot scroll: stack-from-end is switched off, the list jumps to the
            // last row, and first-load mode ends.
            if (mIsFirstLoad) {
                mLayoutManager?.setStackFromEnd(false)
                scrollToBottom()
                mIsFirstLoad = false
            }
        }
        // Stored so the next pass can compare totals in canScroll.
        mViewModel?.recordLastItemCount = totalItemCount
    }

    private fun handleDataError() {
        // Also raises the view model's isCanLiveEndRequest flag; on the first load an empty list
        // then shows the empty view, while later errors keep the existing rows on screen.
        mViewModel?.isCanLiveEndRequest = true
        if (mIsFirstLoad) {
            setRecyclerViewVisibility()
        }
    }

    private fun isScrollToBottom(recyclerView: RecyclerView): Boolean {
        return isScrollToBottom(recyclerView, -1)
    }

    /**
     * Returns true when at least one child is laid out and the last visible position is the final
     * index. Example: with 10 items, last visible 9 gives true and last visible 7 gives false. A
     * negative count means the layout manager's own item count is used.
     */
    private fun isScrollToBottom(recyclerView: RecyclerView, totalItemCount: Int): Boolean {
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return false
        val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
        mCanScrollVertically = recyclerView.canScrollVertically(1)
        mVisibleItemCount = layoutManager.childCount
        val itemCount = if (totalItemCount < 0) layoutManager.itemCount else totalItemCount
        PELogUtils.d(
            TAG,
            ("PEAniLiveTextLiveFragment isScrollToBottom lastVisibleItemPosition:" + lastVisibleItemPosition
                    + " totalItemCount:" + itemCount + " mVisibleItemCount:" + mVisibleItemCount
                    + " mCanScrollVertically:" + mCanScrollVertically)
        )
        return mVisibleItemCount > 0 && lastVisibleItemPosition == itemCount - 1
    }

    private fun scrollToPageBottom() {
        if (!retDataItems.isNullOrEmpty()) {
            mLayoutManager?.scrollToPositionWithOffset(retDataItems!!.size - 1, Int.MIN_VALUE)
        }
    }

    private fun scrollToBottom() {
        if (!retDataItems.isNullOrEmpty()) {
            mBinding.recyclerView.scrollToPosition(retDataItems!!.size - 1)
        }
    }

    private fun showNewMsgLayout() {
        mBinding.newMsgLayout.visibility = View.VISIBLE
    }

    private fun hideNewMsgLayout() {
        mBinding.newMsgLayout.visibility = View.GONE
    }

    private fun onNewMsgClicked() {
        scrollToBottom()
        hideNewMsgLayout()
    }

    /**
     * With an empty list, the list is hidden and the empty view shows Maintenance when connected
     * or NoNet when offline; without a context the state type is left as it was.
     */
    private fun setRecyclerViewVisibility() {
        if (!retDataItems.isNullOrEmpty()) {
            mBinding.recyclerView.visibility = View.VISIBLE
            mBinding.emptyView.visibility = View.GONE
        } else {
            mBinding.recyclerView.visibility = View.GONE
            mBinding.emptyView.visibility = View.VISIBLE
            context?.let {
                if (PENetworkUtils.isConnected(it)) {
                    //服务器异常
                    mBinding.emptyView.setStateType(PEStateView.StateType.Maintenance)
                } else {
                    //无网络
                    mBinding.emptyView.setStateType(PEStateView.StateType.NoNet)
                }
            }
        }
    }

    private fun initCurPageContext() {
        // A new seid and sess are generated each time initView runs, so a recreated view gets a
        // fresh page context.
        val seid = PEReportParamsManager.generateSeid()
        val sess: String = PageParamUtils.generateSess()
        curPageContext = PageContext(
            "cartoonliveroom",
            "",
            "",
            "",
            sess,
            seid,
            emptyMap(),
            activity
        )
    }

    open fun onItemLinkClicked(matchId: String) {
        PELogUtils.d(TAG, "PEAniLiveTextLiveFragment onItemLinkClicked " + matchId)
        // Reports a click on "tab_txt" with the match id and an ext map built from the view
        // model's pageType.
        ManualReporter.reportViewClick("tab_txt", "1", matchId, ext = getExtVidMap(),
            pageContext = curPageContext
        )
    }

    /**
     * The map has one entry: "ext" mapped to the encoded JSON of {"tid": pageType}.
     */
    private fun getExtVidMap(): MutableMap<String, String> {
        val vidMap: MutableMap<String, String> = HashMap()
        vidMap["ext"] = getExtVidString()
        return vidMap
    }

    private fun getExtVidString(): String {
        val extMap: MutableMap<String, String> = HashMap()
        extMap["tid"] = mViewModel.pageType
        val mapString = getExtMapString(extMap)
        PELogUtils.d("getExtMapString", "getExtVidString mapString=$mapString")
        return mapString
    }

    private fun getExtMapString(extMap: MutableMap<String, String>): String {
        val json = PEJsonUtils.mapToJsonString(extMap)
        PELogUtils.d("getExtMapString", "getExtMapString jsonString=$json")
        val encoderJson = PEStringUtils.encoderUtf8(json)
        PELogUtils.d("getExtMapString", "getExtMapString encodeString=$encoderJson")
        // Falls back to an empty string when encoding yields null.
        return if (encoderJson != null) encoderJson else ""
    }
}
