/*
 * Wraps a PESuperSwipeRefreshLayout, giving it an inflated header (Lottie refresh animation and
 * tip text) and footer (end-of-list text and load-more animation). It also toggles their
 * visibility around refresh and load-more callbacks. Each constructor stores the layout and calls
 * init, which builds only the views its flags enable. Caller listeners are wrapped so the adapter
 * can show or hide views before delegating. clearHeader and clearFooter end a refresh or load.
 * clearFooter(false) detaches load-more, and the next pull refresh reattaches the last load-more
 * listener.
 */
package com.ixsatro.ui.widget

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import com.ixsatro.ui.lib.R

class PESwipeRefreshAdapter {
    private val swipeRefreshLayout: PESuperSwipeRefreshLayout

    private var mLoadingLayout: LinearLayout? = null
    private var footerTextView: TextView? = null
    private var loading_tip_tv: TextView? = null
    private var mRefreshPb: LottieAnimationView? = null
    private var mLoadMorePb: LottieAnimationView? = null
    /**
     * Set to false when clearFooter(false) reports that no more data remains; the next pull
     * refresh sets it back to true.
     */
    private var mCanLoadMore = true
    /**
     * Holds the last listener given to setOnPushLoadMoreListener, so it can be wrapped again after
     * clearFooter(false) has removed it from the layout.
     */
    private var loadMoreListener: PESuperSwipeRefreshLayout.OnPushLoadMoreListener? = null
    /**
     * Default footer text, replaced by any footerText passed to a constructor and shown once
     * clearFooter reports no more data.
     */
    private var mFooterText: String = "人家是有底线的~"

    constructor(mSuperSwipeRefreshLayout: PESuperSwipeRefreshLayout, showHeader: Boolean, showFooter: Boolean) {
        swipeRefreshLayout = mSuperSwipeRefreshLayout
        init(showHeader, showFooter, 0)
    }

    constructor(
        mSuperSwipeRefreshLayout: PESuperSwipeRefreshLayout,
        showHeader: Boolean,
        showFooter: Boolean,
        refreshTextColor: Int
    ) {
        swipeRefreshLayout = mSuperSwipeRefreshLayout
        init(showHeader, showFooter, refreshTextColor)
    }

    constructor(
        mSuperSwipeRefreshLayout: PESuperSwipeRefreshLayout,
        showHeader: Boolean,
        showFooter: Boolean,
        refreshTextColor: Int,
        footerText: String
    ) {
        swipeRefreshLayout = mSuperSwipeRefreshLayout
        init(showHeader, showFooter, refreshTextColor, footerText)
    }

    constructor(
        mSuperSwipeRefreshLayout: PESuperSwipeRefreshLayout,
        showHeader: Boolean,
        showFooter: Boolean,
        footerText: String
    ) {
        swipeRefreshLayout = mSuperSwipeRefreshLayout
        init(showHeader, showFooter, 0, footerText)
    }

    /**
     * footerText defaults to the current mFooterText, so constructors without it keep the built-in
     * text. With showHeader false the header is disabled instead of being given a view, so
     * mLoadingLayout and mRefreshPb stay null.
     */
    private fun init(showHeader: Boolean, showFooter: Boolean, refreshTextColor: Int, footerText: String = mFooterText) {
        mFooterText = footerText
        swipeRefreshLayout.setHeaderViewBackgroundColor(0xFFFFFF)
        swipeRefreshLayout.setEnableRefreshing(showHeader)
        swipeRefreshLayout.setEnableLoadMore(showFooter)

        if (showHeader) {
            swipeRefreshLayout.setHeaderView(createHeaderView(refreshTextColor))
        }else {
            swipeRefreshLayout.setEnableHeader(showHeader)
        }

        if (showFooter) {
            swipeRefreshLayout.setFooterView(createFooterView())
        }

        swipeRefreshLayout.setTargetScrollWithLayout(true)
    }

    fun setOnPullRefreshListener(listener: PESuperSwipeRefreshLayout.OnPullRefreshListener){
        swipeRefreshLayout.setOnPullRefreshListener(object : PESuperSwipeRefreshLayout.OnPullRefreshListener {
            override fun onRefresh() {
                // Precondition: the header was created (showHeader true), since mLoadingLayout is
                // only assigned in createHeaderView.
                mLoadingLayout!!.visibility = View.VISIBLE
                listener.onRefresh()
                // Runs only after clearFooter(false) has detached load-more. The refresh restores
                // it by resetting the flag, hiding the animation and wrapping the saved listener
                // again.
                if (!mCanLoadMore && loadMoreListener != null) {
                    mCanLoadMore = true
                    mLoadMorePb?.visibility = View.GONE
                    if (loadMoreListener != null) this@PESwipeRefreshAdapter.setOnPushLoadMoreListener(this@PESwipeRefreshAdapter.loadMoreListener!!)
                }
            }

            override fun onPullDistance(distance: Int) {
                mLoadingLayout!!.visibility = View.VISIBLE
                listener.onPullDistance(distance)
            }

            override fun onPullEnable(enable: Boolean) {
                listener.onPullEnable(enable)
            }
        })
    }

