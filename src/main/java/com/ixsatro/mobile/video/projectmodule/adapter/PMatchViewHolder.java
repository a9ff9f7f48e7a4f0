/*
 * Binds one match row of a project page list. It shows either two teams with scores or a single
 * league title, based on league type. It then picks one display: a postponed label, a highlights
 * or live badge, or a start time with an optional preview badge and a reservation icon. The
 * list-entity bindData unwraps the match and calls the four-argument bindData. That method first
 * installs click listeners bound to this match, then resets and sets every view's visibility, then
 * fills text and images. The AlarmUtil made in the constructor is shared by binding, which shows
 * the reserved icon, and by the reserve click, which toggles the alarm.
 */
package com.ixsatro.mobile.video.projectmodule.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixsatro.mobile.common.db.AlarmDao;
import com.ixsatro.mobile.common.db.Dao;
import com.ixsatro.mobile.common.db.Db;
import com.ixsatro.mobile.common.entity.MatchEntity;
import com.ixsatro.mobile.common.report.Reporter;
import com.ixsatro.mobile.common.utils.TimeUtils;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewHolder;
import com.ixsatro.mobile.video.matchvideomodule.live.activity.LiveNoFootballVideoActivity;
import com.ixsatro.mobile.video.matchvideomodule.live.activity.LiveVideoActivity;
import com.ixsatro.mobile.video.matchvideomodule.playback.activity.BackPlayNoFootballVideoActivity;
import com.ixsatro.mobile.video.matchvideomodule.playback.activity.BackPlayVideoActivity;
import com.ixsatro.mobile.video.projectmodule.ProjectInfoBean;
import com.ixsatro.mobile.video.push.SSNotificaitonManager;
import com.ixsatro.mobile.video.utils.AlarmUtil;
import com.ixsatro.mobile.video.utils.FrescoUtils;
import com.ixsatro.mobile.video.utils.UploadUtil;
import com.ixsatro.mobile.video.widget.Toast;
import com.umeng.analytics.MobclickAgent;

/**
 * Row holder for a project module list entry whose payload is a nested ListEntity carrying a
 * MatchEntity.Match; bindView must run before bindData because bindData writes to the view fields
 * that bindView looks up.
 */
public class PMatchViewHolder extends BaseViewHolder<ProjectInfoBean.RetDataEntity.Resource_infoEntity.Module_listEntity.ListEntity> {

    /**
     * View fields stay null until bindView assigns them from the item view.
     */
    TextView tv_rounds;
    LinearLayout host_team_ll;
    SimpleDraweeView host_team_icon;
    TextView host_team_name;
    TextView host_team_score;
    TextView host_point_score;
    LinearLayout guest_team_ll;
    SimpleDraweeView guest_team_icon;
    TextView guest_team_name;
    TextView guest_team_score;
    TextView guest_point_score;
    LinearLayout no_football_ll;
    TextView no_football_name;
    TextView look_point_tv;
    ImageView reserve_img;
    TextView free_tv;
    LinearLayout status_ll;
    ImageView status_img;
    TextView status_tv;
    TextView time_tv;
    /**
     * Kept by the list-entity bindData; only its match and bkid are read from it.
     */
    private ProjectInfoBean.RetDataEntity.Resource_infoEntity.Module_listEntity.ListEntity entity;
    private final Context mContext;
    /**
     * Decides whether scores become VISIBLE or INVISIBLE in the live and highlights states;
     * INVISIBLE keeps the space so the row layout does not shift.
     */
    private boolean showScore = true;
    /**
     * These four identifiers are only passed to UploadUtil.specialClick when the row is clicked;
     * BKID is overwritten on every bind, so a click reports the value from the latest bind.
     */
    private String mProjectId = "";
    private String BKNUM = "";
    private String BTY = "";
    private String BKID = "";

    /**
     * Opens the alarm DAO from the Db singleton and wraps it in an AlarmUtil, which every later
     * bind and reserve click on this holder reuses.
     */
    public PMatchViewHolder(Context context, View itemView, String projectId, String bknum, String bty) {
        super(itemView);
        mContext = context;
        alarmDao = (AlarmDao) Db.getInstance().open(Dao.DaoType.ALARM);
        alarmUtil = new AlarmUtil(context, alarmDao);

        mProjectId = projectId;
        BKNUM = bknum;
        BTY = bty;
    }

