/*
 * RecyclerView adapter that shows GroupMatchData entries, each in a GroupTeamGroupHolder inflated
 * to fill the parent. Data comes from the constructor or setDataList. Each bind hands the holder
 * its position, the count, the entry and the stored flag, then the two stored click listeners. The
 * backing list is owned here and returned live by getGroupMatchDataList.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.video.FirstModule.TopicPage.holder.GroupTeamGroupHolder;
import com.ixsatro.mobile.video.FirstModule.TopicPage.listener.OnMatchScoreItemClickListener;
import com.ixsatro.mobile.video.FirstModule.TopicPage.listener.OnPointDetailClickListener;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.GroupMatchData;
import com.ixsatro.mobile.video.R;

import java.util.ArrayList;
import java.util.List;

public class GroupTeamScorePagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds copies of callers' lists and is never replaced by one of them.
     */
    private final List<GroupMatchData> mGroupMatchDataList = new ArrayList<>();

    private OnPointDetailClickListener mOnPointDetailClickListener;

    private String individutabgcolor;

    private OnMatchScoreItemClickListener mOnMatchScoreItemClickListener;

    /**
     * Only setDataList writes it, and each bindData receives it.
     */
    private boolean mIsOtherHasTitle;


    public GroupTeamScorePagerAdapter() {

    }

    /**
     * Copies the given list, or stays empty for null. No notify is needed before the adapter is
     * attached.
     */
    public GroupTeamScorePagerAdapter(List<GroupMatchData> groupMatchDataList) {
        if (groupMatchDataList != null) {
            mGroupMatchDataList.clear();
            mGroupMatchDataList.addAll(groupMatchDataList);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Items are forced to MATCH_PARENT width and height so each one fills the RecyclerView.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_match_team_score_layout, parent, false);

        itemView.setLayoutParams(params);

        return new GroupTeamGroupHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        GroupMatchData groupMatchData = mGroupMatchDataList.get(position);
        // Position and getItemCount let the holder style a row by where it sits in the list.
        if (holder instanceof GroupTeamGroupHolder) {
            ((GroupTeamGroupHolder) holder).bindData(position, getItemCount(), groupMatchData,mIsOtherHasTitle);
            ((GroupTeamGroupHolder) holder).setOnPointDetailClickListener(mOnPointDetailClickListener);
            ((GroupTeamGroupHolder) holder).setOnMatchScoreItemClickListener(mOnMatchScoreItemClickListener);
        }

    }

    @Override
    public int getItemCount() {
        return mGroupMatchDataList.size();
    }


    /**
     * The flag is always stored. A null list leaves the rows unchanged and triggers no redraw.
     */
    public void setDataList(List<GroupMatchData> groupMatchDataList,boolean beforePoint) {
        mIsOtherHasTitle = beforePoint;
        if (groupMatchDataList != null) {
            mGroupMatchDataList.clear();
            addDataList(groupMatchDataList);

        }
    }

    /**
     * Private, so data is only replaced through setDataList. The whole list is redrawn after
     * adding.
     */
    private void addDataList(List<GroupMatchData> groupMatchDataList) {
        if (groupMatchDataList != null) {
            mGroupMatchDataList.addAll(groupMatchDataList);
            notifyDataSetChanged();
        }
    }
    public void setOnPointDetailClickListener(OnPointDetailClickListener onPointDetailClickListener) {
        mOnPointDetailClickListener = onPointDetailClickListener;
    }

    public void setOnMatchScoreItemClickListener(OnMatchScoreItemClickListener onMatchScoreItemClickListener) {
        mOnMatchScoreItemClickListener = onMatchScoreItemClickListener;
    }

    public void setIndividutabgcolor(String individutabgcolor) {
        this.individutabgcolor = individutabgcolor;
    }

    public List<GroupMatchData> getGroupMatchDataList() {
        return mGroupMatchDataList;
    }

    /**
     * The id is the position, used only when stable ids are enabled.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

}
