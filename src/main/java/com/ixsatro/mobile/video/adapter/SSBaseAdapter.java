package com.ixsatro.mobile.video.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list that it owns (mList), with the list operations that pages
 * use to refresh, page and edit it; each change is shown at once.
 */
public abstract class SSBaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected List<T> mList;
    protected Context mContext;

    public SSBaseAdapter(List<T> list, Context context) {
        this.mList = list == null ? new ArrayList<>() : list;
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public List<T> getData() {
        return mList;
    }

    /** Replaces the items. */
    public void resetData(List<T> list) {
        List<T> items = list == null ? null : new ArrayList<>(list);
        mList.clear();
        if (items != null) {
            mList.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void reload(List<T> list) {
        resetData(list);
    }

    /** Appends a page of items. */
    public void addMoreData(List<T> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        int start = mList.size();
        mList.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public void addItem(int position, T item) {
        mList.add(position, item);
        notifyItemInserted(position);
    }

    public void clearData() {
        mList.clear();
        notifyDataSetChanged();
    }
}
