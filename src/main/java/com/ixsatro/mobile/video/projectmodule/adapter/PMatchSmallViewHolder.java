/*
 * Binds one schedule row for a match. bindData normalises the match's state, picks either a
 * two-team football layout or a single-title layout, and fills in the status text, tag badge,
 * scores and round text. It then stores the match, including the video id it chose, as the item
 * view's tag. The click listener set up in the constructor reads that tag back, so a tap does
 * nothing until bindData has run. A tap either shows a toast or starts a live or playback screen,
 * then posts an analytics event built from the page code, row position and source parameters given
 * at construction.
 */
package com.ixsatro.mobile.video.projectmodule.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.common.entity.MatchEntity;
import com.ixsatro.mobile.common.utils.TimeUtils;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.matchvideomodule.live.activity.LiveVideoActivity;
import com.ixsatro.mobile.video.matchvideomodule.playback.activity.BackPlayNoFootballVideoActivity;
import com.ixsatro.mobile.video.matchvideomodule.playback.activity.BackPlayVideoActivity;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.utils.FrescoUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 赛程
 */
public class PMatchSmallViewHolder extends RecyclerView.ViewHolder {

    private TextView free_tv;
    private TextView status_tv;
    private TextView tv_rounds;
    //主队
    private LinearLayout host_team_ll;
    private SimpleDraweeView host_team_icon;
    private TextView host_team_name;
    private TextView host_team_score;
    private TextView host_point_score;//主队点球比分


    //客队
    private LinearLayout guest_team_ll;
    private SimpleDraweeView guest_team_icon;
    private TextView guest_team_name;
    private TextView guest_team_score;
    private TextView guest_point_score;//客队点球比分

    //无球队比赛样式
    private LinearLayout no_football_ll;
    private TextView no_football_name;//球赛名称

    /**
     * Used only for resource lookups (colours and the replay icon) in bindData.
     */
    private final Context mContext;
    private String mPageCode;
    /**
     * Fixed at construction and never changed by bindData; the click event reports it one-based,
     * so index 0 is sent as "1".
     */
    private int position;
    private String sourceParams;

    /**
     * Views are resolved once here, so each later bindData call on a recycled row reuses the same
     * references.
     */
    public PMatchSmallViewHolder(Context context, View itemView, int position, String pageCode, String sourceParams) {
        super(itemView);
        mContext = context;
        this.position = position;
        mPageCode = pageCode;
        this.sourceParams = sourceParams;
        initView();
        initListener();
    }

