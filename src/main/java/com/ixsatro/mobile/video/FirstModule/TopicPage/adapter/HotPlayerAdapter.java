/*
 * Shows TYTopicHotPlayerContentModel items in a RecyclerView through HotPlayerHolder, and declares
 * the callback interface used for item taps. The adapter owns a final list that is only cleared
 * and refilled. It passes one shared listener to every holder at bind time.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.video.FirstModule.TopicPage.holder.HotPlayerHolder;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicHotPlayerContentModel;
import com.ixsatro.mobile.video.R;

import java.util.ArrayList;
import java.util.List;

public class HotPlayerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<TYTopicHotPlayerContentModel> mDataList = new ArrayList<>();
    private OnHotPlayerItemClickListener mOnHotPlayerItemClickListener;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HotPlayerHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_hot_player_content_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The listener is set on every bind, after the data, so a recycled holder always carries
        // the listener that is current.
        if (holder instanceof HotPlayerHolder) {
            ((HotPlayerHolder) holder).bindData(position, getItemCount(), mDataList.get(position));
            ((HotPlayerHolder) holder).setOnHotPlayerItemClickListener(mOnHotPlayerItemClickListener);
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * A null list leaves the current items in place. Otherwise the list is cleared and the new
     * items are appended, which notifies once.
     */
    public void setDataList(List<TYTopicHotPlayerContentModel> dataList) {
        if (dataList != null) {
            mDataList.clear();
            addDataList(dataList);
        }
    }

    public void addDataList(List<TYTopicHotPlayerContentModel> dataList) {
        if (dataList != null) {
            this.mDataList.addAll(dataList);
            notifyDataSetChanged();
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setOnHotPlayerItemClickListener(OnHotPlayerItemClickListener onHotPlayerItemClickListener) {
        mOnHotPlayerItemClickListener = onHotPlayerItemClickListener;
    }

    /**
     * Returns the adapter's own list, not a copy. Changes made through it are shown only after a
     * notify call.
     */
    public List<TYTopicHotPlayerContentModel> getDataList() {
        return mDataList;
    }

    public interface OnHotPlayerItemClickListener {
        void onHotPlayerItemClickListener(int itemViewType, int itemCount, TYTopicHotPlayerContentModel data);
    }
}
