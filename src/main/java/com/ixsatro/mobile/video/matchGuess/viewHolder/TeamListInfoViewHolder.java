/*
 * Renders one row of the team ranking list: logo, rank, team name, wins and popularity, plus a
 * highlight for the user's own team. bindData stores the entry in block, and the click handler
 * installed once in bindView reads it at tap time. A tap therefore opens the user-ranking page of
 * whichever team is bound at that moment and posts an analytics event. A tap before the first bind
 * does nothing, because block is still null.
 */
package com.ixsatro.mobile.video.matchGuess.viewHolder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.mobile.video.FirstModule.TYFMCountStrUtil;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewHolder;
import com.ixsatro.mobile.video.matchGuess.entity.TeamRankEntity;
import com.ixsatro.mobile.video.matchGuess.listener.IGuessVoteEventListener;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.searchmodule.utils.LoginUriCheckUtil;
import com.ixsatro.mobile.video.utils.GlideUtils;

public class TeamListInfoViewHolder extends BaseViewHolder<TeamRankEntity.TeamRankInfo> {
    ImageView iv_pic;
    TextView tv_num;
    TextView tv_name;
    TextView tv_info;
    TextView tv_to_contribution;
    FrameLayout fl_root;
    ImageView iv_my_team;
    private String mChannelId;

    IGuessVoteEventListener voteEventListener;

    /**
     * The last entry bound, read by the click handler. It stays null until bindData runs.
     */
    TeamRankEntity.TeamRankInfo block;

    public TeamListInfoViewHolder(View itemView) {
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
        fl_root = (FrameLayout) itemView.findViewById(R.id.fl_root);
        iv_my_team = (ImageView) itemView.findViewById(R.id.iv_my_team);
        iv_pic = itemView.findViewById(R.id.iv_pic);
        tv_num = itemView.findViewById(R.id.tv_num);
        tv_name = itemView.findViewById(R.id.tv_name);
        tv_info = itemView.findViewById(R.id.tv_info);
        tv_to_contribution = itemView.findViewById(R.id.tv_to_contribution);
        tv_to_contribution.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (block != null) {
                    // The team's URL goes through LoginUriCheckUtil.check and is then tagged with
                    // page wc_hot and block list before the router opens it.
                    RSRouter.shared().jumpToWithUri(mContext, IxsaTroReportParamUtils.addJumpUriParams(LoginUriCheckUtil.check(block.getUserRankUrl()), "wc_hot", "list"));
                    // rseat is fixed at 1 and cont carries the team id, so team 42 gives an event
                    // ending in rseat=1&act=3030&cont=42.
                    String eventId = "&page=wc_hot&block=list&rseat=" + 1 + "&act=3030&cont=" + block.getTeamId();
                    RSDataPost.shared().addEvent(eventId);
                }
            }
        });
    }

    private String jumpUri = "";

    @Override
    public void bindData(TeamRankEntity.TeamRankInfo block) {
        super.bindData(block);
        this.block = block;
        this.jumpUri = block.getUserRankUrl();
        GlideUtils.loadImage(mContext, block.getLogo(), iv_pic, R.drawable.team_icon, R.drawable.team_icon);
        // The top three ranks get the badge and darker text. Other ranks clear both, so a recycled
        // row does not keep the badge.
        if (block.getRank() == 1 || block.getRank() == 2 || block.getRank() == 3) {
            tv_num.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_mun_bg));
            tv_num.setTextColor(Color.parseColor("#AE4700"));
        } else {
            tv_num.setBackground(null);
            tv_num.setTextColor(Color.parseColor("#999999"));

        }

        tv_num.setText(block.getRank() + "");
        // TextUtils.isEmpty is true for both null and empty strings, so a nameless team hides the
        // name view instead of leaving blank space.
        tv_name.setVisibility(TextUtils.isEmpty(block.getTeamName()) ? View.GONE : View.VISIBLE);
        tv_name.setText(block.getTeamName());
        // For example, 5 wins gives a line reading 获胜 5场 followed by 人气 and the score as formatted
        // by TYFMCountStrUtil.
        tv_info.setText("获胜 " + block.getSucNum() + "场 人气 " + TYFMCountStrUtil.getCountForGoalString(block.getScore(), ""));
        // Both branches set the background and the my-team mark, so a recycled row never keeps the
        // previous team's highlight.
        if (block.isMy) {
            fl_root.setBackgroundColor(Color.parseColor("#26FB6B0A"));
            iv_my_team.setVisibility(View.VISIBLE);
        } else {
            fl_root.setBackgroundColor(Color.parseColor("#F4F5F6"));
            iv_my_team.setVisibility(View.GONE);
        }

    }


}
