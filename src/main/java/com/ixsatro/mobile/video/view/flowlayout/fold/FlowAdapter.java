package com.ixsatro.mobile.video.view.flowlayout.fold;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes and binds the item views of a FlowListView.
 */
public abstract class FlowAdapter<T> {

    /**
     * The adapter owns this list: setNewData copies the items, so later edits to the caller's list
     * are not seen.
     */
    private final List<T> data = new ArrayList<>();
    private OnDataChangedListener onDataChangedListener;

    interface OnDataChangedListener {
        void onChanged();
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        this.onDataChangedListener = listener;
    }

    public abstract View getView(ViewGroup parent, T item, int position);

    public abstract void initView(View view, T item, int position);

    public void setNewData(List<T> list) {
        data.clear();
        // A null list clears the data.
        if (list != null) {
            data.addAll(list);
        }
        notifyDataChanged();
    }

    public List<T> getData() {
        // This is the live list; after changing it, call notifyDataChanged to rebuild the views.
        return data;
    }

    public int getCount() {
        return data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public void notifyDataChanged() {
        if (onDataChangedListener != null) {
            onDataChangedListener.onChanged();
        }
    }
}
