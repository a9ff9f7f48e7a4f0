/*
 * RecyclerView adapter that shows a list of GroupMatchData, one GroupTeamBeforeHolder per entry,
 * all inflated from a single layout. Data comes in through the constructor or setDataList, and
 * three click listeners are stored until binding. Every bind hands the holder its position, the
 * total count, the entry, a flag and all three listeners. A listener set after a row is bound
 * reaches that row only when it is bound again.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.video.FirstModule.TopicPage.holder.GroupTeamBeforeHolder;
import com.ixsatro.mobile.video.FirstModule.TopicPage.listener.OnPointDetailClickListener;
import com.ixsatro.mobile.video.FirstModule.TopicPage.listener.OnTeamItemClickListener;
import com.ixsatro.mobile.video.FirstModule.TopicPage.listener.OnTeamSubscribeClickListener;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.GroupMatchData;
import com.ixsatro.mobile.video.R;

import java.util.ArrayList;
import java.util.List;

public class GroupTeamBeforePagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Owned by the adapter. Callers' lists are copied into it, never kept by reference.
     */
    private final List<GroupMatchData> mGroupMatchDataList = new ArrayList<>();

    private OnPointDetailClickListener mOnPointDetailClickListener;

    private OnTeamItemClickListener mOnTeamItemClickListener;

    private OnTeamSubscribeClickListener mOnTeamSubscribeClickListener;

    private String individutabgcolor;

    /**
     * Set only through setDataList and passed unchanged to every holder's bindData.
     */
    private boolean mIsOtherHasTitle;


    public GroupTeamBeforePagerAdapter() {

    }

    /**
     * Copies the given list. A null argument leaves the adapter empty. Nothing is notified,
     * because no view can be attached yet.
     */
    public GroupTeamBeforePagerAdapter(List<GroupMatchData> groupMatchDataList) {
        if (groupMatchDataList != null) {
            mGroupMatchDataList.clear();
            mGroupMatchDataList.addAll(groupMatchDataList);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Both dimensions are forced to MATCH_PARENT, replacing the params from inflate, so each
        // item fills the RecyclerView like a page.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_match_before_team_detail_layout, parent, false);

        itemView.setLayoutParams(params);

        return new GroupTeamBeforeHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        GroupMatchData groupMatchData = mGroupMatchDataList.get(position);
        // Passing the position and getItemCount lets the holder tell where a row sits in the list,
        // for example the first or the last.
        if (holder instanceof GroupTeamBeforeHolder) {
            ((GroupTeamBeforeHolder) holder).bindData(position, getItemCount(), groupMatchData,mIsOtherHasTitle);

            ((GroupTeamBeforeHolder) holder).setOnPointDetailClickListener(mOnPointDetailClickListener);

            ((GroupTeamBeforeHolder) holder).setOnTeamItemClickListener(mOnTeamItemClickListener);

            ((GroupTeamBeforeHolder) holder).setOnTeamSubscribeClickListener(mOnTeamSubscribeClickListener);
        }

    }

    @Override
    public int getItemCount() {
        return mGroupMatchDataList.size();
    }


    /**
     * The flag is stored even when the list is null. In that case the old data stays and no
     * refresh is triggered.
     */
    public void setDataList(List<GroupMatchData> groupMatchDataList,boolean beforePoint) {
        this.mIsOtherHasTitle = beforePoint;
        if (groupMatchDataList != null) {
            mGroupMatchDataList.clear();
            addDataList(groupMatchDataList);

        }
    }

    /**
     * Appends and then refreshes the whole list. A null argument is ignored.
     */
    public void addDataList(List<GroupMatchData> groupMatchDataList) {
        if (groupMatchDataList != null) {
            mGroupMatchDataList.addAll(groupMatchDataList);
            notifyDataSetChanged();
        }
    }
    public void setOnPointDetailClickListener(OnPointDetailClickListener onPointDetailClickListener) {
        mOnPointDetailClickListener = onPointDetailClickListener;
    }

    public void setOnTeamItemClickListener(OnTeamItemClickListener onTeamItemClickListener) {
        mOnTeamItemClickListener = onTeamItemClickListener;
    }


    public void setOnTeamSubscribeClickListener(OnTeamSubscribeClickListener onTeamSubscribeClickListener) {
        mOnTeamSubscribeClickListener = onTeamSubscribeClickListener;
    }

    public void setIndividutabgcolor(String individutabgcolor) {
        this.individutabgcolor = individutabgcolor;
    }

    /**
     * Returns the live internal list. Outside changes to it need a notify call to show on screen.
     */
    public List<GroupMatchData> getGroupMatchDataList() {
        return mGroupMatchDataList;
    }

    /**
     * The id is only the position. RecyclerView uses it only when stable ids are turned on.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

}