    private void initListener() {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the same object bindData received, already carrying the state and video
                // id that bindData may have overwritten.
                MatchEntity.Match matchEntity = (MatchEntity.Match) itemView.getTag();
                if (matchEntity == null) {
                    return;
                }

                // Checks run in priority order, so a postponed match (state "3", which bindData
                // also sets for delayed matches) shows the postponed toast even when canBuy is
                // "0".
                if ("3".equals(matchEntity.getState())) {
                    ToastUtil.showShortToast("比赛延期");
                } else if ("0".equals(matchEntity.getCanBuy())) {
                    ToastUtil.showShortToast("比赛未开始");
                } else if ("2".equals(matchEntity.getState())) {
                    MobclickAgent.onEvent(itemView.getContext(), "V400_30003");
                    if ("1".equals(matchEntity.getLeague_type())) {
                        Intent intent = new Intent(v.getContext(), BackPlayVideoActivity.class);
                        intent.putExtra("matchid", matchEntity.getMatchId());
                        intent.putExtra("state", matchEntity.getState());
                        intent.putExtra("source_page", "400");
                        intent.putExtra("videoid", matchEntity.getVideoId());
                        v.getContext().startActivity(intent);
                    } else {
                        Intent intent = new Intent(v.getContext(), BackPlayNoFootballVideoActivity.class);
                        intent.putExtra("matchid", matchEntity.getMatchId());
                        intent.putExtra("state", matchEntity.getState());
                        intent.putExtra("source_page", "400");
                        intent.putExtra("videoid", matchEntity.getVideoId());
                        v.getContext().startActivity(intent);
                    }
                } else {
                    // Every remaining case lands here, for example state "1", or state "0" with
                    // canBuy "1". These open the live screen without a video id.
                    Intent intent = new Intent(v.getContext(), LiveVideoActivity.class);
                    intent.putExtra("matchid", matchEntity.getMatchId());
                    intent.putExtra("state", matchEntity.getState());
                    intent.putExtra("source_page", "400");
                    v.getContext().startActivity(intent);
                }
                // Runs after every branch, toast branches included, so each tap on a bound row
                // posts exactly one event.
                RSDataPost.shared().addEvent(IxsaTroReportParamUtils.getDataPostCommonParam(mPageCode, "saicheng", String.valueOf(position + 1), matchEntity.getMatchId(), sourceParams));
            }
        });
    }

    public void bindData(MatchEntity.Match match) {

        //延期的比赛按状态"3"处理
        if(match.getDelay().equals("1")) {
            // Mutates the match itself, so both the checks below and the click handler treat a
            // delayed match as postponed.
            match.setState("3");
        }

        // The same object is tagged again at the end, so the video id set later in this method
        // still reaches the click handler.
        itemView.setTag(match);

        String match_time = null;
        if(!TextUtils.isEmpty(match.getTime_stamp())) {
            // The stamp must be numeric text for Long.valueOf. When it is empty, match_time stays
            // null and a not-started row shows no status text.
            match_time = TimeUtils.getDayFormatTimeStr(Long.valueOf(match.getTime_stamp()));
        }
        String canBuy = match.getCanBuy();

        // A recycled row may still carry the replay icon from a finished match, so the icon is
        // cleared before any branch decides.
        status_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        // The badge appears only when its text, background colour and font colour are all present.
        // Both colours must be strings Color.parseColor accepts, and the row layout must give
        // free_tv a GradientDrawable background for the cast.
        if (!TextUtils.isEmpty(match.getTag()) && !TextUtils.isEmpty(match.getTag_bg()) && !TextUtils.isEmpty(match.getTag_font_bg())) {
            free_tv.setText(match.getTag());
            free_tv.setTextColor(Color.parseColor(match.getTag_font_bg()));
            int color = Color.parseColor(match.getTag_bg());
            GradientDrawable drawable = (GradientDrawable) free_tv.getBackground();
            drawable.setColor(color);
            free_tv.setBackground(drawable);
            free_tv.setVisibility(View.VISIBLE);
        } else {
            free_tv.setText("");
            free_tv.setVisibility(View.GONE);
        }
        // A finished match never shows the badge, overriding the decision made just above.
        if("2".equals(match.getState())) {
            free_tv.setText("");
            free_tv.setVisibility(View.GONE);
        }

        if ("1".equals(match.getLeague_type())) {//足球
            no_football_ll.setVisibility(View.GONE);
            host_team_ll.setVisibility(View.VISIBLE);
            guest_team_ll.setVisibility(View.VISIBLE);

            // Football rows start with scores hidden but still taking space, and penalty scores
            // removed; the state branches below reveal them.
            host_team_score.setVisibility(View.INVISIBLE);
            guest_team_score.setVisibility(View.INVISIBLE);
            host_point_score.setVisibility(View.GONE);
            guest_point_score.setVisibility(View.GONE);
        } else {//非足球
            host_team_ll.setVisibility(View.GONE);
            guest_team_ll.setVisibility(View.GONE);
            no_football_ll.setVisibility(View.VISIBLE);
        }

        boolean showTime = false;
        String status = null;
        // The order is: postponed, then not started (canBuy not exactly "1" or state "0"), then
        // finished ("2"), then live ("1"). Any other combination leaves status null, so the status
        // text ends up empty.
        if ("3".equals(match.getState())) {//延期
            status_tv.setTextColor(Color.parseColor("#A6AAB0"));
            status = "延期";
            status_tv.setVisibility(View.VISIBLE);
        } else if (!canBuy.equals("1") || "0".equals(match.getState())) {//还没到开赛时间
            showTime = true;
            status_tv.setTextColor(Color.parseColor("#A6AAB0"));
            status = match_time;
        } else if ("2".equals(match.getState())) {//已结束
            host_team_score.setVisibility(View.VISIBLE);
            guest_team_score.setVisibility(View.VISIBLE);
            host_point_score.setVisibility(View.VISIBLE);
            guest_point_score.setVisibility(View.VISIBLE);

            status_tv.setTextColor(mContext.getResources().getColor(R.color.app_color));

            String articleId_review = match.getArticleId_review();
            String articleId_highlight = match.getArticleId_highlight();

            status_tv.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.icon_news_review), null, null, null);
            // Highlights take precedence. With both ids the row uses highlights, with only the
            // review id it uses replay, and with only the highlight id it uses highlights again.
            if (!TextUtils.isEmpty(articleId_review) && !TextUtils.isEmpty(articleId_highlight)) {
                match.setVideoId(articleId_highlight);
                status = "集锦";
            } else if (TextUtils.isEmpty(articleId_highlight)) {
                if (!TextUtils.isEmpty(articleId_review)) {
                    match.setVideoId(articleId_review);
                    status = "回看";
                } else {//集锦或者回看都没有的情况，无法播放，显示"已结束"
                    // Cleared so that no stale id reaches the click handler's videoid extra; the
                    // label turns grey and loses its icon.
                    match.setVideoId("");
                    status_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    status_tv.setTextColor(mContext.getResources().getColor(R.color.color_999));
                    status = "已结束";
                }
            } else {//集锦有，回看没有
                match.setVideoId(articleId_highlight);
                status = "集锦";
            }
        } else if ("1".equals(match.getState())) {//进行中
            host_team_score.setVisibility(View.VISIBLE);
            guest_team_score.setVisibility(View.VISIBLE);
            host_point_score.setVisibility(View.VISIBLE);
            guest_point_score.setVisibility(View.VISIBLE);
            status_tv.setTextColor(mContext.getResources().getColor(R.color.p_match_status));
            status = "直播中";
        }

        // Only the not-started branch sets showTime. The span greys the text from the first space
        // to the end; for "08-12 20:00", indices 5 to 10 turn #999999 while "08-12" keeps
        // status_tv's colour.
        if (showTime && match_time != null) {
            SpannableString ss = new SpannableString(match_time);
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), match_time.indexOf(" "), match_time.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            status_tv.setText(ss);
        } else {
            status_tv.setText(status);
        }

        // Icons and team names load for every league type, even when the team rows are hidden.
        FrescoUtils.loadImageURI(host_team_icon, match.getHomePicUrl(), host_team_icon.getLayoutParams().width, host_team_icon.getLayoutParams().height);
        FrescoUtils.loadImageURI(guest_team_icon, match.getGuestPicUrl(), guest_team_icon.getLayoutParams().width, guest_team_icon.getLayoutParams().height);
        host_team_name.setText(match.getHomeTeamName());
        guest_team_name.setText(match.getGuestTeamName());

        String host_score = match.getHome_club_score();
        String guest_score = match.getGuest_club_score();

        String host_ps_score = match.getHome_ps_score();
        String guest_ps_score = match.getGuest_ps_score();
        host_team_score.setText(host_score);
        guest_team_score.setText(guest_score);
        // If only one penalty score exists, the other renders as "(null)". When neither exists,
        // the text is cleared.
        if (!TextUtils.isEmpty(host_ps_score) || !TextUtils.isEmpty(guest_ps_score)) {
            host_point_score.setText(String.format("(%s)", host_ps_score));
            guest_point_score.setText(String.format("(%s)", guest_ps_score));
        } else {
            host_point_score.setText("");
            guest_point_score.setText("");
        }

        // Only non-football rows show the league title. Football rows clear it so that text from a
        // recycled row does not linger.
        if (!match.getLeague_type().equals("1")) {
            if (!TextUtils.isEmpty(match.getLeague_title())) {
                no_football_name.setText(match.getLeague_title());
            } else {
                no_football_name.setText("");
            }
        } else {
            no_football_name.setText("");
        }

        if(!TextUtils.isEmpty(match.getMatch_desc())) {
            // Longer descriptions are cut to 7 characters; a 10-character description keeps
            // indices 0 through 6.
            if(match.getMatch_desc().length()>7) {
                tv_rounds.setText(match.getMatch_desc().substring(0,7));
            }else {
                tv_rounds.setText(match.getMatch_desc());
            }
        }else {
            tv_rounds.setText("");
        }
        itemView.setTag(match);
        //只有足球的未开赛、延期，比分显示占位
        if ("1".equals(match.getLeague_type())) {
            if ("3".equals(match.getState())) {//延期
                showNoScore();
            } else if (!canBuy.equals("1") || "0".equals(match.getState())) {//还没到开赛时间
                showNoScore();
            }
        }
    }

    /**
     * Shows a grey "-" for both teams and makes both scores visible, overriding the INVISIBLE
     * reset applied to football rows.
     */
    private void showNoScore() {
        host_team_score.setText("-");
        guest_team_score.setText("-");
        host_team_score.setTextColor(Color.parseColor("#AAAAAA"));
        guest_team_score.setTextColor(Color.parseColor("#AAAAAA"));
        host_team_score.setVisibility(View.VISIBLE);
        guest_team_score.setVisibility(View.VISIBLE);
    }

    /**
     * Every id must exist in the row layout passed to the constructor, because bindData uses each
     * of these views without checking for null.
     */
    private void initView() {
        host_team_ll = itemView.findViewById(R.id.host_team_ll);
        host_team_icon = itemView.findViewById(R.id.host_team_icon);
        host_team_name = itemView.findViewById(R.id.host_team_name);
        host_team_score = itemView.findViewById(R.id.host_team_score);
        host_point_score = itemView.findViewById(R.id.host_point_score);


        guest_team_ll = itemView.findViewById(R.id.guest_team_ll);
        guest_team_icon = itemView.findViewById(R.id.guest_team_icon);
        guest_team_name = itemView.findViewById(R.id.guest_team_name);
        guest_team_score = itemView.findViewById(R.id.guest_team_score);
        guest_point_score = itemView.findViewById(R.id.guest_point_score);


        no_football_ll = itemView.findViewById(R.id.no_football_ll);
        no_football_name = itemView.findViewById(R.id.no_football_name);

        free_tv = itemView.findViewById(R.id.free_tv);
        status_tv = itemView.findViewById(R.id.status_tv);
        tv_rounds = itemView.findViewById(R.id.tv_rounds);
    }

}
