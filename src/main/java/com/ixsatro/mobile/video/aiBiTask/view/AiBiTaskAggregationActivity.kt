/*
 * Shows a list of task entries loaded by AiBiTaskAggregationPresenter, opens each entry's link
 * when it is tapped, and reports clicks and visible rows as analytics events. initArguments hands
 * mParams to the presenter first, and initActionBar in initView then reads mvpPresenter.mTitle, so
 * this call order has to be kept. The presenter answers requestTaskAggregations through
 * onRequestTaskAggregationSucceed or onRequestTaskAggregationFailed, and both end any
 * pull-to-refresh. Events are tagged with block=mvpPresenter.mSource and sent through RSDataPost
 * with getSourceParams appended.
 */
package com.ixsatro.mobile.video.aiBiTask.view

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.velvirel.base.rsenginemodule.datapost.RSDataPost
import com.velvirel.base.rsenginemodule.router.RSRouter
import com.ixsatro.mobile.video.R
import com.ixsatro.mobile.video.activity.base.BaseMvpActivity
import com.ixsatro.mobile.video.aiBiTask.adapter.AiBiTaskAggregationAdapter
import com.ixsatro.mobile.video.aiBiTask.bean.AiBiTaskAggregationEntity.ListBean
import com.ixsatro.mobile.video.aiBiTask.bean.AiBiTaskAggregationEntity.RetDataDTO
import com.ixsatro.mobile.video.aiBiTask.presenter.AiBiTaskAggregationPresenter
import com.ixsatro.mobile.video.listener.CommonScroolListener
import com.ixsatro.mobile.video.thread.Dispatcher
import com.ixsatro.mobile.video.utils.CommonUtils
import com.ixsatro.mobile.video.utils.StatusBarUtil
import com.ixsatro.mobile.video.view.EmptyLayout
import com.ixsatro.mobile.video.view.SuperSwipeRefreshLayout
import com.ixsatro.mobile.video.view.SuperSwipeRefreshLayout.OnPullRefreshListenerAdapter

