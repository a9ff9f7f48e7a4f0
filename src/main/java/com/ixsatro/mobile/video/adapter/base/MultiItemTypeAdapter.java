package com.ixsatro.mobile.video.adapter.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A list whose rows come in several types: each ItemViewDelegate, registered under a view type,
 * says which items it draws (isForViewType), its layout and how to bind a row.
 */
public class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }

    protected Context mContext;
    protected List<T> mDatas;
    protected OnItemClickListener mOnItemClickListener;
    /**
     * Keyed by view type. SparseArray iterates keys in ascending order, so when several delegates
     * match an item, the lowest view type wins.
     */
    private final SparseArray<ItemViewDelegate<T>> delegates = new SparseArray<>();

    public MultiItemTypeAdapter(Context context, List<T> datas) {
        this.mContext = context;
        // The list is kept, not copied, and may be null; getItemCount then gives 0.
        this.mDatas = datas;
    }

    public MultiItemTypeAdapter<T> addItemViewDelegate(ItemViewDelegate<T> delegate) {
        // The view type is the current count: 0, 1, 2 in order. After an explicit type 1, the next
        // automatic one is also 1 and throws.
        return addItemViewDelegate(delegates.size(), delegate);
    }

    public MultiItemTypeAdapter<T> addItemViewDelegate(int viewType, ItemViewDelegate<T> delegate) {
        // Each view type takes one delegate only.
        if (delegates.get(viewType) != null) {
            throw new IllegalArgumentException("An ItemViewDelegate is already registered for the viewType = " + viewType);
        }
        delegates.put(viewType, delegate);
        return this;
    }

    protected boolean useItemViewDelegateManager() {
        return delegates.size() > 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (!useItemViewDelegateManager()) {
            // With no delegates, RecyclerView's default type 0 is returned.
            return super.getItemViewType(position);
        }
        T item = mDatas.get(position);
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.valueAt(i).isForViewType(item, position)) {
                return delegates.keyAt(i);
            }
        }
        // Every item must be claimed by some delegate, or this throws while the list is laid out.
        throw new IllegalArgumentException("No ItemViewDelegate added that matches position=" + position + " in data source");
    }

    /** The delegate that draws the item at position (by its view type); null if none is registered for it. */
    public ItemViewDelegate<T> getItemViewDelegate(int position) {
        return delegates.get(getItemViewType(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type returned by getItemViewType must have a delegate here; an unregistered one
        // gives null.
        ItemViewDelegate<T> delegate = delegates.get(viewType);
        ViewHolder holder = ViewHolder.createViewHolder(mContext, parent, delegate.getItemViewLayoutId());
        // The hook runs before the click listeners are set.
        onViewHolderCreated(holder, holder.getConvertView());
        setListener(holder);
        return holder;
    }

    /** A hook for subclasses once a row's views exist. */
    public void onViewHolderCreated(ViewHolder holder, View itemView) {
    }

    protected boolean isEnabled(int viewType) {
        return true;
    }

    protected void setListener(final ViewHolder viewHolder) {
        // For types where isEnabled is false, no click or long-click listener is set.
        if (!isEnabled(viewHolder.getItemViewType())) {
            return;
        }
        viewHolder.getConvertView().setOnClickListener(v -> {
            // The position is read at tap time; NO_POSITION, as while a row is being removed,
            // ignores the tap.
            int position = viewHolder.getAdapterPosition();
            if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                mOnItemClickListener.onItemClick(v, viewHolder, position);
            }
        });
        viewHolder.getConvertView().setOnLongClickListener(v -> {
            int position = viewHolder.getAdapterPosition();
            // The long click is consumed only when a listener exists and returns true.
            return mOnItemClickListener != null && position != RecyclerView.NO_POSITION
                    && mOnItemClickListener.onItemLongClick(v, viewHolder, position);
        });
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        convert(holder, mDatas.get(position));
    }

    public void convert(ViewHolder holder, T t) {
        // Falls back to the layout position while the adapter position is unknown, as during a
        // pending data change.
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            position = holder.getLayoutPosition();
        }
        ItemViewDelegate<T> delegate = delegates.get(holder.getItemViewType());
        // With no delegate for the holder's type, the row is left unbound.
        if (delegate != null) {
            delegate.convert(holder, t, position);
        }
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    /** Shows these items instead of the current ones. */
    public void refreshData(List<T> items) {
        // Passing getDatas() itself is allowed: the clear is skipped and only the refresh runs.
        // With a null list from construction, the items are not kept.
        if (mDatas != null && items != mDatas) {
            mDatas.clear();
            if (items != null) {
                mDatas.addAll(items);
            }
        }
        notifyDataSetChanged();
    }

    /** Empties the list (the caller's list that it shows). */
    public void clearData() {
        if (mDatas != null) {
            // This empties the caller's own list, since it was never copied.
            mDatas.clear();
        }
        notifyDataSetChanged();
    }

    public List<T> getDatas() {
        return mDatas;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}
