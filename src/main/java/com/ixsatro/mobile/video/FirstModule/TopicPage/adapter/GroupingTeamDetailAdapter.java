/*
 * Shows MatchTeamData rows in a RecyclerView, each inflated from one cell layout into a
 * GroupingTeamDetailHolder. setDataList replaces the rows and addDataList appends to them, and
 * either call redraws the whole list. Two listeners, one for item taps and one for subscribe taps,
 * are stored here and handed to each holder when it is bound.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.video.FirstModule.TopicPage.holder.GroupingTeamDetailHolder;
import com.ixsatro.mobile.video.FirstModule.TopicPage.listener.OnTeamItemClickListener;
import com.ixsatro.mobile.video.FirstModule.TopicPage.listener.OnTeamSubscribeClickListener;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.MatchTeamData;
import com.ixsatro.mobile.video.R;

import java.util.ArrayList;
import java.util.List;

public class GroupingTeamDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<MatchTeamData> mMatchTeamDataList = new ArrayList<>();

    private OnTeamSubscribeClickListener mOnTeamSubscribeClickListener;
    private OnTeamItemClickListener mOnTeamItemClickListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_team_detail_content_cell_layout, parent, false);
        return new GroupingTeamDetailHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Both listeners are set again on every bind, so a recycled holder takes the adapter's
        // current listeners. A listener changed later reaches a row only when that row is bound
        // again.
        if (holder instanceof GroupingTeamDetailHolder) {
            ((GroupingTeamDetailHolder) holder).bindData(position, getItemCount(), mMatchTeamDataList.get(position));
            ((GroupingTeamDetailHolder) holder).setOnTeamItemClickListener(mOnTeamItemClickListener);
            ((GroupingTeamDetailHolder) holder).setOnTeamSubscribeClickListener(mOnTeamSubscribeClickListener);
        }
    }

    @Override
    public int getItemCount() {
        return mMatchTeamDataList.size();
    }

    /**
     * A null list is ignored and an empty one clears the rows. Clearing first and then calling
     * addDataList means only one notifyDataSetChanged is issued.
     */
    public void setDataList(List<MatchTeamData> matchTeamDataList){
        if (matchTeamDataList != null) {
            mMatchTeamDataList.clear();
            addDataList(matchTeamDataList);
        }
    }

    public void addDataList(List<MatchTeamData> matchTeamDataList) {
        if (matchTeamDataList != null) {
            mMatchTeamDataList.addAll(matchTeamDataList);
            notifyDataSetChanged();
        }
    }

    public void setOnTeamSubscribeClickListener(OnTeamSubscribeClickListener onTeamSubscribeClickListener) {
        mOnTeamSubscribeClickListener = onTeamSubscribeClickListener;
    }

    /**
     * The id is the position itself, so a row's id changes when rows are inserted or removed ahead
     * of it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setOnTeamItemClickListener(OnTeamItemClickListener onTeamItemClickListener) {
        mOnTeamItemClickListener = onTeamItemClickListener;
    }
}