class AiBiTaskAggregationActivity : BaseMvpActivity<AiBiTaskAggregationPresenter>(),
    IAiBiTaskAggregationView, IOnItemClickListener {
    private var mRefreshLayout: SuperSwipeRefreshLayout? = null
    private var mRvTaskList: RecyclerView? = null
    private var mTaskAdapter: AiBiTaskAggregationAdapter? = null
    /**
     * Assigned in initView and read by uploadSearchData; calling uploadSearchData before initView
     * throws, because the lateinit is still unset.
     */
    private lateinit var mLlm: LinearLayoutManager
    private var mCommonScrollListener: CommonScroolListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_aibi_task_aggregation)
        initArguments()
        initView()
        initData()
    }

    fun initArguments() {
        mvpPresenter.initArguments(mParams)
    }

    fun initView() {
        StatusBarUtil.setStatusBarDarkTheme(this, true)
        initActionBar()
        mRefreshLayout = findViewById<SuperSwipeRefreshLayout>(R.id.rank_list_view_frame)
        if (mRefreshLayout != null) {
            mRefreshLayout!!.setHeaderView(null)
        }
        if (mRefreshLayout != null) {
            mRefreshLayout!!.setTargetScrollWithLayout(true)
        }
        if (mRefreshLayout != null) {
            mRefreshLayout!!.setOnPullRefreshListener(object : OnPullRefreshListenerAdapter() {
                override fun onRefresh() {
                    // When offline, no request is sent and no callback will clear the header, so
                    // it is cleared here.
                    if (!isNetConnect) {
                        if (mRefreshLayout != null) {
                            mRefreshLayout!!.clearHeaderView()
                        }
                        return
                    }
                    mvpPresenter.requestTaskAggregations()
                }

                override fun onRefreshComplete() {}
            })
        }
        initRefreshView(findViewById<EmptyLayout>(R.id.el_empty))

        mRvTaskList = findViewById<RecyclerView>(R.id.rv_task_list)
        mLlm = LinearLayoutManager(applicationContext)
        mLlm.orientation = LinearLayoutManager.VERTICAL
        if (mRvTaskList != null) {
            mRvTaskList!!.setLayoutManager(mLlm)
        }
    }

    override fun initActionBar() {
        super.initActionBar()
        initActionBarBlack(mvpPresenter.mTitle)
    }

    fun initData() {
        mTaskAdapter =
            AiBiTaskAggregationAdapter()
        mTaskAdapter!!.mIOnItemClickListener = this
        if (mRvTaskList != null) {
            mRvTaskList!!.setAdapter(mTaskAdapter)
        }
        mCommonScrollListener = CommonScroolListener(this, this)
        mRvTaskList?.addOnScrollListener(mCommonScrollListener!!)
        // The first request is sent only after the adapter and the scroll listener are in place.
        retryLoading()
    }

    override fun createPresenter(): AiBiTaskAggregationPresenter {
        return AiBiTaskAggregationPresenter(this)
    }

    override fun onRequestTaskAggregationSucceed(retData: RetDataDTO) {
        hide()
        if (mRefreshLayout != null) {
            mRefreshLayout!!.clearHeaderView()
        }
        // When CommonUtils.isListEmpty reports the list empty, the empty view is shown and the
        // adapter keeps its previous rows; only a non-empty list replaces them.
        if (!CommonUtils.isListEmpty(retData.list)) {
            if (mTaskAdapter != null) {
                mTaskAdapter!!.setData(retData.list)
            }
        } else {
            showEmpty2()
        }

        uploadFirstDataPro()

    }

    private fun uploadFirstDataPro() {
    }

    fun uploadSearchData() {
        // Posts an exposure event for every item currently visible in the list
        Dispatcher.runOnSingleThread(Runnable run@{
            if (mTaskAdapter == null || CommonUtils.isListEmpty(mTaskAdapter?.mData)) {
                return@run
            }
            var first = mLlm.findFirstVisibleItemPosition()
            var end = mLlm.findLastVisibleItemPosition()
            // Both positions are RecyclerView.NO_POSITION (-1) when nothing is laid out, so that
            // case is skipped.
            if (first >= 0 && first <= end) {
                for (i in first..end) {
                    // rseat here is the zero-based adapter position i, while the click events
                    // below use position + 1. For example, with rows 2 to 5 visible, four events
                    // go out with rseat 2, 3, 4 and 5, each with cont set to that row's
                    // commonBaseInfo.value.
                    var dataPost = "&page=" + page + "&block=" + mvpPresenter.mSource + "&act=2021&rseat=" + i + "&cont=" + mTaskAdapter?.mData?.get(i)?.commonBaseInfo?.value + BaseMvpActivity.getSourceParams(this)
                    RSDataPost.shared().addEvent(dataPost)
                }
            }
        })
    }

    override fun uploadData(commonScroolListener: CommonScroolListener?) {

    }

    override fun retryLoading() {
        super.retryLoading()
        showLoading()
        mvpPresenter.requestTaskAggregations()
    }

    /**
     * A failure ends any pull and shows the error view; the adapter is not touched.
     */
    override fun onRequestTaskAggregationFailed() {
        if (mRefreshLayout != null) {
            mRefreshLayout!!.clearHeaderView()
        }
        showError2()
    }

    /**
     * Only clicks whose item is a ListBean are handled. The viewType codes here are 1 and 2, not
     * the IOnItemClickListener constants, and any other code is ignored.
     */
    override fun onItemClickListener(viewType: Int, position: Int, obj: Any) {
        if (obj is ListBean) {
            when (viewType) {
                // focus picture
                1 -> {
                    RSRouter.shared().jumpToWithUri(this@AiBiTaskAggregationActivity, obj.focusPicJumpUri)

                    // rseat is one-based, so the row at position 0 is reported as rseat=1.
                    var dataPost = "&page=" + page + "&block=" + mvpPresenter.mSource + "&act=3030&rseat=" + (position + 1) +
                            "&cont=" + BaseMvpActivity.getSourceParams(this@AiBiTaskAggregationActivity)
                    RSDataPost.shared().addEvent(dataPost)
                }
                // list item
                2 -> {
                    // Navigation and the event are independent: an item without jumpInfo still
                    // posts its event, and one without commonBaseInfo still navigates.
                    if(obj?.jumpInfo != null){
                        RSRouter.shared().jumpToWithUri(this@AiBiTaskAggregationActivity, obj.jumpInfo?.ixsatroAndroidUri)
                    }
                    if(obj?.commonBaseInfo != null){
                        var dataPost = "&page=" + page + "&block=" + mvpPresenter.mSource + "&act=3030&rseat=" + (1 + position) +
                                "&cont=" + obj.commonBaseInfo?.value + BaseMvpActivity.getSourceParams(this@AiBiTaskAggregationActivity)
                        RSDataPost.shared().addEvent(dataPost)
                    }
                }
            }
        }
    }
}
