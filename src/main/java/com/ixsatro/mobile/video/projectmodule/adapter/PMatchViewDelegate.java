/*
 * Binds one schedule row of a project list to a match: team names and logos, scores, a status
 * label or live indicator, a start time or postponed text, and an optional date header. bindData
 * does the work: it installs both click listeners, turns a delayed match into state "3", picks a
 * display branch from state and canBuy, then decides the date header by comparing with the
 * previous entry of the list given to setListEntityList. Row taps open playback or live screens
 * and post a report event, while taps on the reservation icon toggle an alarm through AlarmUtil,
 * which shares the alarm DAO opened in the constructor.
 */
package com.ixsatro.mobile.video.projectmodule.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.common.db.AlarmDao;
import com.ixsatro.mobile.common.db.Dao;
import com.ixsatro.mobile.common.db.Db;
import com.ixsatro.mobile.common.entity.MatchEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.report.Reporter;
import com.ixsatro.mobile.common.utils.TimeUtils;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.adapter.base.ItemViewDelegate;
import com.ixsatro.mobile.video.adapter.base.ViewHolder;
import com.ixsatro.mobile.video.matchvideomodule.live.activity.LiveVideoActivity;
import com.ixsatro.mobile.video.matchvideomodule.playback.activity.BackPlayNoFootballVideoActivity;
import com.ixsatro.mobile.video.matchvideomodule.playback.activity.BackPlayVideoActivity;
import com.ixsatro.mobile.video.projectmodule.ProjectInfoBean;
import com.ixsatro.mobile.video.push.SSNotificaitonManager;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.utils.AlarmUtil;
import com.ixsatro.mobile.video.utils.FrescoUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class PMatchViewDelegate implements ItemViewDelegate<ProjectInfoBean.RetDataEntity.Resource_infoEntity.Module_listEntity.ListEntity> {

    private static final String TAG = "ProjectBigViewDelegate";

    /**
     * Used for AlarmUtil, analytics events and notification handling; activity launches use the
     * clicked view's context instead.
     */
    private final Context mContext;
    /**
     * Opened once per delegate from Db and handed to alarmUtil, so both read the same alarm store.
     */
    AlarmDao alarmDao;
    AlarmUtil alarmUtil;

    /**
     * bindData also forces this state onto any match whose delay flag is "1".
     */
    public static final String MATCH_STATE_YQ = "3";//比赛延期
    public static final String LEAGUE_TYPE_FOOTBALL = "1";//足球

    /**
     * Must line up with adapter positions, because setTimeTitle reads the entry at position - 1;
     * while it is null no date header is ever shown.
     */
    private List<ProjectInfoBean.RetDataEntity.Resource_infoEntity.Module_listEntity.ListEntity> listEntityList;
    private boolean showScore = true;
    /**
     * Passed to Reporter to build the page code for each row-click report.
     */
    private String mProjectId = "";
    private String sourceParams;
    private String block;

    public PMatchViewDelegate(Context context, String projectId, String sourceParams, String block) {
        this.mContext = context;
        this.alarmDao = (AlarmDao) Db.getInstance().open(Dao.DaoType.ALARM);
        this.alarmUtil = new AlarmUtil(mContext, alarmDao);
        mProjectId = projectId;
        this.sourceParams = sourceParams;
        this.block = block;
    }

    /**
     * Must be called before binding for date headers to appear, since setTimeTitle skips its work
     * while this list is null.
     */
    public void setListEntityList(List<ProjectInfoBean.RetDataEntity.Resource_infoEntity.Module_listEntity.ListEntity> listEntityList) {
        this.listEntityList = listEntityList;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_project_layout_game2;
    }

    @Override
    public boolean isForViewType(ProjectInfoBean.RetDataEntity.Resource_infoEntity.Module_listEntity.ListEntity item, int position) {
        Logcat.d(TAG, "赛程布局" + item.getRes_content_style());
        // Selects this delegate only for items whose adapter type is 15; the log line runs on
        // every check.
        int type = ProjectAdapter.getItemType(item);
        return type == 15;
    }

    @Override
    public void convert(ViewHolder holder, ProjectInfoBean.RetDataEntity.Resource_infoEntity.Module_listEntity.ListEntity item, int position) {
        // A null nested match makes bindData return at once, leaving the recycled row as it was.
        bindData(holder, item.getMatch(), true, position, item.getBkid());
    }

    public void bindData(ViewHolder holder, final MatchEntity.Match match, boolean showScore, final int position, String bkid) {
        if (match == null)
            return;
        this.showScore = showScore;
        // The listeners capture the match object and read its state at click time, so they see the
        // postponed state set just below.
        initListener(holder, match, position);
        initListener2(holder, match, position);
        // This writes state "3" into the match object itself, so later binds and the click handler
        // both treat the match as postponed.
        if (match.getDelay().equals("1")) {
            match.setState("3");
        }
        String timeText = null;
        holder.getConvertView().setTag(position);
        // getTimeFormat gets the raw stamp, while setTimeTitle and toggleMatchAlarm multiply the
        // same value by 1000.
        if (!TextUtils.isEmpty(match.getTime_stamp())) {
            timeText = TimeUtils.getTimeFormat(Long.valueOf(match.getTime_stamp()));
        }

        String canBuy = match.getCanBuy();
        match.getHasForward();

        setMatchTag(holder, match);
        // Rows are recycled, so the reservation icon is reset to hidden here and only the
        // non-buyable branch below shows it again.
        holder.setVisible(R.id.reserve_img, false);
        holder.setVisible(R.id.time_tv, true);

        //比赛布局
        setMatchTypeStatus(holder, match);
        TextView free_tv = (TextView) holder.getView(R.id.free_tv);


        //标签
        if (!TextUtils.isEmpty(match.getTag()) && !TextUtils.isEmpty(match.getTag_bg())
                && !TextUtils.isEmpty(match.getTag_font_bg())) {
            // Color.parseColor throws IllegalArgumentException for a colour string it cannot
            // parse, such as one missing its leading #.
            free_tv.setText(match.getTag());
            free_tv.setTextColor(Color.parseColor(match.getTag_font_bg()));
            free_tv.setBackgroundColor(Color.parseColor(match.getTag_bg()));
            free_tv.setVisibility(View.VISIBLE);
        } else {
            free_tv.setText("");
            free_tv.setVisibility(View.GONE);
        }

        // A finished match (state "2") never shows the tag, even when all three tag fields are
        // set.
        if ("2".equals(match.getState())) {
            free_tv.setText("");
            free_tv.setVisibility(View.GONE);
        }


        // Only the postponed branch replaces the formatted start time; every other branch keeps
        // it.
        String time = timeText;
        String text = "视频直播";
        //赛事有延期的情况下显示 延期

        if (MATCH_STATE_YQ.equals(match.getState())) {
            setStatus(holder, false);
            holder.setVisible(R.id.games_video_rl, false);
            time = "延期";
        } else if (canBuy.equals("1") && !"0".equals(match.getState())) {
            //已经结束，有集锦或者回放
            if ("2".equals(match.getState())) {
                String reviewArticleId = match.getArticleId_review();
                String highlightArticleId = match.getArticleId_highlight();
                holder.setVisible(R.id.host_team_score, true);
                holder.setVisible(R.id.guest_team_score, true);
                holder.setVisible(R.id.host_point_score, true);
                holder.setVisible(R.id.guest_point_score, true);
                // Only an exact empty string counts as absent here; a null id compares unequal to
                // "" and shows its label below.
                if (TextUtils.equals(highlightArticleId, "") && TextUtils.equals(reviewArticleId, "")) {
                    holder.setVisible(R.id.games_video_rl, true);
                    holder.setVisible(R.id.highlight_tv, false);
                    holder.setVisible(R.id.review_tv, false);

                    //返回text=已结束
                    text = "已结束";
                    setStatus(holder, false);

                } else {
                    holder.setVisible(R.id.games_video_rl, true);
                    if (!TextUtils.equals(reviewArticleId, "")) {
                        holder.setVisible(R.id.review_tv, true);
                    } else {
                        holder.setVisible(R.id.review_tv, false);
                    }
                    if (!TextUtils.equals(highlightArticleId, "")) {
                        holder.setVisible(R.id.highlight_tv, true);
                    } else {
                        holder.setVisible(R.id.highlight_tv, false);
                    }
                    // Clearing the text leaves the status text view visible but empty.
                    text = null;
                    setStatus(holder, false);
                }

            }
            else if ("1".equals(match.getState())) { //显示 视频直播
                // Live rows show scores and the live image in place of the status text.
                holder.setVisible(R.id.host_team_score, true);
                holder.setVisible(R.id.guest_team_score, true);
                holder.setVisible(R.id.host_point_score, true);
                holder.setVisible(R.id.guest_point_score, true);
                holder.setVisible(R.id.games_video_rl, false);
                setStatus(holder, true);
            } else {
                // setStatus is not called here, so the status views keep whatever visibility they
                // last had; only their text is cleared.
                text = null;
            }
        } else {//不可直播时显示预约
            holder.setVisible(R.id.time_tv, true);
            holder.setVisible(R.id.reserve_img, true);
            // 显示预约，不显示赛事通知
            holder.setVisible(R.id.games_video_rl, false);
            setStatus(holder, false);
            // An existing alarm for this match id picks the predict icon, otherwise the
            // no-reservation icon.
            if (alarmUtil.isExitAlarm(match.getMatchId())) {
                holder.setImageResource(R.id.reserve_img, R.drawable.icon_game_predict);
            } else {
                holder.setImageResource(R.id.reserve_img, R.drawable.icon_no_repay);
            }
        }

        //status
        holder.setText(R.id.txt_video_status, text);

        //赛事开始的时间
        TextView time_tv = (TextView) holder.getView(R.id.time_tv);
        time_tv.setText(time);


        // team score name
        setHostAndGuestTeam(holder, match);


        // getLeague_type must be non-null here, because equals is called on it directly.
        if (!match.getLeague_type().equals(LEAGUE_TYPE_FOOTBALL)) {//非足球，取league_title
            if (!TextUtils.isEmpty(match.getLeague_title())) {
                holder.setText(R.id.no_football_name, match.getLeague_title());
            } else {
                holder.setText(R.id.no_football_name, "");
            }
            holder.setText(R.id.tv_rounds, match.getMatch_desc());

            // The extra info line is hidden and emptied when the match has none, so recycled rows
            // do not keep old text.
            if (!TextUtils.isEmpty(match.getList_match_info())) {
                holder.setVisible(R.id.look_point_tv, true);
                holder.setText(R.id.look_point_tv, match.getList_match_info());
            } else {
                holder.setVisible(R.id.look_point_tv, false);
                holder.setText(R.id.look_point_tv, "");
            }


        } else {
            holder.setText(R.id.no_football_name, "");
            if (!TextUtils.isEmpty(match.getMatch_desc())) {
                holder.setText(R.id.tv_rounds, match.getMatch_desc());
            } else {
                holder.setText(R.id.tv_rounds, "");
            }
        }

        // Runs last, so the date header decision depends on nothing set above.
        setTimeTitle(holder, match, position);
    }

    /**
     * The container is always made visible; showLive only chooses between the live image and the
     * text label.
     */
    public void setStatus(ViewHolder holder, boolean showLive) {
        if (showLive) {
            holder.setVisible(R.id.txt_video_status, false);
            holder.setVisible(R.id.img_video_living_status, true);
        } else {
            holder.setVisible(R.id.txt_video_status, true);
            holder.setVisible(R.id.img_video_living_status, false);
        }
        holder.setVisible(R.id.rl_video_living_status, true);
    }

    private void setTimeTitle(ViewHolder holder, MatchEntity.Match match, int position) {
        // Hidden first, so a match with no time stamp, or a delegate with no list, never shows a
        // header.
        holder.setVisible(R.id.tv_project_match_title, false);
        String timeStamp = match.getTime_stamp();
        if (!TextUtils.isEmpty(timeStamp) && listEntityList != null) {
            String timeText = TimeUtils.formatMatch(Long.valueOf(timeStamp) * 1000);
            holder.setText(R.id.tv_project_match_title, timeText);
            holder.setVisible(R.id.tv_project_match_title, true);

            // 判断头部是否显示时间条
            int index = position - 1;
            // The bound index < size - 1 means the last list entry is never used as a predecessor.
            // An empty time_stamp on the previous entry never matches, so the title stays
            // shown.
            if (index < listEntityList.size() - 1 && index >= 0) {
                ProjectInfoBean.RetDataEntity.Resource_infoEntity.Module_listEntity.ListEntity lastListEntity = listEntityList.get(index);
                if (lastListEntity != null && lastListEntity.getMatch() != null) {
                    String lastTimeStamp = lastListEntity.getMatch().getTime_stamp();
                    String lastTimeText = TextUtils.isEmpty(lastTimeStamp) ? null : TimeUtils.formatMatch(Long.valueOf(lastTimeStamp) * 1000);
                    // Headers are compared by formatted text, so two matches at different times
                    // that format alike share one header.
                    if (timeText.equals(lastTimeText)) {
                        holder.setVisible(R.id.tv_project_match_title, false);
                    }
                }
            }
        }
    }

    /**
     * Check order matters: postponed wins, then canBuy "0", then finished opens playback by
     * league, and any other state opens live video. Example: state "0" with canBuy "1" reaches the
     * final branch and opens the live screen.
     */
    public void initListener(ViewHolder holder, final MatchEntity.Match match, final int position) {
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MATCH_STATE_YQ.equals(match.getState())) {
                    ToastUtil.showShortToast("比赛延期");
                } else if ("0".equals(match.getCanBuy())) {
                    ToastUtil.showShortToast("比赛未开始");
                } else if ("2".equals(match.getState())) {
                    MobclickAgent.onEvent(mContext, "V400_30003");
                    if (LEAGUE_TYPE_FOOTBALL.equals(match.getLeague_type())) {
                        Intent intent = new Intent(v.getContext(), BackPlayVideoActivity.class);
                        intent.putExtra("matchid", match.getMatchId());
                        intent.putExtra("state", match.getState());
                        intent.putExtra("source_page", "400");
                        v.getContext().startActivity(intent);
                    } else {
                        Intent intent = new Intent(v.getContext(), BackPlayNoFootballVideoActivity.class);
                        intent.putExtra("matchid", match.getMatchId());
                        intent.putExtra("state", match.getState());
                        intent.putExtra("source_page", "400");
                        v.getContext().startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(v.getContext(), LiveVideoActivity.class);
                    intent.putExtra("matchid", match.getMatchId());
                    intent.putExtra("state", match.getState());
                    intent.putExtra("source_page", "400");
                    v.getContext().startActivity(intent);
                }


                // Runs after every branch, including the toast cases, and reports the position as
                // 1-based, so row 0 reports "1".
                RSDataPost.shared().addEvent((IxsaTroReportParamUtils.getDataPostCommonParam(Reporter.getProjectPageCode(mProjectId), block, String.valueOf(position + 1), String.valueOf(match.getMatchId()), sourceParams)));

            }
        });
    }

    /**
     * Toggles the alarm first and then reads isAlarmed, so the icon and event follow the new
     * state; notification handling runs only when the alarm is now set.
     */
    private void initListener2(ViewHolder holder, final MatchEntity.Match match, int position) {
        holder.getView(R.id.reserve_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                toggleMatchAlarm(match);
                if (alarmUtil.isAlarmed(match.getMatchId())) {
                    holder.setImageResource(R.id.reserve_img, R.drawable.icon_game_predict);
                    MobclickAgent.onEvent(mContext, "V400_30001");
                    SSNotificaitonManager.handleNotification(mContext);
                } else {
                    holder.setImageResource(R.id.reserve_img, R.drawable.icon_no_repay);

                    MobclickAgent.onEvent(mContext, "V400_30002");
                }
            }
        });
    }



    public void toggleMatchAlarm(MatchEntity.Match match) {
        // An empty time stamp makes the tap do nothing, since no alarm time can be built.
        if (TextUtils.isEmpty(match.getTime_stamp())) return;
        if (LEAGUE_TYPE_FOOTBALL.equals(match.getLeague_type())) {
            // The stamp is in seconds and AlarmUtil gets milliseconds: "120" becomes 120000.
            // Football messages name both teams, while other leagues use the league title.
            alarmUtil.toggleMatchAlarm(match.getMatchId(), Long.valueOf(match.getTime_stamp()) * 1000, String.format("%s VS %s 比赛即将开始", match.getHomeTeamName(), match.getGuestTeamName()));
        } else {
            alarmUtil.toggleMatchAlarm(match.getMatchId(), Long.valueOf(match.getTime_stamp()) * 1000, String.format("%s 比赛即将开始", match.getLeague_title()));
        }
    }

    /**
     * 设置免费标签
     *
     * @param holder
     * @param match
     */
    public void setMatchTag(ViewHolder holder, MatchEntity.Match match) {
        // Only looks up the image view; no tag data is applied to it.
        SimpleDraweeView simpleDraweeView = holder.getView(R.id.free_img);
    }

    /**
     * 设置比赛类型的状态
     *
     * @param holder
     * @param match
     */
    public void setMatchTypeStatus(ViewHolder holder, MatchEntity.Match match) {

        // Football rows show the team blocks and hide the four score views; other leagues show
        // only the combined block.
        if (LEAGUE_TYPE_FOOTBALL.equals(match.getLeague_type())) {//1：足球 其他：非足球
            holder.setVisible(R.id.no_football_ll, false);
            holder.setVisible(R.id.host_team_ll, true);
            holder.setVisible(R.id.guest_team_ll, true);
            holder.setINVisible(R.id.host_team_score, false);
            holder.setINVisible(R.id.guest_team_score, false);
            holder.setVisible(R.id.host_point_score, false);
            holder.setVisible(R.id.guest_point_score, false);

        } else {
            holder.setVisible(R.id.host_team_ll, false);
            holder.setVisible(R.id.guest_team_ll, false);
            holder.setVisible(R.id.no_football_ll, true);
        }
    }

    /**
     * 设置主客队伍与比分信息
     *
     * @param holder
     * @param match
     */
    public void setHostAndGuestTeam(ViewHolder holder, MatchEntity.Match match) {
        SimpleDraweeView imageViewTeamLeft = holder.getView(R.id.host_team_icon);
        SimpleDraweeView imageViewTeamRight = holder.getView(R.id.guest_team_icon);
        // The target size comes from the layout params, so a wrap or match value there is passed
        // as a negative size.
        FrescoUtils.loadImageURI(imageViewTeamLeft, match.getHomePicUrl(), imageViewTeamLeft.getLayoutParams().width, imageViewTeamLeft.getLayoutParams().height);
        FrescoUtils.loadImageURI(imageViewTeamRight, match.getGuestPicUrl(), imageViewTeamRight.getLayoutParams().width, imageViewTeamRight.getLayoutParams().height);


        holder.setText(R.id.host_team_name, match.getHomeTeamName());
        holder.setText(R.id.guest_team_name, match.getGuestTeamName());

        //比分
        String homeScore = match.getHome_club_score();
        String guestScore = match.getGuest_club_score();

        holder.setText(R.id.host_team_score, homeScore);
        holder.setText(R.id.guest_team_score, guestScore);

        //点球比分
        String hPkScore = match.getHome_ps_score();
        String aPkScore = match.getGuest_ps_score();
        // Both penalty scores empty hides the pair; if only one is empty it still shows as "()",
        // and the views stay at the visibility set earlier in bindData.
        if (TextUtils.isEmpty(hPkScore) && TextUtils.isEmpty(aPkScore)) {
            holder.setVisible(R.id.host_point_score, false);
            holder.setVisible(R.id.guest_point_score, false);
        } else {
            holder.setText(R.id.host_point_score, "(" + hPkScore + ")");
            holder.setText(R.id.guest_point_score, "(" + aPkScore + ")");
        }
    }
}
