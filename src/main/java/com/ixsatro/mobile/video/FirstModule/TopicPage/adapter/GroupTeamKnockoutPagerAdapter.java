/*
 * RecyclerView adapter for knockout rows: each MatchTeamData entry is drawn by a
 * GroupTeamKnockoutHolder inflated at full parent size. setDataList is the only way to load data,
 * since appending is private. Each bind sets the stored color on the holder, calls bindData with
 * the position, the count, the entry and the flag, and then attaches the four stored click
 * listeners. Listeners changed later reach a row only when it is bound again.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.video.FirstModule.TopicPage.holder.GroupTeamKnockoutHolder;
import com.ixsatro.mobile.video.FirstModule.TopicPage.listener.OnMatchItemClickListener;
import com.ixsatro.mobile.video.FirstModule.TopicPage.listener.OnMatchStatusClickListener;
import com.ixsatro.mobile.video.FirstModule.TopicPage.listener.OnMatchSubscribeClickListener;
import com.ixsatro.mobile.video.FirstModule.TopicPage.listener.OnPointDetailClickListener;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.MatchTeamData;
import com.ixsatro.mobile.video.R;

import java.util.ArrayList;
import java.util.List;

public class GroupTeamKnockoutPagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Owned by the adapter and filled with copies of callers' lists.
     */
    private final List<MatchTeamData> mMatchTeamDataList = new ArrayList<>();

    /**
     * Comes from setDataList's second argument and is sent to every holder.
     */
    private boolean mIsOtherHasTitle;


    private OnPointDetailClickListener mOnPointDetailClickListener;

    private OnMatchStatusClickListener mOnMatchStatusClickListener;

    private OnMatchSubscribeClickListener mOnMatchSubscribeClickListener;
    private OnMatchItemClickListener mOnMatchItemClickListener;

    private String individutabgcolor;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // MATCH_PARENT in both directions replaces the inflated params, so each item fills the
        // list like a page.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_match_team_knockout_layout, parent, false);

        itemView.setLayoutParams(params);

        return new GroupTeamKnockoutHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MatchTeamData matchTeamData = mMatchTeamDataList.get(position);

        // Order matters: the color goes to the holder before bindData, so it is set when the row
        // is drawn.
        if (holder instanceof GroupTeamKnockoutHolder) {
            ((GroupTeamKnockoutHolder) holder).setIndividutabgcolor(individutabgcolor);
            ((GroupTeamKnockoutHolder) holder).bindData(position, getItemCount(), matchTeamData,mIsOtherHasTitle);

            ((GroupTeamKnockoutHolder) holder).setOnPointDetailClickListener(mOnPointDetailClickListener);

            ((GroupTeamKnockoutHolder) holder).setOnMatchStatusClickListener(mOnMatchStatusClickListener);

            ((GroupTeamKnockoutHolder) holder).setOnMatchSubscribeClickListener(mOnMatchSubscribeClickListener);

            ((GroupTeamKnockoutHolder) holder).setOnMatchItemClickListener(mOnMatchItemClickListener);
        }

    }

    @Override
    public int getItemCount() {
        return mMatchTeamDataList.size();
    }


    /**
     * Sets the flag even for a null list. A null list keeps the old rows and does not refresh.
     * Otherwise the rows are cleared and refilled.
     */
    public void setDataList(List<MatchTeamData> groupMatchDataList, boolean beforePoint) {
        mIsOtherHasTitle = beforePoint;
        if (groupMatchDataList != null) {
            mMatchTeamDataList.clear();
            addDataList(groupMatchDataList);

        }
    }

    /**
     * Private, so rows can only be replaced as a whole through setDataList. It refreshes
     * everything with notifyDataSetChanged.
     */
    private void addDataList(List<MatchTeamData> groupMatchDataList) {
        if (groupMatchDataList != null) {
            mMatchTeamDataList.addAll(groupMatchDataList);
            notifyDataSetChanged();
        }
    }

    public void setOnPointDetailClickListener(OnPointDetailClickListener onPointDetailClickListener) {
        mOnPointDetailClickListener = onPointDetailClickListener;
    }

    public void setOnMatchStatusClickListener(OnMatchStatusClickListener onMatchStatusClickListener) {
        mOnMatchStatusClickListener = onMatchStatusClickListener;
    }
    public void setOnMatchSubscribeClickListener(OnMatchSubscribeClickListener onMatchSubscribeClickListener) {
        mOnMatchSubscribeClickListener = onMatchSubscribeClickListener;
    }

    public void setOnMatchItemClickListener(OnMatchItemClickListener onMatchItemClickListener) {
        mOnMatchItemClickListener = onMatchItemClickListener;
    }
    public void setIndividutabgcolor(String individutabgcolor) {
        this.individutabgcolor = individutabgcolor;
    }


    /**
     * The live list is returned. Outside edits need a notify call.
     */
    public List<MatchTeamData> getMatchTeamDataList() {
        return mMatchTeamDataList;
    }

    /**
     * The position is used as the id, which matters only with stable ids on.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

}
