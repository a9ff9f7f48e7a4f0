/*
 * Binds the header of a team contribution list: a background image and a team logo loaded from the
 * entry's URLs with fallback drawables, the team name, and a last-update label. bindData writes
 * into the four views that bindView looks up, so those must be found first.
 */
package com.ixsatro.mobile.video.matchGuess.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewHolder;
import com.ixsatro.mobile.video.matchGuess.entity.TeamUserRankEntity;
import com.ixsatro.mobile.video.matchGuess.listener.IGuessVoteEventListener;
import com.ixsatro.mobile.video.utils.GlideUtils;

public class TeamContributionListHeaderViewHolder extends BaseViewHolder<TeamUserRankEntity.TeamUserRankInfo> {
    TextView tv_time;
    ImageView iv_team_logo;
    TextView tv_team_name;
    ImageView iv_bg;

    private String mChannelId;
    IGuessVoteEventListener voteEventListener;

    public TeamContributionListHeaderViewHolder(final View itemView) {
        super(itemView);
    }

    public void setmChannelId(String mChannelId) {
        this.mChannelId = mChannelId;
    }

    public void setListener(IGuessVoteEventListener voteEventListener) {
        this.voteEventListener = voteEventListener;
    }

    @Override
    public void bindView(View itemview) {
        iv_bg =  (ImageView)itemView.findViewById(R.id.iv_bg);
        tv_time =  (TextView)itemView.findViewById(R.id.tv_time);
        iv_team_logo =  (ImageView)itemView.findViewById(R.id.iv_team_logo);
        tv_team_name =  (TextView)itemView.findViewById(R.id.tv_team_name);

    }

    @Override
    public void bindData(TeamUserRankEntity.TeamUserRankInfo block) {
        super.bindData(block);

        // Each image call passes one fallback drawable twice: the header mipmap for the background
        // and the default team drawable for the logo.
        GlideUtils.loadImage(mContext,block.getHeadUrl(),iv_bg,R.mipmap.ic_team_gxb_header,R.mipmap.ic_team_gxb_header);

        GlideUtils.loadImage(mContext,block.getLogo(),iv_team_logo,R.drawable.def_team,R.drawable.def_team);
        tv_team_name.setText(block.getTeanName());
        // The update time is appended verbatim after a fixed label, unlike the match times in the
        // guess rows, which are reformatted.
        tv_time.setText("最近更新时间："+block.getLastUpdateTime());

    }
}
