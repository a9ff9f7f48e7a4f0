/*
 * Shows a paged list of withdrawal order records with pull-to-refresh and scroll-to-load-more.
 * onCreate builds the views, checks the network and calls requestData. requestData asks the
 * presenter for a page, and results come back through showMoneyDetail, showMoneyDetailEmpty or
 * showMoneyDetailError. The fields pageNum, isRefresh, isLoading, isFirstLoad and tempSize carry
 * the paging state between these calls. After the first successful page, a one-shot layout
 * listener fetches the next page by itself when the whole first page fits on screen.
 */
package com.ixsatro.mobile.video.aimoney.view

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.velvirel.base.rsenginemodule.datapost.RSDataPost
import com.velvirel.base.rsenginemodule.net.RSNetUtils
import com.ixsatro.mobile.common.entity.WithdrawOrderData
import com.ixsatro.mobile.video.R
import com.ixsatro.mobile.video.SSApplication
import com.ixsatro.mobile.video.activity.base.BaseMvpActivity
import com.ixsatro.mobile.video.aimoney.adapter.MoneyDetailAdapter
import com.ixsatro.mobile.video.aimoney.listener.OnMoneyDetailItemClickListener
import com.ixsatro.mobile.video.aimoney.presenter.MoneyDetailPresenter
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils
import com.ixsatro.mobile.video.utils.ToastUtil
import com.ixsatro.mobile.video.utils.ViewClickDebounce
import com.ixsatro.mobile.video.view.EmptyLayout
import com.ixsatro.mobile.video.view.SuperSwipeRefreshLayout
import com.ixsatro.mobile.video.widget.SSTitleBar
import com.yanzhenjie.recyclerview.SwipeRecyclerView

