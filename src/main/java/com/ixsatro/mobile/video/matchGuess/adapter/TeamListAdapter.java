/*
 * Binds a team ranking list in which "header" and "no_data" entries both use the header layout and
 * TeamListHeaderViewHolder. Their separate view type values only keep them in separate recycling
 * pools. Every other entry uses item_team_list with TeamListInfoViewHolder, which also receives
 * the vote listener on each bind.
 */
package com.ixsatro.mobile.video.matchGuess.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.adapter.SSBaseAdapter;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewHolder;
import com.ixsatro.mobile.video.matchGuess.entity.TeamRankEntity;
import com.ixsatro.mobile.video.matchGuess.listener.IGuessVoteEventListener;
import com.ixsatro.mobile.video.matchGuess.viewHolder.TeamListHeaderViewHolder;
import com.ixsatro.mobile.video.matchGuess.viewHolder.TeamListInfoViewHolder;

import java.util.List;

public class TeamListAdapter extends SSBaseAdapter<TeamRankEntity.TeamRankInfo> {
    public static final int TYPE_TODAY = 1;
    public static final int TYPE_NO_DATA = 2;
    public static final int TYPE_HEADER = 3;

    IGuessVoteEventListener voteEventListener;

    public TeamListAdapter(List<TeamRankEntity.TeamRankInfo> list, Context context) {
        super(list, context);
    }

    public void setListener(IGuessVoteEventListener voteEventListener) {
        this.voteEventListener = voteEventListener;
    }

    @Override
    public int getItemViewType(int position) {

        // For example, "header" returns 3, "no_data" returns 2, and null or any other type returns
        // 1.
        String type = mList.get(position).type;
        if ("no_data".equals(type)) {
            return TYPE_NO_DATA;
        }
        if ("header".equals(type)) {
            return TYPE_HEADER;
        }
        return TYPE_TODAY;//正常类型
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_NO_DATA:
            // Falls through on purpose: an empty-state entry is drawn with the same header layout
            // and holder as a real header.
            case TYPE_HEADER:
                return new TeamListHeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_team_list_header, parent, false));
            default:
                return new TeamListInfoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_team_list, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TeamRankEntity.TeamRankInfo itemInfo = mList.get(position);
        if (holder instanceof BaseViewHolder) {
            BaseViewHolder viewHolder = (BaseViewHolder) holder;
            viewHolder.setIsMemberAdapter(false);
            viewHolder.setPosition(position);
            viewHolder.bindData(itemInfo);
            // Only info rows get the vote listener, so a listener set after binding reaches a row
            // only when that row is next bound.
            if (holder instanceof TeamListInfoViewHolder) {
                ((TeamListInfoViewHolder) holder).setListener(voteEventListener);
            }
        }

    }

}
