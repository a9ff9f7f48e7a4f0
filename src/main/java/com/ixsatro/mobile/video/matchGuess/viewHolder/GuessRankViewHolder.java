/*
 * Binds one ranking entry into a list row. It loads the avatar, styles and fills the rank badge,
 * toggles a VIP marker, and writes the hit count, accuracy and score. When the entry is the user's
 * own, it also switches the name and the card background. bindData writes into the views that
 * bindView looks up, so those must be found first.
 */
package com.ixsatro.mobile.video.matchGuess.viewHolder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewHolder;
import com.ixsatro.mobile.video.matchGuess.entity.GuessRankEntity;
import com.ixsatro.mobile.video.matchGuess.listener.IGuessVoteEventListener;
import com.ixsatro.mobile.video.utils.GlideUtils;

public class GuessRankViewHolder extends BaseViewHolder<GuessRankEntity.GuessRankInfo> {
    ImageView iv_pic;
    TextView tv_num;
    TextView tv_name;
    TextView tv_info;
    TextView tv_score;
    LinearLayout ll_out_root;
    ImageView iv_vip_tip;
    private String mChannelId;
    IGuessVoteEventListener voteEventListener;

    public GuessRankViewHolder(final View itemView) {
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
        iv_pic = (ImageView) itemView.findViewById(R.id.iv_pic);
        tv_num = (TextView) itemView.findViewById(R.id.tv_num);
        tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        tv_info = (TextView) itemView.findViewById(R.id.tv_info);
        tv_score = (TextView) itemView.findViewById(R.id.tv_score);
        ll_out_root = (LinearLayout) itemView.findViewById(R.id.ll_out_root);
        iv_vip_tip = (ImageView) itemView.findViewById(R.id.iv_vip_tip);
    }

    @Override
    public void bindData(GuessRankEntity.GuessRankInfo block) {
        super.bindData(block);

        GlideUtils.loadImage(mContext,block.getAvatar(),iv_pic,R.drawable.my_default_header,R.drawable.my_default_header);

        // Ranks 1 to 3 get the badge background and dark orange text, and every other value,
        // including -1, clears the background and uses grey. Both branches set both properties, so
        // a recycled row never keeps the top-three look.
        if (block.getGuessRank() ==1 || block.getGuessRank() ==2 || block.getGuessRank() ==3){
            tv_num.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_mun_bg));
            tv_num.setTextColor(Color.parseColor("#AE4700"));
        }else{
            tv_num.setBackground(null);
            tv_num.setTextColor(Color.parseColor("#999999"));
        }

        // A rank of -1 shows a fixed off-list label instead of a number, and any other rank is
        // printed as is, so rank 12 shows "12".
        if (block.getGuessRank() ==-1){
            tv_num.setText("榜外");
        }else{
            tv_num.setText(""+block.getGuessRank());
        }

        // Only isVip == 1 shows the marker, and any other value uses GONE, so the marker takes no
        // space.
        iv_vip_tip.setVisibility(block.getIsVip() ==1 ? View.VISIBLE : View.GONE);

        // The count and rate are printed as the bean returns them, with no rounding here; a count
        // of 8 and a rate of 80 read as 8 matches and 80%.
        tv_info.setText("猜中 "+block.getGuessRightCount()+"场 准确率 "+block.getGuessRightRate()+"%");
        tv_score.setText(""+block.getGuessScore());

        // A type of "my" marks the user's own row, which gets a fixed self label and the
        // highlighted background. Other rows show the nickname, or a fixed placeholder when the
        // nickname is null or empty.
        if ("my".equals(block.type)){
            tv_name.setText("我自己");
            ll_out_root.setBackgroundResource(R.drawable.shap_fb6b0a_14);
        }else{
            tv_name.setText(TextUtils.isEmpty(block.getNickName())?"示例用户":block.getNickName());
            ll_out_root.setBackgroundResource(R.drawable.shap_ffffff_14_qd);
        }

    }
}
