/*
 * Fills the header of the team ranking list with a background image and a last-updated label, both
 * taken from the entry's head config info. bindView finds the two views and bindData fills them,
 * so bindView must run first.
 */
package com.ixsatro.mobile.video.matchGuess.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewHolder;
import com.ixsatro.mobile.video.matchGuess.entity.TeamRankEntity;
import com.ixsatro.mobile.video.matchGuess.listener.IGuessVoteEventListener;
import com.ixsatro.mobile.video.utils.GlideUtils;

public class TeamListHeaderViewHolder extends BaseViewHolder<TeamRankEntity.TeamRankInfo> {
    ImageView iv_bg;
    TextView tv_time;
    private String mChannelId;

    IGuessVoteEventListener voteEventListener;

    public TeamListHeaderViewHolder(View itemView) {
        super(itemView);
    }

    public void setmChannelId(String channelId) {
        this.mChannelId = channelId;
    }

    public void setListener(IGuessVoteEventListener key) {
        this.voteEventListener = key;
    }

    @Override
    public void bindView(View itemview) {
        iv_bg = itemView.findViewById(R.id.iv_bg);
        tv_time = itemView.findViewById(R.id.tv_time);
    }

    @Override
    public void bindData(TeamRankEntity.TeamRankInfo block) {
        super.bindData(block);
        // The entry must carry head config info, because both lines read from it. The bundled
        // header image shows while loading and if loading fails.
        GlideUtils.loadImage(mContext, block.getHeadConfigInfo().getHeadUrl(), iv_bg, R.mipmap.ic_team_list_header, R.mipmap.ic_team_list_header);
        tv_time.setText("最近更新时间：" + block.getHeadConfigInfo().getLastUpdateTime());

    }


}
