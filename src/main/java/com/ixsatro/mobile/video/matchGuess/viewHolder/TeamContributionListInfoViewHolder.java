/*
 * Renders one row of a team contribution ranking, with an avatar, a rank number and a contribution
 * score. The current user's own row gets a highlighted style and a share button. bindView looks up
 * the child views and attaches the button's click handler once, and bindData restyles those views
 * for each entry, so bindView must run first. The isMy flag that bindData copies from the entry is
 * what the click handler reads, so the button acts only while the user's own entry is bound.
 */
package com.ixsatro.mobile.video.matchGuess.viewHolder;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.video.FirstModule.TYFMCountStrUtil;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewHolder;
import com.ixsatro.mobile.video.matchGuess.entity.TeamUserRankEntity;
import com.ixsatro.mobile.video.matchGuess.listener.ITeamClickEventListener;
import com.ixsatro.mobile.video.utils.GlideUtils;

public class TeamContributionListInfoViewHolder extends BaseViewHolder<TeamUserRankEntity.TeamUserRankInfo> {
    ImageView iv_pic;
    TextView tv_num;
    TextView tv_name;
    TextView tv_info;
    TextView tv_to_contribution;
    FrameLayout fl_root;
    private String mChannelId;

    /**
     * Called by the share button's handler when the user's own row is tapped, so it must be set
     * through setListener before such a tap.
     */
    ITeamClickEventListener teamClickEventListener;

    public TeamContributionListInfoViewHolder(View itemView) {
        super(itemView);
    }

    public void setmChannelId(String channelId) {
        this.mChannelId = channelId;
    }

    public void setListener(ITeamClickEventListener key) {
        this.teamClickEventListener = key;
    }

    @Override
    public void bindView(View itemview) {
        fl_root = (FrameLayout) itemView.findViewById(R.id.fl_root);
        iv_pic = itemView.findViewById(R.id.iv_pic);
        tv_num = itemView.findViewById(R.id.tv_num);
        tv_name = itemView.findViewById(R.id.tv_name);
        tv_info = itemView.findViewById(R.id.tv_info);
        tv_to_contribution = itemView.findViewById(R.id.tv_to_contribution);
        tv_to_contribution.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For other rows the same view only shows the score as plain text, and taps on it
                // do nothing.
                if(isMy)
                {
                    teamClickEventListener.rightBtnClick();
                    // The analytics event is a fixed query-style parameter string whose trailing
                    // cont value is left empty.
                    String eventId = "&page=wc_contribute&block=my&rseat=share&act=3030&cont=";
                    RSDataPost.shared().addEvent(eventId);
                }
            }
        });
    }

    /**
     * Overwritten on every bindData, so a recycled holder always reflects the entry it currently
     * shows.
     */
    private boolean isMy;

    @Override
    public void bindData(TeamUserRankEntity.TeamUserRankInfo block) {
        super.bindData(block);
        isMy = block.isMy;
        GlideUtils.loadImage(mContext, block.getPic(), iv_pic, R.mipmap.ic_search_default, R.mipmap.ic_search_default);
        // Ranks 1 to 3 get the badge background and darker text, for example rank 2. Rank 4 and
        // below clear the background, so a recycled row does not keep the badge.
        if (block.getRank() == 1 || block.getRank() == 2 || block.getRank() == 3) {
            tv_num.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_mun_bg));
            tv_num.setTextColor(Color.parseColor("#AE4700"));
        } else {
            tv_num.setBackground(null);
            tv_num.setTextColor(Color.parseColor("#999999"));

        }

        // Concatenating with an empty string turns the numeric rank into text for setText.
        tv_num.setText(block.getRank() + "");
        // The own row uses a fixed label, shows the score in tv_info, and turns the button into a
        // filled 96 by 44 box with sizes scaled by RSScreenUtils.
        if (block.isMy) {
            tv_name.setText("我自己");
            fl_root.setBackgroundColor(Color.parseColor("#26FB6B0A"));
            tv_info.setVisibility(View.VISIBLE);
            tv_info.setText("贡献值 " + TYFMCountStrUtil.getCountForGoalString(block.getScore(), ""));
            // Both branches replace the layout params, background and colour, so a recycled view
            // never keeps the styling of the other kind of row.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(96), RSScreenUtils.SCREEN_VALUE(44));
            params.gravity = Gravity.CENTER_VERTICAL;
            tv_to_contribution.setLayoutParams(params);
            tv_to_contribution.setBackgroundResource(R.drawable.shap_ff4b55_2);
            tv_to_contribution.setTextColor(Color.parseColor("#FFFFFF"));
            tv_to_contribution.setText("去炫耀");

            // This runs after the rank was set above, so it overrides it: with a rank limit of
            // 100, rank 150 shows the outside-list label instead of the number.
            if (block.getRank() > block.getRankLimit()) {
                tv_num.setText("榜外");
            }

        } else {
            // Other rows show the nickname on white, hide tv_info, and move the score into the
            // button text with no background.
            tv_name.setText(block.getNickName());
            fl_root.setBackgroundColor(Color.parseColor("#FFFFFF"));
            tv_info.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_VERTICAL;
            tv_to_contribution.setLayoutParams(params);
            tv_to_contribution.setBackground(null);
            tv_to_contribution.setTextColor(Color.parseColor("#FF4B55"));
            tv_to_contribution.setText("贡献值 " + TYFMCountStrUtil.getCountForGoalString(block.getScore(), ""));

        }

    }


}