    fun setOnPushLoadMoreListener(listener: PESuperSwipeRefreshLayout.OnPushLoadMoreListener) {
        loadMoreListener = listener
        swipeRefreshLayout.setOnPushLoadMoreListener(object : PESuperSwipeRefreshLayout.OnPushLoadMoreListener {
            override fun onLoadMore() {
                // Precondition: the footer was created (showFooter true). The end text is hidden
                // while the load-more animation plays.
                footerTextView!!.visibility = View.GONE
                mLoadMorePb?.visibility = View.VISIBLE
                listener.onLoadMore()
            }

            override fun onPushEnable(enable: Boolean) {
                // Unlike onLoadMore, this tolerates a missing footer; the animation call is
                // null-safe too.
                if (footerTextView != null) {
                    footerTextView!!.visibility = View.GONE
                }
                mLoadMorePb?.visibility = View.VISIBLE
                listener.onPushEnable(enable)
            }

            override fun onPushDistance(distance: Int) {
                listener.onPushDistance(distance)
            }

        })
    }

    fun setFirstRefresh(){
        swipeRefreshLayout.setFirstRefreshing(true, true)
    }

    fun clearHeader(){
        mLoadingLayout!!.visibility = View.GONE
        // Posted, so setRefreshing(false) runs from the view's message queue after the current
        // callback has returned.
        swipeRefreshLayout.post { swipeRefreshLayout.setRefreshing(false) }
    }

    /**
     * 清除尾部
     * @param canLoadMore 是否可加载更多
     */
    fun clearFooter(canLoadMore: Boolean) {
        if (mLoadMorePb != null) {
            mLoadMorePb!!.visibility = View.GONE
        }
        mCanLoadMore = canLoadMore
        // Ends the layout's load-more state in both cases. With canLoadMore true, the footer stays
        // ready for the next push.
        swipeRefreshLayout.setLoadMore(false)
        if (!mCanLoadMore) {
            if (mLoadMorePb != null) {
                mLoadMorePb!!.visibility = View.GONE
            }
            // Precondition: the footer exists, because footerTextView is only assigned in
            // createFooterView.
            footerTextView!!.visibility = View.VISIBLE
            footerTextView!!.text = mFooterText
            // Removing the layout's listener stops further load-more pushes, while
            // loadMoreListener keeps the caller's listener for the next pull refresh.
            swipeRefreshLayout.setOnPushLoadMoreListener(null)
        }
    }

    private fun createHeaderView(refreshTextColor: Int): View {
        // Inflated with a null parent, so the root's XML layout params are not attached at this
        // point.
        val headerView = LayoutInflater.from(swipeRefreshLayout.context).inflate(R.layout.pe_ixsatro_refresh_layout_header, null)

        loading_tip_tv = headerView.findViewById(R.id.loading_tip_tv)
        // A color of 0 keeps the layout's own text color. Callers pass a color resource id, so it
        // is resolved to its color before it is applied.
        if (refreshTextColor != 0 && loading_tip_tv != null){
            loading_tip_tv?.setTextColor(ContextCompat.getColor(swipeRefreshLayout.context, refreshTextColor))
        }
        mLoadingLayout = headerView.findViewById(R.id.loading_layout)
        mRefreshPb = headerView.findViewById(R.id.refresh_pb)


        return headerView
    }

    private fun createFooterView(): View {
        val footerView = LayoutInflater.from(swipeRefreshLayout.context).inflate(R.layout.pe_ixsatro_refresh_layout_footer, null)
        footerTextView = footerView.findViewById(R.id.footer_text_view)
        // The text is set when the footer is created, so the end message is ready before
        // clearFooter(false) makes it visible.
        footerTextView!!.text = mFooterText
        mLoadMorePb = footerView.findViewById(R.id.load_more_pb)

        return footerView
    }

    /**
     * Changes only the enabled state; no header view is created or removed here.
     */
    fun setEnableRefreshing(enable: Boolean) {
        swipeRefreshLayout.setEnableRefreshing(enable)
    }

}
