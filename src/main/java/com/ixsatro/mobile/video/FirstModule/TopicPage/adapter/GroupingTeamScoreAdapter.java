package com.ixsatro.mobile.video.FirstModule.TopicPage.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.video.FirstModule.TopicPage.holder.GroupingTeamScoreAnalysisEnterHolder;
import com.ixsatro.mobile.video.FirstModule.TopicPage.holder.GroupingTeamScoreContentHolder;
import com.ixsatro.mobile.video.FirstModule.TopicPage.holder.GroupingTeamScoreTitleHolder;
import com.ixsatro.mobile.video.FirstModule.TopicPage.listener.OnMatchScoreItemClickListener;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.MatchScoreData;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.view.EmptyViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A group's points table: each row's showType picks its holder (1 the column titles, 2 a team,
 * 3 the entry to the group analysis).
 */
public class GroupingTeamScoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<MatchScoreData> mDataList = new ArrayList<>();
    private OnMatchScoreItemClickListener mOnMatchScoreItemClickListener;

    @Override
    public int getItemViewType(int position) {
        return mDataList.get(position).getShowType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 1) {
            return new GroupingTeamScoreTitleHolder(inflater.inflate(R.layout.item_grouping_team_score_title, parent, false));
        } else if (viewType == 2) {
            return new GroupingTeamScoreContentHolder(inflater.inflate(R.layout.item_grouping_team_score_content, parent, false));
        } else if (viewType == 3) {
            return new GroupingTeamScoreAnalysisEnterHolder(inflater.inflate(R.layout.item_grouping_team_score_analysis_enter, parent, false));
        }
        // A showType other than 1, 2 or 3 gets a bare zero-content view instead of throwing, so
        // unknown rows take up no visible space and are never bound.
        return new EmptyViewHolder(new View(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MatchScoreData data = mDataList.get(position);
        // Binding dispatches on the holder's class rather than the showType, so the fallback
        // holder is simply skipped.
        if (holder instanceof GroupingTeamScoreTitleHolder) {
            ((GroupingTeamScoreTitleHolder) holder).bindData(position, getItemCount());
        } else if (holder instanceof GroupingTeamScoreContentHolder) {
            ((GroupingTeamScoreContentHolder) holder).bindData(position, getItemCount(), data);
            ((GroupingTeamScoreContentHolder) holder).setOnMatchScoreItemClickListener(mOnMatchScoreItemClickListener);
        } else if (holder instanceof GroupingTeamScoreAnalysisEnterHolder) {
            ((GroupingTeamScoreAnalysisEnterHolder) holder).bindData(position, getItemCount(), data);
            ((GroupingTeamScoreAnalysisEnterHolder) holder).setOnMatchScoreItemClickListener(mOnMatchScoreItemClickListener);
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public void setDataList(List<MatchScoreData> dataList) {
        mDataList.clear();
        if (dataList != null) {
            // The rows are copied into this adapter's own list, so later edits to the caller's
            // list stay hidden until setDataList is called again; null just empties the table.
            mDataList.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    public MatchScoreData getItemData(int position) {
        // Out-of-range positions, including -1 (NO_POSITION), yield null instead of throwing.
        return position >= 0 && position < mDataList.size() ? mDataList.get(position) : null;
    }

    /**
     * Bound holders get the listener only in onBindViewHolder, so rows already on screen keep the
     * old one until they are rebound.
     */
    public void setOnMatchScoreItemClickListener(OnMatchScoreItemClickListener listener) {
        mOnMatchScoreItemClickListener = listener;
    }
}
