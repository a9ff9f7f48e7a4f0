/*
 * Binds one match-guess entry into a list row: match title, teams, score, vote percentages and the
 * user's pick. Taps on the three option panels become vote callbacks. bindData applies its choices
 * in a fixed order: guess status sets the status icon and dims the panels; the draw rate shows or
 * hides the draw panel; guess result and then match status pick the result icon; finally the
 * user's chosen option re-brightens its own panel and check mark. Later steps overwrite earlier
 * ones, so reordering them changes what a recycled row shows.
 */
package com.ixsatro.mobile.video.matchGuess.viewHolder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewHolder;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveDetailsAllEntity;
import com.ixsatro.mobile.video.matchGuess.entity.GuessTodayInfoEntity;
import com.ixsatro.mobile.video.matchGuess.listener.IGuessVoteEventListener;
import com.ixsatro.mobile.video.share.ShareDialog;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class GuessTodayViewHolder extends BaseViewHolder<GuessTodayInfoEntity.GuessEntryInfo> {
    ImageView iv_result;
    ImageView iv_status;
    TextView tv_title;
    TextView tv_home_name;
    TextView tv_guest_name;
    ImageView iv_home_logo;
    ImageView iv_guest_logo;
    ImageView iv_vs;
    TextView tv_vs;

    TextView tv_rate_support_home;
    TextView tv_rate_support_home_msg;
    TextView tv_rate_support_p;
    TextView tv_rate_support_p_msg;
    TextView tv_rate_support_guest;
    TextView tv_rate_support_guest_msg;
    LinearLayout ll_p_root;
    LinearLayout ll_h_support;
    LinearLayout ll_p_support;
    LinearLayout ll_g_support;

    /**
     * Check marks for the home, draw and guest panels; bindData shows at most the one matching the
     * user's pick.
     */
    ImageView iv_choice_h;
    ImageView iv_choice_p;
    ImageView iv_choice_g;
    private String mChannelId;
    /**
     * Receives vote taps; it must be set before a panel is tapped on an entry with no pick,
     * because the click handlers call it directly.
     */
    IGuessVoteEventListener voteEventListener;

    public GuessTodayViewHolder(final View itemView) {
        super(itemView);
    }

    public void setmChannelId(String mChannelId) {
        this.mChannelId = mChannelId;
    }

    public void setListener(IGuessVoteEventListener voteEventListener) {
        this.voteEventListener = voteEventListener;
    }

    /**
     * Looks up every child view; bindData writes into all of them without null checks, so each id
     * must exist in the row layout.
     */
    @Override
    public void bindView(View itemview) {
        iv_result = (ImageView) itemView.findViewById(R.id.iv_result);
        iv_status = (ImageView) itemView.findViewById(R.id.iv_status);
        tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        tv_home_name = (TextView) itemView.findViewById(R.id.tv_home_name);
        tv_guest_name = (TextView) itemView.findViewById(R.id.tv_guest_name);
        iv_home_logo = (ImageView) itemView.findViewById(R.id.iv_home_logo);
        iv_guest_logo = (ImageView) itemView.findViewById(R.id.iv_guest_logo);

        tv_rate_support_home = (TextView) itemView.findViewById(R.id.tv_rate_support_home);
        tv_rate_support_home_msg = (TextView) itemView.findViewById(R.id.tv_rate_support_home_msg);
        tv_rate_support_p = (TextView) itemView.findViewById(R.id.tv_rate_support_p);
        tv_rate_support_p_msg = (TextView) itemView.findViewById(R.id.tv_rate_support_p_msg);
        tv_rate_support_guest = (TextView) itemView.findViewById(R.id.tv_rate_support_guest);
        tv_rate_support_guest_msg = (TextView) itemView.findViewById(R.id.tv_rate_support_guest_msg);

        iv_vs = (ImageView) itemView.findViewById(R.id.iv_vs);
        tv_vs = (TextView) itemView.findViewById(R.id.tv_vs);

        ll_p_root = (LinearLayout) itemView.findViewById(R.id.ll_p_root);
        ll_h_support = (LinearLayout) itemView.findViewById(R.id.ll_h_support);
        ll_p_support = (LinearLayout) itemView.findViewById(R.id.ll_p_support);
        ll_g_support = (LinearLayout) itemView.findViewById(R.id.ll_g_support);

        iv_choice_h = (ImageView) itemView.findViewById(R.id.iv_choice_h);
        iv_choice_p = (ImageView) itemView.findViewById(R.id.iv_choice_p);
        iv_choice_g = (ImageView) itemView.findViewById(R.id.iv_choice_g);


    }

    @Override
    public void bindData(GuessTodayInfoEntity.GuessEntryInfo block) {
        super.bindData(block);

        // Status 1 keeps the panels bright only while the user has no pick, and statuses 2 and 3
        // dim all three here. Any other value matches no case and changes neither the icon nor the
        // alphas.
        switch (block.getGuessStatus()) {
            case 1:
                // A non-empty option means a guess was already made, so all panels drop to half
                // opacity; the chosen one is restored to full further down.
                if (!TextUtils.isEmpty(block.getUserGuessOption())) {
                    ll_h_support.setAlpha(0.5f);
                    ll_p_support.setAlpha(0.5f);
                    ll_g_support.setAlpha(0.5f);
                } else {
                    ll_h_support.setAlpha(1.0f);
                    ll_p_support.setAlpha(1.0f);
                    ll_g_support.setAlpha(1.0f);
                }
                iv_status.setBackgroundResource(R.mipmap.ic_guess_jcz);
                break;

            case 2:
                iv_status.setBackgroundResource(R.mipmap.ic_guess_dcjg);
                ll_h_support.setAlpha(0.5f);
                ll_p_support.setAlpha(0.5f);
                ll_g_support.setAlpha(0.5f);
                break;
            case 3:
                iv_status.setBackgroundResource(R.mipmap.ic_guess_yjs);
                ll_h_support.setAlpha(0.5f);
                ll_p_support.setAlpha(0.5f);
                ll_g_support.setAlpha(0.5f);
                break;
        }

        // A draw rate of -1 removes the draw panel with GONE, and any other value, including 0,
        // shows it.
        if (block.getVoteDrawRate() == -1) {
            ll_p_root.setVisibility(View.GONE);
        } else {
            ll_p_root.setVisibility(View.VISIBLE);
        }

        // Result 0 shows the miss icon, 1 the hit icon, and any other value hides the icon; the
        // match-status step below may still replace it.
        if (block.getUserGuessResult() == 0) {
            iv_result.setVisibility(View.VISIBLE);
            iv_result.setBackgroundResource(R.mipmap.ic_guess_error);
        } else if (block.getUserGuessResult() == 1) {
            iv_result.setVisibility(View.VISIBLE);
            iv_result.setBackgroundResource(R.mipmap.ic_guess_success);
        } else {
            iv_result.setVisibility(View.GONE);
        }

        //0:未开始 1：进行中 2：已结束
        String status = "";
        // Match status picks both the centre widget and a status word. Status 0 shows the VS
        // image, while 1 and 2 show the score as home:guest, so scores 2 and 1 give "2:1". Any
        // other status leaves the status word empty and the VS views untouched.
        if (block.getMatchStatus() == 0) {
            iv_vs.setVisibility(View.VISIBLE);
            tv_vs.setVisibility(View.GONE);
            status = "未开始";
        } else if (block.getMatchStatus() == 1) {
            iv_vs.setVisibility(View.GONE);
            tv_vs.setVisibility(View.VISIBLE);
            tv_vs.setText(block.getHomeTeamScore() + ":" + block.getGuestTeamScore());
            status = "比赛中";
        } else if (block.getMatchStatus() == 2) {
            iv_vs.setVisibility(View.GONE);
            tv_vs.setVisibility(View.VISIBLE);
            tv_vs.setText(block.getHomeTeamScore() + ":" + block.getGuestTeamScore());

            // For a finished match with no pick, this overrides whatever the guess-result step set
            // and shows its own result icon.
            if (TextUtils.isEmpty(block.getUserGuessOption())) {
                iv_result.setVisibility(View.VISIBLE);
                iv_result.setBackgroundResource(R.mipmap.ic_guess_zwcy);
            }

            status = "已结束";
        }

        // The title joins stage, formatted start time and status word with single spaces; when the
        // status word is empty, the title ends in a trailing space.
        tv_title.setText(block.getMatchStage() + " " + getDateByTime(block.getMatchStartTime()) + " " + status);
        tv_home_name.setText(block.getHomeTeamName());
        tv_guest_name.setText(block.getGuestTeamName());

        GlideUtils.loadImage(mContext, block.getHomeTeamLogo(), iv_home_logo, R.drawable.team_icon, R.drawable.team_icon);
        GlideUtils.loadImage(mContext, block.getGuestTeamLogo(), iv_guest_logo, R.drawable.team_icon, R.drawable.team_icon);

        // Each rate is printed as returned with a fixed suffix; nothing here checks that the three
        // add up to 100.
        tv_rate_support_home_msg.setText(block.getVoteHomeRate() + "%已投");
        tv_rate_support_p_msg.setText(block.getVoteDrawRate() + "%已投");
        tv_rate_support_guest_msg.setText(block.getVoteGuessRate() + "%已投");

        // All three marks are hidden first, so a recycled row never keeps the previous entry's
        // mark.
        iv_choice_h.setVisibility(View.GONE);
        iv_choice_p.setVisibility(View.GONE);
        iv_choice_g.setVisibility(View.GONE);

        // These option strings are the same values the click handlers send. An empty or unknown
        // option shows no mark and leaves the alphas set above.
        if ("home".equals(block.getUserGuessOption())) {
            iv_choice_h.setVisibility(View.VISIBLE);
            ll_h_support.setAlpha(1.0f);
        } else if ("draw".equals(block.getUserGuessOption())) {
            iv_choice_p.setVisibility(View.VISIBLE);
            ll_p_support.setAlpha(1.0f);
        } else if ("guest".equals(block.getUserGuessOption())) {
            iv_choice_g.setVisibility(View.VISIBLE);
            ll_g_support.setAlpha(1.0f);
        }

        // Listeners are rebuilt on every bind and capture this block, so a tap acts on the entry
        // currently shown. A tap votes only while there is no pick, and otherwise shows an
        // already-joined toast. Guess status is passed on rather than checked, so a tap on an
        // entry with status 2 or 3 still reaches the listener.
        ll_h_support.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(block.getUserGuessOption())) {
                    voteEventListener.voteClick(block.getGuessId(), "home", block.getMatchId(), block.getHomeTeamName(), block.getGuessStatus());
                } else {
                    ToastUtil.showToast("您已参与本场竞猜");
                }
            }
        });
        // The draw vote passes a fixed draw label where the other panels pass a team name.
        ll_p_support.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(block.getUserGuessOption())) {
                    voteEventListener.voteClick(block.getGuessId(), "draw", block.getMatchId(), "平局", block.getGuessStatus());
                } else {
                    ToastUtil.showToast("您已参与本场竞猜");
                }
            }
        });
        // Works like the home panel but sends "guest" and the guest team name.
        ll_g_support.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(block.getUserGuessOption())) {
                    voteEventListener.voteClick(block.getGuessId(), "guest", block.getMatchId(), block.getGuestTeamName(), block.getGuessStatus());
                } else {
                    ToastUtil.showToast("您已参与本场竞猜");
                }
            }
        });
    }

    /**
     * Parses a "yyyy-MM-dd HH:mm:ss" string and reformats it as month and day with Chinese markers
     * followed by hour:minute. On any parse failure, including null input, the exception is
     * swallowed and the input is returned unchanged. New formatters are built on every call
     * because SimpleDateFormat holds mutable state.
     */
    public static String getDateByTime(String mDateTime) {
        String dateTime = mDateTime;
        Date mDateTimes = null;
        try {
            mDateTimes = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateTime);
            SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日 HH:mm");
            return formatter.format(mDateTimes);
        } catch (Exception e) {
        }
        return dateTime;
    }

    /**
     * Copies each share field from the detail info into a ShareEntity keyed by the given id and
     * opens the share dialog; a null info returns without doing anything.
     */
    private void share(final ExclusiveDetailsAllEntity.ShareInfo shareInfo, String artId) {
        if (shareInfo == null) {
            return;
        }
        ShareEntity mShareEntity = new ShareEntity();
        mShareEntity.setContent_id(artId);
        mShareEntity.setShare_icon(shareInfo.shareIcon);
        mShareEntity.setShare_title(shareInfo.shareTitle);
        mShareEntity.setShare_desc(shareInfo.shareDesc);
        mShareEntity.setShare_url(shareInfo.shareUrl);
        mShareEntity.setShare_new_url(shareInfo.shareNewUrl);
        mShareEntity.setShare_weibo_url(shareInfo.shareWeiboUrl);
        mShareEntity.setShare_type(shareInfo.shareType);
        mShareEntity.setIsCopyLink(shareInfo.isCopyLink);
        mShareEntity.setIsQQFriend(shareInfo.isQQFriend);
        mShareEntity.setIsQQZone(shareInfo.isQQZone);
        mShareEntity.setIsWeibo(shareInfo.isWeibo);
        mShareEntity.setIsWeixinCircle(shareInfo.isWeixinCircle);
        mShareEntity.setIsWeixinFriend(shareInfo.isWeixinFriend);
        ShareDialog.showDialog(mContext, mShareEntity);
    }

}
