/*
 * Shows GroupMatchData rows in a RecyclerView, each inflated from one cell layout into a
 * GroupingTeamHolder. The adapter keeps its own list, filled by the constructor, setDataList or
 * addDataList. It also keeps display settings that it hands to the holders: label icon count,
 * height flag, tab background colour and group match status. Most settings are pushed on every
 * bind, but the group match status reaches a holder only when that holder is created.
 * updateGroupDataSelected changes the selected flags in the data and rebinds everything.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.video.FirstModule.TopicPage.holder.GroupingTeamHolder;
import com.ixsatro.mobile.video.FirstModule.TopicPage.listener.OnTabMatchItemClickListener;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.GroupMatchData;
import com.ixsatro.mobile.video.R;

import java.util.ArrayList;
import java.util.List;

public class GroupingTeamAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<GroupMatchData> mGroupMatchDataList = new ArrayList<>();

    private OnTabMatchItemClickListener mOnTabMatchItemClickListener;
    private int labelIconNum;
    private boolean needUpdateViewHeight;
    private int mGroupMatchStatus;

    private String individutabgcolor;

    public GroupingTeamAdapter() {
    }

    /**
     * A null list leaves the adapter empty. Otherwise the items are copied into the adapter's own
     * list, so later changes to the caller's list do not reach it.
     */
    public GroupingTeamAdapter(List<GroupMatchData> groupMatchDataList) {
        if (groupMatchDataList != null) {
            mGroupMatchDataList.clear();
            mGroupMatchDataList.addAll(groupMatchDataList);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tab_team_content_cell_layout, parent, false);
        // mGroupMatchStatus is read only here, so holders that were already created keep the value
        // they were given.
        return new GroupingTeamHolder(itemView, mGroupMatchStatus);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        GroupMatchData data = mGroupMatchDataList.get(position);
        // The colour, label count, height flag and listener are set again on every bind, so a
        // recycled holder shows the current settings. The setters do not notify, so a new value
        // appears only at the next bind.
        if (holder instanceof GroupingTeamHolder) {
            ((GroupingTeamHolder) holder).setIndividutabgcolor(individutabgcolor);
            ((GroupingTeamHolder) holder).bindData(position, getItemCount(), data, labelIconNum, needUpdateViewHeight);
            ((GroupingTeamHolder) holder).setOnTabMatchItemClickListener(mOnTabMatchItemClickListener);
        }
    }

    @Override
    public int getItemCount() {
        return mGroupMatchDataList.size();
    }

    /**
     * A null list is ignored. An empty list clears the rows, and addDataList then issues the
     * single notifyDataSetChanged.
     */
    public void setDataList(List<GroupMatchData> groupMatchDataList) {
        if (groupMatchDataList != null) {
            mGroupMatchDataList.clear();
            addDataList(groupMatchDataList);
        }
    }

    public void addDataList(List<GroupMatchData> groupMatchDataList) {
        if (groupMatchDataList != null) {
            mGroupMatchDataList.addAll(groupMatchDataList);
            notifyDataSetChanged();
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setOnTabMatchItemClickListener(OnTabMatchItemClickListener onTabMatchItemClickListener) {
        mOnTabMatchItemClickListener = onTabMatchItemClickListener;
    }

    public void setLabelIconNum(int labelIconNum) {
        this.labelIconNum = labelIconNum;
    }

    public void setNeedUpdateViewHeight(boolean needUpdateViewHeight) {
        this.needUpdateViewHeight = needUpdateViewHeight;
    }

    public void setIndividutabgcolor(String individutabgcolor) {
        this.individutabgcolor = individutabgcolor;
    }

    public List<GroupMatchData> getGroupMatchDataList() {
        return mGroupMatchDataList;
    }

    /**
     * itemViewType is used as a row index: that row is marked selected, every other non-null row
     * unselected, and null rows are skipped. With three rows and index 1 the flags become false,
     * true, false. An index outside 0..size-1 leaves every row unselected.
     */
    public void updateGroupDataSelected(int itemViewType) {
        for (int i = 0; i < mGroupMatchDataList.size(); i++) {
            GroupMatchData data = mGroupMatchDataList.get(i);
            if (data != null) {
                data.setSelected(i == itemViewType);
            }
        }
        notifyDataSetChanged();
    }

    public void setGroupMatchStatus(int mGroupMatchStatus) {
        this.mGroupMatchStatus = mGroupMatchStatus;
    }
}
