/*
 * Footer row for a SwipeRecyclerView list that shows load-more state. The list calls onLoading,
 * onWaitToLoadMore, onLoadFinish or onLoadError, and each one sets the row's visibility and
 * switches between the progress view and the message text from the inflated binding.
 * onWaitToLoadMore stores the listener that a tap on the row later calls through onClick. The row
 * starts GONE and takes no space until a callback shows it.
 */
package com.ixsatro.businessui.lib.components.loadmore;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixsatro.businessui.lib.R;
import com.ixsatro.businessui.lib.databinding.PeLayoutFooterLoadmoreBinding;
import com.ixsatro.ui.recyclerview.ex.SwipeRecyclerView;

public class PELoadMoreView extends LinearLayout implements SwipeRecyclerView.LoadMoreView, View.OnClickListener {

    private final PeLayoutFooterLoadmoreBinding mBinding;

    private SwipeRecyclerView.LoadMoreListener mLoadMoreListener;

    public PELoadMoreView(Context context) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setGravity(Gravity.CENTER);
        setVisibility(GONE);
        //设置高度
        setMinimumHeight((int) (60 * getResources().getDisplayMetrics().density + 0.5));
        // Inflates with attachToRoot true, so the returned view is this layout itself and the
        // binding looks up its children through it.
        View view = LayoutInflater.from(context).inflate(R.layout.pe_layout_footer_loadmore, this, true);
        mBinding = PeLayoutFooterLoadmoreBinding.bind(view);
        // The whole row is the tap target, not only the message text.
        setOnClickListener(this);
    }

    @Override
    public void onLoading() {
        setVisibility(View.VISIBLE);
        mBinding.pvLoadMoreProgress.setVisibility(VISIBLE);
        mBinding.tvLoadMoreMsg.setVisibility(GONE);
    }


    @Override
    public void onLoadFinish(boolean dataEmpty, boolean hasMore) {
        if (hasMore) {
            // INVISIBLE rather than GONE keeps the row's height reserved while more pages remain.
            setVisibility(View.INVISIBLE);
        } else {
            setVisibility(View.VISIBLE);
            // With no further pages, dataEmpty picks between the empty-list message and the
            // end-of-list message.
            if (dataEmpty) {
                mBinding.pvLoadMoreProgress.setVisibility(GONE);
                mBinding.tvLoadMoreMsg.setVisibility(VISIBLE);
                mBinding.tvLoadMoreMsg.setText("暂时没有数据");
            } else {
                mBinding.pvLoadMoreProgress.setVisibility(GONE);
                mBinding.tvLoadMoreMsg.setVisibility(VISIBLE);
                mBinding.tvLoadMoreMsg.setText("没有更多数据啦");
            }
        }
    }

    @Override
    public void onWaitToLoadMore(SwipeRecyclerView.LoadMoreListener loadMoreListener) {
        // The listener is kept after this call, because the other callbacks do not clear it, so a
        // tap in any later state still calls onLoadMore.
        this.mLoadMoreListener = loadMoreListener;

        setVisibility(View.VISIBLE);
        mBinding.pvLoadMoreProgress.setVisibility(GONE);
        mBinding.tvLoadMoreMsg.setVisibility(VISIBLE);
        mBinding.tvLoadMoreMsg.setText("点我加载更多");
    }

    @Override
    public void onLoadError(int errorCode, String errorMessage) {

        setVisibility(View.VISIBLE);
        mBinding.pvLoadMoreProgress.setVisibility(GONE);
        mBinding.tvLoadMoreMsg.setVisibility(VISIBLE);
        // Shows the caller's message text in place of the progress view.
        mBinding.tvLoadMoreMsg.setText(errorMessage);
    }

    @Override
    public void onClick(View v) {
        // The listener is set only in onWaitToLoadMore, so before that call a tap does nothing.
        if (null != mLoadMoreListener) {
            mLoadMoreListener.onLoadMore();
        }
    }
}
