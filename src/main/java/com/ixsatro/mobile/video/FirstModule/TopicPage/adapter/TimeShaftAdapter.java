/*
 * Shows TYTopicTimeShaftContentModel items in a RecyclerView, drawing each one in one of two
 * layouts chosen by the item's show style. getItemViewType reads the style. onCreateViewHolder
 * turns it into a horizontal holder, a vertical holder or an empty placeholder. onBindViewHolder
 * gives the real holders the position, the total count, the item and the shared click listener.
 * Data enters only through setDataList and addDataList, and both end in a full
 * notifyDataSetChanged.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.video.FirstModule.TopicPage.holder.TimeShaftHorHolder;
import com.ixsatro.mobile.video.FirstModule.TopicPage.holder.TimeShaftVerHolder;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicTimeShaftContentModel;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.view.EmptyViewHolder;

import java.util.ArrayList;
import java.util.List;

public class TimeShaftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<TYTopicTimeShaftContentModel> mDataList = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 2: horizontal style, 1: vertical style
        if (viewType == 2) {
            return new TimeShaftHorHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_time_shaft_item_hor_layout, parent, false));
        } else if (viewType == 1) {
            return new TimeShaftVerHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_time_shaft_item_ver_layout, parent, false));
        }
        // Any style other than 1 or 2, such as 0 or 3, ends up here as a bare View.
        // onBindViewHolder then skips it because it matches neither holder type.
        return new EmptyViewHolder(new View(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TYTopicTimeShaftContentModel itemData = mDataList.get(position);
        if (holder instanceof TimeShaftHorHolder) {
            TimeShaftHorHolder timeShaftHorHolder = (TimeShaftHorHolder) holder;
            timeShaftHorHolder.bindData(position, getItemCount(), itemData);
            // The listener is handed over on every bind, so a listener set later through
            // setOnTimeShaftItemClickListener reaches a holder only when that holder is next
            // bound.
            timeShaftHorHolder.setOnTimeShaftItemClickListener(mOnTimeShaftItemClickListener);
        } else if (holder instanceof TimeShaftVerHolder) {
            TimeShaftVerHolder timeShaftVerHolder = (TimeShaftVerHolder) holder;
            timeShaftVerHolder.bindData(position, getItemCount(), itemData);
            timeShaftVerHolder.setOnTimeShaftItemClickListener(mOnTimeShaftItemClickListener);
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        TYTopicTimeShaftContentModel itemData = mDataList.get(position);
        return itemData.getShowStyle();
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an item's id shifts whenever items ahead of it are added or
        // removed.
        return position;
    }

    private OnTimeShaftItemClickListener mOnTimeShaftItemClickListener;

    public void setOnTimeShaftItemClickListener(OnTimeShaftItemClickListener onTimeShaftItemClickListener) {
        mOnTimeShaftItemClickListener = onTimeShaftItemClickListener;
    }

    public void setDataList(List<TYTopicTimeShaftContentModel> dataList) {
        if (dataList == null) {
            return;
        }
        // A null list returns early and keeps the current items. An empty list clears them and
        // still notifies, which leaves the view empty.
        mDataList.clear();
        addDataList(dataList);
    }

    public void addDataList(List<TYTopicTimeShaftContentModel> dataList) {
        if (dataList == null) {
            return;
        }
        mDataList.addAll(dataList);
        // Each call redraws every row, not just the appended range.
        notifyDataSetChanged();
    }

    public interface OnTimeShaftItemClickListener {
        void onTimeShaftHorItemClickListener(int position, int itemCount, TYTopicTimeShaftContentModel itemData);

        void onTimeShaftVerItemClickListener(int position, int itemCount, TYTopicTimeShaftContentModel itemData);
    }
}