class MoneyDetailActivity : BaseMvpActivity<MoneyDetailPresenter>(), MoneyDetailView,
    View.OnClickListener {

    private var mSSTitleBar: SSTitleBar? = null
    private var mRefreshLayout: SuperSwipeRefreshLayout? = null
    private var mRecyclerView: SwipeRecyclerView? = null
    private var footerView: View? = null
    private var mEmptyLayout: EmptyLayout? = null
    private var mLinearLayoutManager: LinearLayoutManager? = null
    private var mMoneyDetailAdapter: MoneyDetailAdapter? = null
    /**
     * Owned by the activity and passed whole to the adapter. It is cleared on the first load or a
     * refresh and appended to on load-more.
     */
    private val mMoneyDetailDataList: MutableList<WithdrawOrderData> = ArrayList()
    /**
     * One-based page index. It is reset to 1 on refresh, incremented before a load-more request,
     * and decremented again when that load-more fails.
     */
    private var pageNum = 1
    /**
     * Direction of the next request. The refresh listener, the load-more listener and the layout
     * listener each set it just before calling requestData.
     */
    private var isRefresh = true
    /**
     * Set just before the presenter call and cleared in each of the three show methods, so
     * overlapping requests are dropped.
     */
    private var isLoading = false
    /**
     * Stays true until the first response of any kind arrives. It decides between full-screen
     * empty or error states and inline list handling.
     */
    private var isFirstLoad = true
    /**
     * Also the end-of-data threshold: a response with fewer than 10 items means no further page is
     * expected.
     */
    private val PAGE_SIZE = 10

    private val onMoneyDetailItemClickListener =
        object : OnMoneyDetailItemClickListener {
            override fun onMoneyDetailItemClickListener(position: Int, jumpUri: String?) {
                // Items without a jump target do nothing when tapped.
                if (!TextUtils.isEmpty(jumpUri)) {
                    BaseViewUtils.intentToJumpUri(this@MoneyDetailActivity, jumpUri)
                }
            }

        }

    private val onRefreshListener: SuperSwipeRefreshLayout.OnPullRefreshListener =
        object :
            SuperSwipeRefreshLayout.OnPullRefreshListener {
            override fun onRefresh() {
                isRefresh = true
                requestData()
            }

            override fun onPullDistance(distance: Int) {

            }

            override fun onPullEnable(enable: Boolean) {

            }

            override fun onRefreshComplete() {
                mRefreshLayout?.clearHeaderView()
            }
        }

    private val onLoadMoreListener: SwipeRecyclerView.LoadMoreListener =
        SwipeRecyclerView.LoadMoreListener { // 底部加载更多监听
            isRefresh = false
            requestData()
        }

    /**
     * Item count of the last successful response, as reported by listSize. The layout listener
     * reads it.
     */
    private var tempSize = 0

    private val onGlobalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener =
        object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removes itself first, so it runs once per registration in showMoneyDetail.
                mRecyclerView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                // mLinearLayoutManager is assigned in onCreate, before showMoneyDetail can
                // register this listener.
                val lastVisibleItemPosition = mLinearLayoutManager!!.findLastVisibleItemPosition()
                // Example: tempSize 10 with last visible position 9 gives 10 <= 10 and 10 >= 10,
                // so page 2 loads at once. If position 6 is the last visible, 10 <= 7 fails and
                // paging waits for scrolling. With tempSize 7, no request is made at all.
                if (tempSize <= lastVisibleItemPosition + 1 && tempSize >= PAGE_SIZE) {
                    isRefresh = false
                    requestData()
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_money_detail)
        mSSTitleBar = findViewById(R.id.money_detail_title_bar)
        mRefreshLayout = findViewById(R.id.super_money_detail_refresh)
        mRecyclerView = findViewById(R.id.rv_money_detail_recycler)
        mEmptyLayout = findViewById(R.id.el_money_detail_empty)
        mSSTitleBar?.setTitleText(getString(R.string.pocket_money_detailed_record))
        mSSTitleBar?.setTitleColor(ContextCompat.getColor(this, R.color.color_333333))
        mSSTitleBar?.setTitleSize(17.0f)
        mSSTitleBar?.setTitleBold(true)
        mSSTitleBar?.setLeftListener(this)
        mSSTitleBar?.hideBottomDivider()
        mSSTitleBar?.setLeftVisibility(View.VISIBLE)
        // Load-more on the refresh layout is turned off; paging is driven by the SwipeRecyclerView
        // load-more listener instead.
        mRefreshLayout?.setHeaderViewBackgroundColor(R.color.color_888888)
        mRefreshLayout?.setHeaderView(null)
        mRefreshLayout?.setFooterView(null)
        mRefreshLayout?.setTargetScrollWithLayout(true)
        mRefreshLayout?.setIsEnableLoadMore(false)
        mRefreshLayout?.setOnPullRefreshListener(onRefreshListener)
        initRefreshView(mRefreshLayout, mEmptyLayout)
        mLinearLayoutManager = LinearLayoutManager(this)
        mMoneyDetailAdapter = MoneyDetailAdapter(this)
        mRecyclerView?.run {
            layoutManager = mLinearLayoutManager
            setHasFixedSize(true) //设置item不会改变RecyclerView的布局参数
            // Inflated here but attached only when a short or empty page shows the end of the
            // list.
            footerView = LayoutInflater.from(this@MoneyDetailActivity)
                .inflate(R.layout.item_money_detail_footer, this, false)
            mRecyclerView?.setLoadMoreListener(onLoadMoreListener)
            itemAnimator = DefaultItemAnimator() //设置Item增加、移除动画
            adapter = mMoneyDetailAdapter
        }
        mMoneyDetailAdapter?.setOnMoneyDetailItemClickListener(onMoneyDetailItemClickListener)
        // With a connection, the loading state is shown and page 1 is requested. Without one, the
        // error state with a refresh button is shown and no request is made.
        if (RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.applicationContext)) {
            mEmptyLayout?.showLoading()
            mEmptyLayout?.visibility = View.VISIBLE
            requestData()
        } else {
            mEmptyLayout?.showError(
                getString(R.string.net_error_new2),
                R.drawable.xa_state_no_net,
                ContextCompat.getColor(this, R.color.color_80212121),
                R.drawable.shape_empty_view_refresh_bg,
                getString(R.string.refresh), errorClickListener
            )

            mEmptyLayout?.visibility = View.VISIBLE
        }
        // Logged on every creation, whether or not the network is up.
        RSDataPost.shared().addEvent("&page=aibidetail&act=2010" + getSourceParams(this))
    }

    override fun createPresenter(): MoneyDetailPresenter? {
        return MoneyDetailPresenter(this)
    }

    /**
     * requestData uses whatever isRefresh was last set to.
     */
    override fun retryLoading() {
        super.retryLoading()
        requestData()
    }

    fun requestData() {
        // A call made while a request is outstanding is dropped, although the caller has already
        // changed isRefresh.
        if (isLoading) return
        // Offline, only the spinner matching the direction is cleared. pageNum and isLoading are
        // left unchanged.
        if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.applicationContext)) {
            ToastUtil.showToast(getString(R.string.common_no_net))
            if (isRefresh) {
                mRefreshLayout?.clearHeaderView()
            } else {
                mRefreshLayout?.clearFooterView()
            }
            return
        }
        if (isRefresh) {
            pageNum = 1
        } else {
            // pageNum is advanced before the request is sent. A failed load-more moves it back in
            // showMoneyDetailError, so the next attempt asks for the same page again.
            pageNum++
        }
        isLoading = true
        mvpPresenter?.withdrawMoneyOrder(isRefresh, pageNum, PAGE_SIZE)
    }


    override fun onClick(view: View) {
        // Rapid repeated taps are ignored.
        if (ViewClickDebounce.isFastClick(view)) return
        when (view.id) {
            R.id.title_bar_left_rl -> finish()
        }
    }

    /**
     * Inside the show methods, isRefresh is the parameter and shadows the field of the same name.
     */
    override fun showMoneyDetail(
        withdrawOrderDataList: MutableList<WithdrawOrderData>,
        listSize: Int,
        isRefresh: Boolean
    ) {
        mEmptyLayout?.hide()
        mEmptyLayout?.visibility = View.GONE
        mRecyclerView?.visibility = View.VISIBLE
        // tempSize is stored before any branch, so the layout listener sees this response's size.
        tempSize = listSize
        isLoading = false
        mRefreshLayout?.clearHeaderView()
        mRefreshLayout?.clearFooterView()
        mRefreshLayout?.isEnablePulling = true
        // The first load replaces the list and registers the layout listener. The second argument
        // of loadMoreFinish tells the list whether more pages remain.
        if (isFirstLoad) {
            isFirstLoad = false
            // Example: 7 items gives hasMore false, while 10 items gives true.
            if (tempSize < PAGE_SIZE) {
                mRecyclerView?.loadMoreFinish(false, false)
            } else {
                mRecyclerView?.loadMoreFinish(false, true)
            }
            mMoneyDetailDataList.clear()
            mMoneyDetailDataList.addAll(withdrawOrderDataList)
            mMoneyDetailAdapter?.setData(mMoneyDetailDataList)
            mRecyclerView?.viewTreeObserver?.addOnGlobalLayoutListener(onGlobalLayoutListener)
        } else {
            if (isRefresh) {
                // A refresh replaces the list; a load-more appends to it.
                mMoneyDetailDataList.clear()
            }
            if (tempSize < PAGE_SIZE) {
                mRecyclerView?.loadMoreFinish(false, false)
                // The footer is removed before it is added, so it is attached once even if several
                // short pages arrive.
                footerView?.let {
                    mRecyclerView?.run {
                        removeFooterView(it)
                        addFooterView(it)
                    }
                }
            } else {
                mRecyclerView?.loadMoreFinish(false, true)
            }
            mMoneyDetailDataList.addAll(withdrawOrderDataList)
            mMoneyDetailAdapter?.setData(mMoneyDetailDataList)
        }
    }

    /**
     * pageNum is not rolled back here, so an empty load-more leaves it on the empty page.
     */
    override fun showMoneyDetailEmpty(isRefresh: Boolean) {
        isLoading = false
        mRefreshLayout?.clearHeaderView()
        mRefreshLayout?.clearFooterView()
        mEmptyLayout?.hide()
        // An empty first response shows the full-screen empty state and disables pulling, since
        // there is no list to refresh.
        if (isFirstLoad) {
            isFirstLoad = false
            mRefreshLayout?.isEnablePulling = false
            mRecyclerView?.loadMoreFinish(true, false)
            mEmptyLayout?.showEmpty(
                R.string.money_detailed_no_record,
                R.drawable.ic_no_record_icon,
                true,
                false
            )
            mEmptyLayout?.visibility = View.VISIBLE
            mRecyclerView?.visibility = View.GONE
        } else {
            mRefreshLayout?.isEnablePulling = true
            mEmptyLayout?.visibility = View.GONE
            mRecyclerView?.visibility = View.VISIBLE
            // An empty refresh still leaves load-more enabled. An empty load-more marks the end of
            // the list and shows the footer.
            if (isRefresh) {
                mRecyclerView?.loadMoreFinish(true, true)
            } else {
                mRecyclerView?.run {
                    loadMoreFinish(true, false)
                    footerView?.let {
                        removeFooterView(it)
                        addFooterView(it)
                    }
                }
            }
        }
    }

    override fun showMoneyDetailError(isRefresh: Boolean, error: String?) {
        if (!TextUtils.isEmpty(error)) {
            ToastUtil.showToast(error)
        }
        mEmptyLayout?.hide()
        // Undoes the increment from requestData. Example: page 3 fails, pageNum returns to 2, and
        // the next load-more asks for page 3 again.
        if (!isRefresh) {
            pageNum--
        }
        isLoading = false
        mRefreshLayout?.clearHeaderView()
        mRefreshLayout?.clearFooterView()
        // A failed first load replaces the list with a full-screen error and a refresh button.
        // Later failures keep the existing list visible.
        if (isFirstLoad) {
            isFirstLoad = false
            mRefreshLayout?.isEnablePulling = false
            mEmptyLayout?.showError(
                getString(R.string.fetch_data_error),
                R.drawable.xa_state_error,
                ContextCompat.getColor(this, R.color.color_80212121),
                R.drawable.shape_empty_view_refresh_bg,
                getString(R.string.refresh), errorClickListener
            )
            mEmptyLayout?.visibility = View.VISIBLE
            mRecyclerView?.visibility = View.GONE
        } else {
            mRefreshLayout?.isEnablePulling = true
            mEmptyLayout?.visibility = View.GONE
            mRecyclerView?.visibility = View.VISIBLE
        }
        // Every error leaves load-more enabled, so scrolling to the bottom tries again.
        mRecyclerView?.loadMoreFinish(true, true)
    }

}
