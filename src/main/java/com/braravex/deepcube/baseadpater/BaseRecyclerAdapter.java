/*
 * Adapts a list of beans to a RecyclerView and can add up to three extra rows around it: a header
 * at position 0, a footer right after the beans, and a load-more row after that. getItemCount adds
 * one row for each extra view that is set. getItemViewType maps each position to a reserved type,
 * or, for bean rows, to the position itself. onCreateViewHolder and onBindViewHolder then either
 * wrap the stored extra view or hand the row to the subclass through onCreateView and onBindData.
 * Extra rows are made full span when the RecyclerView given to setRecyclerView uses a staggered
 * grid, and clicks on bean rows go to the listener set by setOnItemClickListener.
 */
package com.braravex.deepcube.baseadpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.braravex.commonlib.util.DeviceUtil;
import com.braravex.deepcube.listener.OnItemClickListener;

import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter {
    /**
     * Backing list read by the count, type and click lookups; it must not be null, since
     * getItemCount calls size() on it.
     */
    protected List<T> mBeans;
    protected LayoutInflater mLayoutInflater;
    protected Context mContext;

    /**
     * Each of these is optional and a null view adds no row; the one stored instance is used as
     * the item view of its row.
     */
    protected View headerView, footerView, loadMoreView;

    private RecyclerView mRecyclerView;
    /**
     * Reserved view types for the three extra rows, returned by getItemViewType in place of a
     * position.
     */
    public static final int ITEM_HEADER = 9001;

    public static final int ITEM_FOOTER = 9002;

    public static final int ITEM_LOADMORE = 9003;

    private OnItemClickListener mOnItemClickListener;

    /**
     * Leaves all three extra views null, so only bean rows show until a setter or another
     * constructor supplies one.
     */
    public BaseRecyclerAdapter(Context context, List<T> list) {
        this.mBeans = list;
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public BaseRecyclerAdapter(View moreView, Context context, List<T> list) {
        this.loadMoreView = moreView;
        this.mContext = context;
        this.mBeans = list;
        mLayoutInflater = LayoutInflater.from(mContext);
    }


    public BaseRecyclerAdapter(List<T> mBeans, Context mContext, View loadMoreView, View footerView, View headerView) {
        this.mBeans = mBeans;
        this.mContext = mContext;
        this.loadMoreView = loadMoreView;
        this.footerView = footerView;
        this.headerView = headerView;
        mLayoutInflater = LayoutInflater.from(mContext);

    }

    /**
     * Only read in onBindViewHolder to detect a StaggeredGridLayoutManager; without it the extra
     * rows get plain RecyclerView params.
     */
    public void setRecyclerView(RecyclerView recyclerView) {
        this.mRecyclerView = recyclerView;
    }

    /**
     * These setters only store the view; nothing here notifies the adapter that the row count
     * changed.
     */
    public void setLoadMoreView(View loadMoreView) {
        this.loadMoreView = loadMoreView;
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    @Override
    public int getItemViewType(int position) {
        // Checks run header, footer, load-more. Example with all three views and 3 beans: 0 is the
        // header, 1 to 3 are beans, 4 is the footer (1 + 3) and 5 is load-more (1 + 1 + 3).
        if (headerView != null && position == 0) {
            return ITEM_HEADER;
        }

        if (footerView != null && position == getHeaderCount() + mBeans.size()) {
            return ITEM_FOOTER;
        }

        if (loadMoreView != null && position == getHeaderCount() + getFootViewCount() + mBeans.size()) {
            return ITEM_LOADMORE;
        }

        // Bean rows use their adapter position as the view type, so onCreateView receives that
        // position value.
        return position;
    }

    public int getFootViewCount() {
        return footerView != null ? 1 : 0;
    }

    public int getHeaderCount() {
        return headerView != null ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_HEADER) {
            return new LoadHeaderViewHolder(headerView);
        } else if (viewType == ITEM_FOOTER) {
            return new LoadFooterViewHolder(footerView);
        } else if (viewType == ITEM_LOADMORE) {
            return new LoadMoreViewHolder(loadMoreView);
        }

        // Any type not reserved above is a bean row and is built by the subclass.
        return onCreateView(parent, viewType);
    }

    public abstract RecyclerView.ViewHolder onCreateView(ViewGroup parent, int viewType);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == ITEM_HEADER) {
            // Full span only applies when setRecyclerView was given a view using a staggered grid.
            // Otherwise generic params are used.
            // These fresh params replace whatever the view had.
            if (mRecyclerView != null && mRecyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setFullSpan(true);
                holder.itemView.setLayoutParams(layoutParams);
            } else {
                holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        } else if (type == ITEM_FOOTER) {
            // The footer gets the same span handling as the header.
            if (mRecyclerView != null && mRecyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setFullSpan(true);
                holder.itemView.setLayoutParams(layoutParams);
            } else {
                holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        } else if (type == ITEM_LOADMORE) {
            if (mRecyclerView != null && mRecyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                // Unlike the header and footer, the load-more row has a fixed height from
                // DeviceUtil.dip2px(mContext, 50.0F) instead of wrap_content.
                StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtil.dip2px(mContext, 50.0F));
                layoutParams.setFullSpan(true);
                holder.itemView.setLayoutParams(layoutParams);
            } else {
                holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtil.dip2px(mContext, 50.0F)));
            }
        } else {
            // The subclass gets the index into mBeans: with a header, adapter position 1 becomes
            // 0.
            onBindData(holder, position - getHeaderCount(), type);

            //Item的回调事件
            if (mOnItemClickListener != null) {
                // The adapter position is captured at bind time; on click the header count is
                // subtracted again to fetch the bean. The handler is only attached when a listener
                // was already set when the row was bound.
                final int p = position;
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener.setOnItemClickListener(BaseRecyclerAdapter.this, p, mBeans.get(p - getHeaderCount()));
                    }
                });
            }
        }
    }

    public abstract void onBindData(RecyclerView.ViewHolder holder, int position, int type);

    public View getLoadMoreView() {
        return loadMoreView;
    }

    @Override
    public int getItemCount() {
        // One row per non-null extra view plus one per bean; for example a header and a load-more
        // view with 5 beans give 7.
        int count = 0;
        if (headerView != null) {
            count += 1;
        }
        if (footerView != null) {
            count += 1;
        }
        if (loadMoreView != null) {
            count += 1;
        }
        return count + mBeans.size();
    }

    /**
     * The holder classes add nothing to ViewHolder; they only wrap the stored extra views.
     */
    class LoadHeaderViewHolder extends RecyclerView.ViewHolder {
        public LoadHeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    class LoadFooterViewHolder extends RecyclerView.ViewHolder {
        public LoadFooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    class LoadMoreViewHolder extends RecyclerView.ViewHolder {

        public LoadMoreViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Rows bound before this call get no click handler until they are bound again.
     */
    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.mOnItemClickListener = clickListener;

    }
}