    /**
     * Looks each child up through the base holder's itemView rather than the passed parameter.
     */
    @Override
    public void bindView(View itemVew) {
        tv_rounds = (TextView) itemView.findViewById(R.id.tv_rounds);
        host_team_ll = (LinearLayout) itemView.findViewById(R.id.host_team_ll);
        host_team_icon = (SimpleDraweeView) itemView.findViewById(R.id.host_team_icon);
        host_team_name = (TextView) itemView.findViewById(R.id.host_team_name);
        host_team_score = (TextView) itemView.findViewById(R.id.host_team_score);
        host_point_score = (TextView) itemView.findViewById(R.id.host_point_score);

        guest_team_ll = (LinearLayout) itemView.findViewById(R.id.guest_team_ll);
        guest_team_icon = (SimpleDraweeView) itemView.findViewById(R.id.guest_team_icon);
        guest_team_name = (TextView) itemView.findViewById(R.id.guest_team_name);
        guest_team_score = (TextView) itemView.findViewById(R.id.guest_team_score);
        guest_point_score = (TextView) itemView.findViewById(R.id.guest_point_score);

        no_football_ll = (LinearLayout) itemView.findViewById(R.id.no_football_ll);
        no_football_name = (TextView) itemView.findViewById(R.id.no_football_name);
        look_point_tv = (TextView) itemView.findViewById(R.id.look_point_tv);

        reserve_img = (ImageView) itemView.findViewById(R.id.reserve_img);
        free_tv = (TextView) itemView.findViewById(R.id.free_tv);
        status_ll = (LinearLayout) itemView.findViewById(R.id.status_ll);
        status_img = (ImageView) itemView.findViewById(R.id.status_img);
        status_tv = (TextView) itemView.findViewById(R.id.status_tv);
        time_tv = (TextView) itemView.findViewById(R.id.time_tv);
    }

    /**
     * The list path always shows scores and uses the entity's own bkid as BKID.
     */
    @Override
    public void bindData(ProjectInfoBean.RetDataEntity.Resource_infoEntity.Module_listEntity.ListEntity listEntity, int position) {
        this.entity = listEntity;
        MatchEntity.Match match = entity.getMatch();
        bindData(match, true, position, entity.getBkid());
    }

