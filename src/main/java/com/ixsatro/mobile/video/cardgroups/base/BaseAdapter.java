package com.ixsatro.mobile.video.cardgroups.base;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Adapter of the card-group lists: the items and the context for its BaseViewHolders.
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    protected List<T> mList;
    protected Context mContext;

    public BaseAdapter(List<T> list, Context context) {
        // The list is kept, not copied, so later changes to it show once the adapter is notified.
        this.mList = list;
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return mList == null ? 0 : mList.size();
    }
}
