/*
 * Shows a paged, pull-to-refresh list of fans, either for the signed-in user or for another person
 * named by an intent extra. onCreate sets up the views, fills the presenter's sport and userId,
 * starts the first refresh, and then binds the refresh and load-more listeners. The presenter
 * reports back through the FansView callbacks below, which update the adapter, the empty layout
 * and the footer state. Each UI callback returns early once the activity is finishing.
 */
package com.ixsatro.mobile.video.fansmodule.view

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixsatro.mobile.common.config.SSPreference
import com.ixsatro.mobile.video.R
import com.ixsatro.mobile.video.activity.base.BaseMvpActivity
import com.ixsatro.mobile.video.fansmodule.FansAdapter
import com.ixsatro.mobile.video.fansmodule.presenter.FansPresenter
import com.ixsatro.mobile.video.utils.UploadUtil
import com.ixsatro.mobile.video.utils.Utils
import com.ixsatro.mobile.video.view.BaseRecyclerScrollListener
import com.ixsatro.mobile.video.view.EmptyLayout
import com.ixsatro.mobile.video.view.SuperSwipeRefreshLayout
import com.ixsatro.mobile.video.widget.SSTitleBar
import com.ixsatro.mobile.video.widget.divider.RecyclerViewDivider

class FansActivity : BaseMvpActivity<FansPresenter?>(), FansView {
    var mTitlerBar: SSTitleBar? = null
    var mRefreshLayout: SuperSwipeRefreshLayout? = null
    var mRvFansList: RecyclerView? = null
    var fansAdapter: FansAdapter? = null
    var mEmptyLayout: EmptyLayout? = null
    var userId: String? = ""//用户的数据
    var sportNo: String? = ""//其他人的数据
    var isRefresh: Boolean? = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fans)
        // Order matters here. initView uses mvpPresenter!! and finds the title bar that initData
        // sets text on. If initData ran first, the title call would be skipped on a null bar.
        initView()
        initData()
        bindListener()
    }

    private fun initView() {
        UploadUtil.getInstance().enterOriPageUpLoad("my.fans", "")
        mRefreshLayout = findViewById<View>(R.id.fans_list_view_refresh) as SuperSwipeRefreshLayout?
        Utils.initSwipeRefreshLayout(mRefreshLayout)
        val context: Context = this
        val mRvTaskHorizationLayoutManager = LinearLayoutManager(context)
        mRvTaskHorizationLayoutManager.orientation = LinearLayoutManager.VERTICAL
        mRvFansList = findViewById<View>(R.id.rv_user_fensi) as RecyclerView?
        mRvFansList?.layoutManager = mRvTaskHorizationLayoutManager
        mTitlerBar = findViewById<View>(R.id.fans_title_bar) as SSTitleBar?
        mEmptyLayout = findViewById<View>(R.id.fans_el_task) as EmptyLayout?
        val rvDividerBuilder = RecyclerViewDivider.Builder(context).setColor(resources.getColor(R.color.color_EDEFEF))
        rvDividerBuilder.setFirst(true)
        rvDividerBuilder.setSize(0.5f)
        rvDividerBuilder.setStyle(0)
        mRvFansList?.addItemDecoration(rvDividerBuilder.build())

        // The adapter receives the presenter's dataList object. refreshData below passes no new
        // list and only calls notifyDataSetChanged.
        fansAdapter = FansAdapter(context, mvpPresenter!!.dataList)
        mRvFansList?.adapter = fansAdapter
        mRvFansList?.addOnScrollListener(BaseRecyclerScrollListener())
    }

    private fun initData() {
        // An empty or missing isHeFollow extra means the signed-in user's fans, loaded by the
        // stored user id. Any other value is kept as sportNo, and userId stays empty. Without
        // extras, both stay empty and no title is set.
        if (intent != null && intent.extras != null) {
            val isHeFollow = intent?.extras?.getString("isHeFollow", "")
            if (TextUtils.isEmpty(isHeFollow)) {
                userId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID)
                mTitlerBar?.setTitleText("我的粉丝")
            } else {
                sportNo = isHeFollow
                mTitlerBar?.setTitleText("ta的粉丝")
            }
        }
        mEmptyLayout?.showLoading()
        // The presenter reads these fields when it builds the request URL, so they must be set
        // before refreshData.
        mvpPresenter?.sport = sportNo
        mvpPresenter?.userId = userId
        mvpPresenter?.refreshData()
    }

    private fun bindListener() {
        mRefreshLayout?.setOnPullRefreshListener(object : SuperSwipeRefreshLayout.OnPullRefreshListenerAdapter() {
            override fun onRefresh() {
                super.onRefresh()
                // Pull-to-refresh undoes what loadMoreEnd did: it clears the adapter's no-more
                // flag and re-enables load-more.
                fansAdapter?.setNoMore(false)
                mvpPresenter?.refreshData()
                mRefreshLayout?.setIsEnableLoadMore(true)
            }
        })
        mRefreshLayout?.setOnPushLoadMoreListener(object : SuperSwipeRefreshLayout.OnPushLoadMoreListenerAdapter() {
            override fun onLoadMore() {
                super.onLoadMore()
                // When the presenter reports no further pages, the footer is closed instead of
                // sending a request.
                if (mvpPresenter != null && mvpPresenter!!.isCanLoadMore) {
                    mvpPresenter?.loadMoreData()
                } else {
                    loadMoreEnd(false)
                }
            }
        })
        initRefreshView(mRefreshLayout, mEmptyLayout)
    }

    override fun createPresenter(): FansPresenter {
        return FansPresenter(this)
    }

    override fun showEmpty() {
        // Presenter callbacks can arrive after the user leaves, so a finishing activity skips the
        // UI work.
        if (isFinishing) {
            return
        }
        mEmptyLayout!!.showEmpty(R.string.integral_null, R.drawable.data_rank_empty, true)
    }

    override fun refreshData() {
        if (isFinishing) {
            return
        }
        fansAdapter!!.notifyDataSetChanged()
    }

    override fun loadMoreEnd(isRefresh: Boolean) {
        if (isFinishing) {
            return
        }
        fansAdapter?.setNoMore(true)
        mRefreshLayout!!.clearFooterView()
        mRefreshLayout!!.setIsEnableLoadMore(false)
    }

    override fun retryLoading() {
        mvpPresenter!!.refreshData()
    }
}