    /**
     * Binds a match into recycled views, so every view whose state differs between matches is set
     * again on each call.
     */
    public void bindData(final MatchEntity.Match match, boolean showScore, final int position, String bkid) {
        // A null match returns early and leaves whatever the previous bind displayed.
        if (match == null) {
            return;
        }
        BKID = bkid;
        this.showScore = showScore;
        // Listeners are installed before the clickable flags are set below; on Android
        // setOnClickListener makes a view clickable, and the later setClickable(false) calls undo
        // that for status_ll when its badge should not react.
        initListener(match, position);
        //延期的比赛按状态3处理
        if (match.getDelay().equals("1")) {
            // This mutates the shared match object, so the click listeners and any later bind of
            // the same entity also see state "3"; getDelay must not be null here.
            match.setState("3");
        }

        itemView.setTag(position);
        String time = null;
        // An empty timestamp leaves time null; a non-numeric one makes Long.valueOf throw
        // NumberFormatException.
        if (!TextUtils.isEmpty(match.getTime_stamp())) {
            time = TimeUtils.getDayFormatTimeStr(Long.valueOf(match.getTime_stamp()));
        }
        boolean isShowTime = false;
        String matchStatus = null;
        String can_buy = match.getCanBuy();
        String hasForward = match.getHasForward();
        String hasMatchVideo = match.getHasMatchVideo();

        /**
         * 角标文字、文字颜色、背景色都有时才显示角标
         */
        if (!TextUtils.isEmpty(match.getTag()) && !TextUtils.isEmpty(match.getTag_bg()) && !TextUtils.isEmpty(match.getTag_font_bg())) {
            free_tv.setText(match.getTag());
            // Color.parseColor throws IllegalArgumentException if the server colour strings are
            // not valid colour formats.
            free_tv.setTextColor(Color.parseColor(match.getTag_font_bg()));
            free_tv.setBackgroundColor(Color.parseColor(match.getTag_bg()));
            free_tv.setVisibility(View.VISIBLE);
        } else {
            free_tv.setText("");
            free_tv.setVisibility(View.GONE);
        }

        // Rows in state "2" never show the corner tag, even when all three tag fields are present.
        if ("2".equals(match.getState())) {
            free_tv.setText("");
            free_tv.setVisibility(View.GONE);
        }

        // Hide all status views first; each branch below turns on only the views its state needs,
        // so nothing leaks from a recycled row.
        reserve_img.setVisibility(View.GONE);
        time_tv.setVisibility(View.GONE);
        status_tv.setVisibility(View.GONE);
        status_img.setVisibility(View.GONE);
        status_ll.setClickable(false);
        status_ll.setVisibility(View.GONE);

        // League type "1" uses the two-team layout with scores INVISIBLE and point scores GONE
        // until a later branch shows them; any other type uses the single-title layout.
        if ("1".equals(match.getLeague_type())) {
            no_football_ll.setVisibility(View.GONE);
            host_team_ll.setVisibility(View.VISIBLE);
            guest_team_ll.setVisibility(View.VISIBLE);

            host_team_score.setVisibility(View.INVISIBLE);
            guest_team_score.setVisibility(View.INVISIBLE);

            host_point_score.setVisibility(View.GONE);
            guest_point_score.setVisibility(View.GONE);
        } else {
            host_team_ll.setVisibility(View.GONE);
            guest_team_ll.setVisibility(View.GONE);
            no_football_ll.setVisibility(View.VISIBLE);
        }

        // Three display cases: postponed; purchasable and started (live or highlights); otherwise
        // a start time. For example, can_buy "1" with state "1" shows the live badge, while
        // can_buy "0" with state "1" falls to the time branch.
        if ("3".equals(match.getState())) {//延期
            matchStatus = "延期";
            time = "";
            status_tv.setTextColor(Color.parseColor("#A6AAB0"));
            status_tv.setVisibility(View.VISIBLE);
            status_ll.setClickable(false);
            status_ll.setVisibility(View.VISIBLE);
        } else if (can_buy.equals("1") && !"0".equals(match.getState())) {//状态
            if ("2".equals(match.getState())) {//回看
                host_team_score.setVisibility(showScore ? View.VISIBLE : View.INVISIBLE);
                guest_team_score.setVisibility(showScore ? View.VISIBLE : View.INVISIBLE);

                host_point_score.setVisibility(showScore ? View.VISIBLE : View.INVISIBLE);
                guest_point_score.setVisibility(showScore ? View.VISIBLE : View.INVISIBLE);

                // Clears the buy status on the match object itself for finished matches.
                match.setBuy_status("");
                status_ll.setClickable(true);
                status_ll.setVisibility(View.VISIBLE);
                matchStatus = "集锦";
                time = "";
                status_tv.setTextColor(mContext.getResources().getColor(R.color.app_color));
                status_img.setBackgroundResource(R.drawable.schedule_jijin);
                status_tv.setVisibility(View.VISIBLE);
                status_img.setVisibility(View.VISIBLE);
            } else if ("1".equals(match.getState())) {//直播中
                matchStatus = "直播中";
                host_team_score.setVisibility(showScore ? View.VISIBLE : View.INVISIBLE);
                guest_team_score.setVisibility(showScore ? View.VISIBLE : View.INVISIBLE);

                host_point_score.setVisibility(showScore ? View.VISIBLE : View.INVISIBLE);
                guest_point_score.setVisibility(showScore ? View.VISIBLE : View.INVISIBLE);
                status_tv.setTextColor(mContext.getResources().getColor(R.color.color_ff7b24));
                status_img.setBackgroundResource(R.drawable.schedule_live);
                status_tv.setVisibility(View.VISIBLE);
                status_img.setVisibility(View.VISIBLE);
                status_ll.setClickable(false);
                status_ll.setVisibility(View.VISIBLE);
            }
        } else {//时间
            // Not postponed and either not purchasable or in state "0": show the time, and also a
            // preview badge when one exists.
            isShowTime = true;
            matchStatus = "";
            time_tv.setVisibility(View.VISIBLE);
            // Any non-empty hasForward other than "0" counts as having a preview; the badge is
            // clickable and opens the playback screen through the status_ll listener.
            if (!TextUtils.isEmpty(hasForward) && !"0".equals(hasForward)) {
                matchStatus = "前瞻";
                status_tv.setVisibility(View.VISIBLE);
                status_img.setVisibility(View.VISIBLE);
                status_img.setBackgroundResource(R.drawable.schedule_qianzan);
                status_tv.setTextColor(mContext.getResources().getColor(R.color.app_color));
                status_ll.setClickable(true);
                status_ll.setVisibility(View.VISIBLE);
            }

            reserve_img.setVisibility(View.VISIBLE);
            // The icon reflects whether an alarm is stored for this match id, so it stays correct
            // when the row is recycled.
            if (alarmUtil.isAlarmed(match.getMatchId())) {
                reserve_img.setImageResource(R.drawable.schedule_reserved);
            } else {
                reserve_img.setImageResource(R.drawable.schedule_un_reserve);
            }
        }
        // matchStatus is null in the unmatched purchasable case, which clears the label.
        status_tv.setText(matchStatus);

        // Only the time branch colours the text; postponed and badge branches set time to an empty
        // string or leave it null.
        if (isShowTime && time != null) {
            SpannableString spanString = new SpannableString(time);
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#999999"));
            // Greys everything before the first space, so a string like "Mon 19:30" greys "Mon";
            // the time string must contain a space, because indexOf returning -1 would make
            // setSpan throw.
            spanString.setSpan(span, 0, time.indexOf(" "), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            time_tv.setText(spanString);
        } else {
            time_tv.setText(time);
        }
        // Icons are requested at the layout's declared width and height, even when the team layout
        // is hidden for non-football rows.
        FrescoUtils.loadImageURI(host_team_icon, match.getHomePicUrl(), host_team_icon.getLayoutParams().width, host_team_icon.getLayoutParams().height);
        FrescoUtils.loadImageURI(guest_team_icon, match.getGuestPicUrl(), guest_team_icon.getLayoutParams().width, guest_team_icon.getLayoutParams().height);

        host_team_name.setText(match.getHomeTeamName());
        guest_team_name.setText(match.getGuestTeamName());

        String home_score = match.getHome_club_score();
        String guest_score = match.getGuest_club_score();

        host_team_score.setText(home_score);
        guest_team_score.setText(guest_score);

        String home_ps_score = match.getHome_ps_score();
        String guest_ps_score = match.getGuest_ps_score();

        // Point scores are hidden only when both sides are empty; otherwise each side is wrapped
        // in parentheses, so "4" and "" become "(4)" and "()".
        if (TextUtils.isEmpty(home_ps_score) && TextUtils.isEmpty(guest_ps_score)) {
            host_point_score.setVisibility(View.GONE);
            guest_point_score.setVisibility(View.GONE);
        } else {
            host_point_score.setText("(" + home_ps_score + ")");
            guest_point_score.setText("(" + guest_ps_score + ")");
        }

        // Football rows clear the league title and show the round text; other rows show the league
        // title, the round text, and an extra info line only when one is present.
        if (match.getLeague_type().equals("1")) {
            no_football_name.setText("");
            if (!TextUtils.isEmpty(match.getMatch_desc())) {
                tv_rounds.setText(match.getMatch_desc());
            } else {
                tv_rounds.setText("");
            }
        } else {
            if (!TextUtils.isEmpty(match.getLeague_title())) {
                no_football_name.setText(match.getLeague_title());
            } else {
                no_football_name.setText("");
            }
            tv_rounds.setText(match.getMatch_desc());

            if (!TextUtils.isEmpty(match.getList_match_info())) {
                look_point_tv.setVisibility(View.VISIBLE);
                look_point_tv.setText(match.getList_match_info());
            } else {
                look_point_tv.setVisibility(View.GONE);
                look_point_tv.setText("");
            }
        }

        // Each clickable view is tagged with the bound position; the handlers read these tags, but
        // the position they report is the one captured at bind time.
        itemView.setTag(position);
        status_ll.setTag(position);
        reserve_img.setTag(position);

        // Football rows that are postponed, not purchasable, or in state "0" replace scores with
        // grey dashes; for example, can_buy "0" and state "1" shows "-" against "-".
        if ("1".equals(match.getLeague_type()) && ("3".equals(match.getState()) || !can_buy.equals("1") || "0".equals(match.getState()))) {
            showNoScore();
        }
    }

    /**
     * Shows both score views with "-" and sets their text colour to #AAAAAA.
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
     * Each bind replaces all three listeners, so every handler closes over the latest match object
     * and position for this holder.
     */
    private void initListener(final MatchEntity.Match match, final int position) {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                int tag = (int) itemView.getTag();
                // Order matters: postponed is checked before purchasability, and both block
                // playback with a toast. State "2" opens highlights playback. Every other case,
                // including can_buy "1" with state "0", opens a live screen, chosen by league
                // type.
                if ("3".equals(match.getState())) {
                    Toast.makeText(itemView.getContext(), "比赛延期", 3000).show();
                } else if ("0".equals(match.getCanBuy())) {
                    Toast.makeText(itemView.getContext(), "比赛未开始", 3000).show();
                } else if ("2".equals(match.getState())) {//回看
                    MobclickAgent.onEvent(itemView.getContext(), "V400_30003");

                    if ("1".equals(match.getLeague_type())) {
                        Intent intent = new Intent(view.getContext(), BackPlayVideoActivity.class);
                        intent.putExtra("matchid", match.getMatchId());
                        intent.putExtra("state", match.getState());
                        intent.putExtra("source_page", "400");
                        view.getContext().startActivity(intent);
                    } else {
                        Intent intent = new Intent(view.getContext(), BackPlayNoFootballVideoActivity.class);
                        intent.putExtra("matchid", match.getMatchId());
                        intent.putExtra("state", match.getState());
                        intent.putExtra("source_page", "400");
                        view.getContext().startActivity(intent);
                    }
                } else {
                    if ("1".equals(match.getLeague_type())) {
                        Intent intent = new Intent(view.getContext(), LiveVideoActivity.class);
                        intent.putExtra("matchid", match.getMatchId());
                        intent.putExtra("state", match.getState());
                        intent.putExtra("source_page", "400");
                        view.getContext().startActivity(intent);
                    } else {
                        Intent intent = new Intent(view.getContext(), LiveNoFootballVideoActivity.class);
                        intent.putExtra("matchid", match.getMatchId());
                        intent.putExtra("state", match.getState());
                        intent.putExtra("source_page", "400");
                        view.getContext().startActivity(intent);
                    }
                }
                // Runs after every branch, including the two toast cases, so each row click is
                // reported with the page code, list ids, position, match id and display model.
                UploadUtil.getInstance().specialClick(Reporter.getProjectPageCode(mProjectId), BKNUM, BKID, BTY, position + "", match.getMatchId(), match.getDisplay_model());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // The same playback screen serves both the highlights badge and the preview badge; taps
        // only arrive when bindData left status_ll clickable.
        status_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                int tag = (int) status_ll.getTag();
                MobclickAgent.onEvent(itemView.getContext(), "V400_30004");

                if ("1".equals(match.getLeague_type())) {
                    Intent intent = new Intent(view.getContext(), BackPlayVideoActivity.class);
                    intent.putExtra("matchid", match.getMatchId());
                    intent.putExtra("state", match.getState());
                    intent.putExtra("source_page", "400");
                    view.getContext().startActivity(intent);
                } else {
                    Intent intent = new Intent(view.getContext(), BackPlayNoFootballVideoActivity.class);
                    intent.putExtra("matchid", match.getMatchId());
                    intent.putExtra("state", match.getState());
                    intent.putExtra("source_page", "400");
                    view.getContext().startActivity(intent);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // Toggles a reminder alarm for the match; the stored timestamp is multiplied by 1000
        // before being passed, so 1700000000 becomes 1700000000000.
        reserve_img.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // 点击预约/取消预约
                int tag = (int) view.getTag();

                // Football reminders name both teams, while other leagues name the league title; a
                // non-numeric timestamp throws here just as in binding.
                if ("1".equals(match.getLeague_type())) {
                    alarmUtil.toggleMatchAlarm(match.getMatchId(), Long.valueOf(match.getTime_stamp()) * 1000,
                            String.format("%s VS %s 比赛即将开始", match.getHomeTeamName(), match.getGuestTeamName()));
                } else {
                    alarmUtil.toggleMatchAlarm(match.getMatchId(), Long.valueOf(match.getTime_stamp()) * 1000,
                            String.format("%s 比赛即将开始", match.getLeague_title()));
                }

                // The new state is read back from AlarmUtil instead of being assumed, so the icon
                // and the reported event (V400_30001 reserved, V400_30002 cancelled) match what
                // was actually stored. Only a reservation triggers the notification handler.
                if (alarmUtil.isAlarmed(match.getMatchId())) {
                    reserve_img.setImageResource(R.drawable.schedule_reserved);
                    MobclickAgent.onEvent(itemView.getContext(), "V400_30001");
                    SSNotificaitonManager.handleNotification(mContext);
                } else {
                    reserve_img.setImageResource(R.drawable.schedule_un_reserve);
                    MobclickAgent.onEvent(itemView.getContext(), "V400_30002");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Both fields are set only by the constructor and shared by binding and the reserve click
     * handler.
     */
    AlarmDao alarmDao;
    AlarmUtil alarmUtil;
}
