/*
 * Lists scorer ranking rows, one TopicScorerHolder per TYTopicScorerEntity, with a single view
 * type. setDataList replaces the contents and addDataList appends, both working on the one
 * internal list that getDataList exposes directly. Each bind passes the position, the total count,
 * the entity and the current click listener to the holder.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.video.FirstModule.TopicPage.holder.TopicScorerHolder;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicScorerEntity;
import com.ixsatro.mobile.video.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 射手榜
 */
public class TyTopicScorerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<TYTopicScorerEntity> mDataList = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TopicScorerHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topic_scorer, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The listener is handed over at every bind, so a later setItemClickListener reaches a row
        // only when that row is rebound.
        if (holder instanceof TopicScorerHolder) {
            ((TopicScorerHolder) holder).bindData(position, getItemCount(), mDataList.get(position));
            ((TopicScorerHolder) holder).setOnHotTeamItemClickListener(mOnHotTeamItemClickListener);
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions and change when rows move.
        return position;
    }

    public void setDataList(List<TYTopicScorerEntity> dataList) {
        // A null list keeps the current rows. An empty one clears them and notifies.
        if (dataList != null) {
            mDataList.clear();
            addDataList(dataList);
        }
    }

    public void addDataList(List<TYTopicScorerEntity> dataList) {
        if (dataList != null) {
            mDataList.addAll(dataList);
            notifyDataSetChanged();
        }
    }

    private OnHotTeamItemClickListener mOnHotTeamItemClickListener;

    public void setItemClickListener(OnHotTeamItemClickListener onHotTeamItemClickListener) {
        this.mOnHotTeamItemClickListener = onHotTeamItemClickListener;
    }

    public interface OnHotTeamItemClickListener {
        void onHotTeamItemClickListener(int position, int itemCount, TYTopicScorerEntity player);
    }

    public List<TYTopicScorerEntity> getDataList() {
        // Returns the live list, so edits made through it do not show until the adapter is
        // notified.
        return mDataList;
    }
}
