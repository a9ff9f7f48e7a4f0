/*
 * Binds a team's user ranking into three row kinds chosen by each entry's type string. "no_data"
 * gives the empty-state row, "header" gives the header row, and any other value gives a
 * contribution row. All rows are bound through BaseViewHolder with their position, and only
 * contribution rows receive the team click listener.
 */
package com.ixsatro.mobile.video.matchGuess.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.adapter.SSBaseAdapter;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewHolder;
import com.ixsatro.mobile.video.matchGuess.entity.TeamUserRankEntity;
import com.ixsatro.mobile.video.matchGuess.listener.ITeamClickEventListener;
import com.ixsatro.mobile.video.matchGuess.viewHolder.GuessRankNoDataViewHolder;
import com.ixsatro.mobile.video.matchGuess.viewHolder.TeamContributionListHeaderViewHolder;
import com.ixsatro.mobile.video.matchGuess.viewHolder.TeamContributionListInfoViewHolder;

import java.util.List;

public class TeamContributionListAdapter extends SSBaseAdapter<TeamUserRankEntity.TeamUserRankInfo> {

    public static final int TYPE_TODAY = 1;
    public static final int TYPE_NO_DATA = 2;
    public static final int TYPE_HEADER = 3;

    /**
     * May still be null when rows are first bound; rows bound before setListener receive null
     * until they are bound again.
     */
    ITeamClickEventListener teamClickEventListener;

    public TeamContributionListAdapter(List<TeamUserRankEntity.TeamUserRankInfo> list, Context context) {
        super(list, context);
    }

    public void setListener(ITeamClickEventListener teamClickEventListener) {
        this.teamClickEventListener = teamClickEventListener;
    }

    @Override
    public int getItemViewType(int position) {

        // The checks run in order: "no_data" returns 2, "header" returns 3, and any other value,
        // including null, returns 1.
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
        // Each view type has its own layout and holder; any value other than 2 or 3 falls to the
        // contribution row.
        switch (viewType) {
            case TYPE_NO_DATA:
                return new GuessRankNoDataViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_guess_rank_no_data, parent, false));
            case TYPE_HEADER:
                return new TeamContributionListHeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_team_contribution_list_header, parent, false));
            default:
                return new TeamContributionListInfoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_team_contribution_list, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TeamUserRankEntity.TeamUserRankInfo itemInfo = mList.get(position);
        if (holder instanceof BaseViewHolder) {
            BaseViewHolder viewHolder = (BaseViewHolder) holder;
            viewHolder.setIsMemberAdapter(false);
            viewHolder.setPosition(position);
            viewHolder.bindData(itemInfo);
            // Header and empty-state rows take no click listener.
            if (holder instanceof TeamContributionListInfoViewHolder) {
                ((TeamContributionListInfoViewHolder) holder).setListener(teamClickEventListener);
            }
        }

    }
}
