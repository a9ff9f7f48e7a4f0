/*
 * Shows a row of news-feed tab names from a list the adapter owns, each bound by
 * NewsFeedTabNameHolder. The holder receives its position, the total count and its model, and the
 * click listener is handed over again on every bind. Data is replaced or appended through
 * setDataList and addDataList, and both redraw the whole list.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.video.FirstModule.TopicPage.holder.NewsFeedTabNameHolder;
import com.ixsatro.mobile.video.FirstModule.TopicPage.listener.OnNewsFeedTabItemClickListener;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicNewsFeedTabModel;
import com.ixsatro.mobile.video.R;

import java.util.ArrayList;
import java.util.List;

public class NewsFeedTabNameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Never null; the adapter owns this list and fills it only by copying from callers' lists.
     */
    private List<TYTopicNewsFeedTabModel> mDataList;
    private OnNewsFeedTabItemClickListener mOnNewsFeedTabItemClickListener;

    /**
     * The passed list is copied, so later setDataList calls leave the caller's own list untouched;
     * a null argument makes the constructor throw.
     */
    public NewsFeedTabNameAdapter(List<TYTopicNewsFeedTabModel> dataList) {
        this.mDataList = new ArrayList<>();
        this.mDataList.addAll(dataList);
    }

    /**
     * Starts empty; rows appear only after setDataList or addDataList.
     */
    public NewsFeedTabNameAdapter() {
        this.mDataList = new ArrayList<>();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NewsFeedTabNameHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_feed_title_tab_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The listener is reassigned on each bind, so a listener set later reaches a holder the
        // next time it is bound; it may still be null.
        if (holder instanceof NewsFeedTabNameHolder) {
            ((NewsFeedTabNameHolder) holder).bindData(position, getItemCount(), mDataList.get(position));
            ((NewsFeedTabNameHolder) holder).setOnNewsFeedTabItemClickListener(mOnNewsFeedTabItemClickListener);
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * A null list is ignored and keeps the current tabs; an empty list clears them. The redraw
     * comes from addDataList.
     */
    public void setDataList(List<TYTopicNewsFeedTabModel> dataList) {
        if (dataList != null) {
            mDataList.clear();
            addDataList(dataList);
        }
    }

    /**
     * Appends to the end and redraws all rows; for example, 3 existing tabs plus 2 new ones give
     * 5.
     */
    public void addDataList(List<TYTopicNewsFeedTabModel> dataList) {
        if (dataList != null) {
            mDataList.addAll(dataList);
            notifyDataSetChanged();
        }
    }


    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes whenever the list is replaced or shifted.
        return position;
    }

    public void setOnNewsFeedTabItemClickListener(OnNewsFeedTabItemClickListener onNewsFeedTabItemClickListener) {
        this.mOnNewsFeedTabItemClickListener = onNewsFeedTabItemClickListener;
    }

}
