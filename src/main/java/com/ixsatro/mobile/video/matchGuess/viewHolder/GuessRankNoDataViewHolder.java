/*
 * Row holder for a team user-ranking list that binds nothing of its own: it looks up no child
 * views and only hands the entry to the base class, so its layout shows the same for any data.
 */
package com.ixsatro.mobile.video.matchGuess.viewHolder;

import android.view.View;

import com.ixsatro.mobile.video.cardgroups.base.BaseViewHolder;
import com.ixsatro.mobile.video.matchGuess.entity.TeamUserRankEntity;

public class GuessRankNoDataViewHolder extends BaseViewHolder<TeamUserRankEntity.TeamUserRankInfo> {
    public GuessRankNoDataViewHolder(final View itemView) {
        super(itemView);
    }

    /**
     * No child views are looked up here, because bindData writes nothing into the layout.
     */
    @Override
    public void bindView(View itemview) {

    }

    @Override
    public void bindData(TeamUserRankEntity.TeamUserRankInfo block) {
        super.bindData(block);


    }
}
